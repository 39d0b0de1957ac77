package com.dorletor.pitDadGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import rentebex.activitys.IntroductoryPagesActivity;
import rentebex.activitys.StartupPageActivity;
import rentebex.core.KengSDK;
import rentebex.utils.Utils;

/** The start: the host starts the app as a phone does, with the SDK's log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void boot() throws Exception {
        // Set before boot so the boot's own log reaches stdout.
        ShadowLog.stream = System.out;
        Phone.boot();
    }

    @Test
    public void launcherHandsOnToTheGameWithTheSdkReady() {
        MainActivity game = Phone.start();
        assertNotNull(KengSDK.getInstance());
        assertSame(game, Utils.getContext());
        assertTrue(Phone.logged("开始初始化支付：channel.ChannelPay"));
        assertTrue(Phone.logged("初始化:channel:channel.ChannelPlugin"));
        assertTrue(Phone.logged("计费点信息："));
        assertTrue(Phone.logged("广点通插屏广告加载成功"));

        // The launcher hands on to the game after about four seconds idle.
        Phone.launch(true);
        Phone.idleFor(4);
        assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }

    @Test
    public void launcherAsksForDeniedPermissionsAndGoesOnFromTheSettings() {
        StartupPageActivity startup = Phone.launch(false).get();
        ShadowActivity shadow = shadowOf(startup);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // With both permissions denied, the launcher opens the app's settings.
        startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = Phone.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // It must wait for the settings result, not go on by timer.
        shadowOf(startup.getApplication()).clearNextStartedActivities();
        Phone.idleFor(4);
        assertNull(Phone.nextStarted());

        // Coming back goes on to the intro pages even when cancelled.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        Phone.idleFor(4);
        assertEquals(IntroductoryPagesActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }
}
