package com.dorletor.pitDadGame;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rentebex.core.KengSDK;

/** A run of its own: no pay channel has been set up yet in this process. */
@RunWith(RobolectricTestRunner.class)
public class NoPayChannelTest {

    @BeforeClass
    public static void boot() throws Exception {
        Phone.boot();
    }

    @Test
    public void payWithoutAPayChannelSaysPaymentIsClosed() {
        // Launches without Phone.start(). With no pay channel set up, pay must answer with a
        // notice dialog.
        Phone.launch(true);
        KengSDK.getInstance().pay(1);
        assertEquals("温馨提醒", Phone.title(Phone.dialog()));
    }
}
