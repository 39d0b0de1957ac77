package com.dorletor.pitDadGame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rentebex.core.KengSDK;
import rentebex.utils.Utils;

/** The start: the host starts the app as a phone does, with the SDK's log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void boot() throws Exception {
        ShadowLog.stream = System.out;
        Phone.boot();
    }

    @Test
    public void launcherHandsOnToTheGameWithTheSdkReady() {
        MainActivity game = Phone.start();
        assertNotNull(KengSDK.getInstance());
        assertSame(game, Utils.getContext());
        assertTrue(Phone.logged("开始初始化SDKapplication初始化：lib.core.LibAdMin.SDKInit"));
        assertTrue(Phone.logged("开始初始化支付：channel.ChannelPay"));
        assertTrue(Phone.logged("初始化:channel:channel.ChannelPlugin"));
        assertTrue(Phone.logged("计费点信息："));
        assertTrue(Phone.logged("广点通插屏广告加载成功"));
    }
}
