package com.dorletor.pitDadGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rentebex.activitys.CommentViewActivity;
import rentebex.activitys.IntroductoryPagesActivity;
import rentebex.activitys.StartupPageActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.ApiHandler;
import rentebex.handler.PayApiHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PlansHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.utils.ZLog;
import server.KengServer;

/** Test helper: the backend replacement, and the app started as a phone starts it. */
public class Phone {

    /**
     * Static, so every test in a class and every helper here share one backend; a test that edits
     * server.data changes it for the tests that follow.
     */
    public static KengServer server;
    public static ActivityController<MainActivity> game;

    /** Call from @BeforeClass: the Application is made before each test and asks the backend at once. */
    public static KengServer boot() throws Exception {
        server = new KengServer();
        // Both the SDK API and the pay API are pointed at the local backend before any Application
        // is created, because it asks the backend as soon as it is made.
        ApiHandler.root = server.root();
        PayApiHandler.API = server.root();
        return server;
    }

    /** Runs the main looper, giving the network threads real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 s. Each pass idles the main looper so callbacks posted by network
        // threads run before the condition is checked.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Real sleep gives background threads time; idling the looper alone does not
                // advance them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(int seconds) {
        // Moves the paused main looper's clock on and runs posts due within that time. No real
        // time passes, so network work may still be unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The start-up data the Application asked the backend for has arrived. */
    public static boolean startupDataLoaded() {
        // All four start-up answers must be in. With an empty notices array on the server, this
        // waits for an announcement config of size 0.
        return PublicizesHandler.getInstance().plans.needLibs != null
                && KengSDK.getInstance().getOnlineData("level_reward", null) != null
                && PayHandler.getInstance().payCodes.getProductData(1) != null
                && KengSDK.getInstance().getAnnouncemen().getAnnouncemenConfig().size() == server.data.optJSONArray("notices").length();
    }

    /** Asks the backend for the ad plans again, after a test changed them. */
    public static void refetchPlans() {
        // The new handler's needLibs is null until the plans arrive, and that is what the wait
        // below watches.
        PublicizesHandler.getInstance().plans = new PlansHandler();
        waitFor(() -> PublicizesHandler.getInstance().plans.needLibs != null);
    }

    /** The activity the app asked to start last. */
    public static Intent nextStarted() {
        // Robolectric removes the intent from its queue, so each start is seen once; null when
        // nothing is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails when the next start is another screen. A null intent, when nothing was started,
        // ends in a NullPointerException here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the phone's framework knows of a permission the manifest asks for. */
    private static void addPermission(String name, int protection) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protection;
        // Registering the protection level lets code that reads it tell dangerous permissions,
        // which need a grant, from normal ones.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    /** Starts the launcher as a phone does, the manifest's dangerous permissions granted or not yet. */
    public static ActivityController<StartupPageActivity> launch(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        addPermission(Manifest.permission.INTERNET, PermissionInfo.PROTECTION_NORMAL);
        addPermission(Manifest.permission.ACCESS_NETWORK_STATE, PermissionInfo.PROTECTION_NORMAL);
        addPermission(Manifest.permission.READ_PHONE_STATE, PermissionInfo.PROTECTION_DANGEROUS);
        addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionInfo.PROTECTION_DANGEROUS);
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Cleared before the launcher starts, so logged() sees only lines from this launch.
        ZLog.logs.clear();
        ActivityController<StartupPageActivity> startup = Robolectric.buildActivity(StartupPageActivity.class).setup();
        waitFor(Phone::startupDataLoaded);
        return startup;
    }

    /** Starts the app on a fresh install: splash, start ad, the intro pages' start button, then the game. */
    public static MainActivity start() {
        launch(true);
        // Four seconds of looper time lets the splash and start ad run until the intro pages are
        // started.
        idleFor(4);
        IntroductoryPagesActivity intro = open(IntroductoryPagesActivity.class, nextStarted());
        ((ViewPager) intro.findViewById(R.id.keng_viewpager_v)).setCurrentItem(2);
        intro.findViewById(R.id.iv_start).performClick();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in game so tests can drive the game's lifecycle later.
        game = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idleFor(4);
        return game.get();
    }

    /** Opens the comments of a level of the group "keng" and waits until they are loaded. */
    public static CommentViewActivity openComments(String levelKey, String token) {
        KengSDK.getInstance().openCommentView(levelKey, "keng", token);
        CommentViewActivity comments = open(CommentViewActivity.class, nextStarted());
        // comment_load_tips goes GONE once loading ends.
        waitFor(() -> comments.findViewById(R.id.comment_load_tips).getVisibility() == View.GONE);
        return comments;
    }

    public static boolean logged(String text) {
        for (String line : ZLog.logs) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static Dialog dialog() {
        // Idles first so a dialog posted to the main thread exists before the latest one is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles after the click so work the click posted, such as the next dialog, runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
