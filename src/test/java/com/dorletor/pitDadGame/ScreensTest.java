package com.dorletor.pitDadGame;

import static com.dorletor.pitDadGame.Phone.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import rentebex.activitys.CommentViewActivity;
import rentebex.activitys.EditActivity;
import rentebex.activitys.IntroductoryPagesActivity;
import rentebex.activitys.NoticeAcyivity;
import rentebex.activitys.StartupPageActivity;
import rentebex.activitys.VideoStartActivity;
import rentebex.activitys.WebViewActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.AndroidNotchHandler;
import rentebex.handler.VideoStartHandler;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;

/** The SDK's screens and the debug panel. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void boot() throws Exception {
        Phone.boot();
    }

    private static void introPagesFollowThePagerAndStartTheGame(String pageSet) {
        Phone.launch(true);
        Phone.idleFor(4);
        IntroductoryPagesActivity intro = Phone.open(IntroductoryPagesActivity.class, Phone.nextStarted());
        ViewPager pager = intro.findViewById(pageSet.isEmpty() ? R.id.keng_viewpager_v : R.id.keng_viewpager_h);
        // The pager keeps only nearby pages as children, so tags are gathered at page 0 and again
        // at page 2. With the default limit that gives {0,1} ∪ {1,2}, which is three distinct
        // pages.
        Set<Object> pages = new HashSet<Object>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i).getTag());
            // Tags carry the set prefix: "what_new_" in portrait, "l_what_new_" with the land
            // qualifier.
            assertTrue(((String) pager.getChildAt(i).getTag()).startsWith(pageSet + "what_new_"));
        }
        LinearLayout dots = intro.findViewById(R.id.ll);
        View start = intro.findViewById(R.id.iv_start);
        // The dot of the current page is disabled: dot 0 on page 0, dot 2 on page 2.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i).getTag());
        }
        assertEquals(3, pages.size());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());
        // The start button shows only on the last page.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals("showed", SharedObject.getString("k_show_introductorypages"));
        assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }

    @Test
    public void introPagesInPortrait() {
        introPagesFollowThePagerAndStartTheGame("");
    }

    @Test
    @Config(qualifiers = "land")
    public void introPagesInLandscape() {
        introPagesFollowThePagerAndStartTheGame("l_");
    }

    @Test
    public void startVideoPlaysThenSkipOrEndGoesToTheGame() {
        Phone.start();
        KengSDK.getInstance().showVideoStart();
        VideoStartActivity video = Phone.open(VideoStartActivity.class, Phone.nextStarted());
        VideoView view = video.findViewById(R.id.keng_startvideo);
        // The video is the app's raw resource, addressed by its id.
        assertTrue(shadowOf(view).getVideoURIString().endsWith("/" + R.raw.keng_startvideo));
        View skip = video.findViewById(R.id.keng_videoskip);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        // Skip stays invisible until 3 s of looper time have passed.
        Phone.idleFor(3);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        Phone.idleFor(1);
        assertTrue(video.isFinishing());
        assertEquals("showed", SharedObject.getString("k_show_startvideo"));
        assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());

        // Cleared so the flag checked below can only come from the completion path.
        SharedObject.removeKey("k_show_startvideo");
        // Built with an explicit intent because the earlier start was already taken from the
        // queue.
        video = Phone.open(VideoStartActivity.class, new Intent(video, VideoStartActivity.class));
        view = video.findViewById(R.id.keng_startvideo);
        // Fires the completion listener directly, as if playback ended, with null for the player.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        Phone.idleFor(1);
        assertTrue(video.isFinishing());
        assertEquals("showed", SharedObject.getString("k_show_startvideo"));
        assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }

    @Test
    public void startVideoInPlaceOverTheGame() {
        MainActivity game = Phone.start();
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        assertTrue(VideoStartHandler.showVideoStart());
        // In place means one container is added over the game's content.
        assertEquals(before + 1, content.getChildCount());
        VideoView view = game.findViewById(R.id.keng_startvideo);
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        // After completion the container is emptied but stays attached.
        assertEquals(0, ((ViewGroup) content.getChildAt(before)).getChildCount());
        Phone.idleFor(1);
        assertEquals("showed", SharedObject.getString("k_show_startvideo"));
        assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }

    @Test
    public void webViewLoadsTheUrlWithTheSdkObjectAndCloses() {
        Phone.start();
        // Opaque ARGB colour for the page background. The overload without a colour leaves the
        // background at 0.
        Utils.openWebView("https://www.example.com/", 0xff102030);
        WebViewActivity page = Phone.open(WebViewActivity.class, Phone.nextStarted());
        WebView web = page.findViewById(R.id.v_a_e_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.example.com/", shadow.getLastLoadedUrl());
        assertNotNull(shadow.getJavascriptInterface("kengsdk"));
        assertFalse(web.getSettings().getAllowFileAccess());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(0xff102030, shadow.getBackgroundColor());
        page.findViewById(R.id.v_a_e_backImgBtn).performClick();
        assertTrue(page.isFinishing());

        Utils.openWebView("https://www.example.com/");
        page = Phone.open(WebViewActivity.class, Phone.nextStarted());
        assertEquals(0, shadowOf((WebView) page.findViewById(R.id.v_a_e_web)).getBackgroundColor());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void webViewApkDownloadIsDownloadedAndInstalled() {
        Phone.start();
        String url = server.root() + "pitDadGame.apk";
        Utils.openWebView(url);
        WebViewActivity page = Phone.open(WebViewActivity.class, Phone.nextStarted());
        // Fires the download listener directly, with empty user agent, disposition and mime type
        // and a length of 0.
        shadowOf((WebView) page.findViewById(R.id.v_a_e_web)).getDownloadListener().onDownloadStart(url, "", "", "", 0);
        assertEquals("正在下载...", Phone.toast());
        assertTrue(page.isFinishing());
        // The download runs off the main thread: wait for the file, then for the install intent.
        Phone.waitFor(() -> Utils.existApk(url));
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = Phone.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Utils.getApkFilePath(url), install.getData().getPath());
    }

    @Test
    public void modelInputViewLimitsTheTextAndReportsIt() {
        Phone.start();
        Events events = new Events();
        KengSDK.getInstance().showModelInputView("昵称", "输入昵称", 5, events);
        Dialog dialog = Phone.dialog();
        EditText edit = dialog.findViewById(R.id.edittxt_msg);
        assertEquals("输入昵称", edit.getHint().toString());
        // Seven characters with a limit of 5, so the first five, "坑爹小王子", are reported.
        edit.setText("坑爹小王子殿下");
        Phone.click(dialog, R.id.btn_pos);
        assertTrue(events.has("sure:坑爹小王子"));

        KengSDK.getInstance().showModelInputView("昵称", "输入昵称", 5, events);
        Phone.click(Phone.dialog(), R.id.btn_neg);
        assertTrue(events.has("cancel"));
    }

    @Test
    public void inputScreenShowsHintAndLimitAndReportsToBothListeners() {
        Phone.start();
        Events events = new Events();
        KengSDK.getInstance().showInput("输入口令", 4, events, events);
        EditActivity input = Phone.open(EditActivity.class, Phone.nextStarted());
        EditText edit = input.findViewById(R.id.edit_input);
        assertEquals("输入口令", edit.getHint().toString());
        assertEquals("最多输入4个字", ((TextView) input.findViewById(R.id.edit_limit)).getText().toString());
        // Five characters with a limit of 4, so "芝麻开门" reaches the text listener, and the close
        // listener also fires.
        edit.setText("芝麻开门吧");
        input.findViewById(R.id.edit_sure).performClick();
        assertTrue(events.has("text:芝麻开门"));
        assertTrue(events.has("close"));
        assertTrue(input.isFinishing());
    }

    @Test
    public void notchIsReadThroughTheAndroidNotchHandler() {
        Phone.start();
        assertFalse(KengSDK.getInstance().isNotch());
        // The Robolectric device has no notch, so the top inset is 0.
        assertEquals(0, AndroidNotchHandler.getTopHeight());
    }

    @Test
    public void pluginCallRunsOnTheFirstPluginWithTheMethod() {
        Phone.start();
        KengSDK.getInstance().getPlugin().call("test", "关卡3", "通过");
        // Plugin arguments appear in the log joined by a comma.
        assertTrue(Phone.logged("插件方法test：关卡3,通过"));
        int lines = rentebex.utils.ZLog.logs.size();
        KengSDK.getInstance().getPlugin().call("missing", "x");
        // A method no plugin has logs nothing.
        assertEquals(lines, rentebex.utils.ZLog.logs.size());
    }

    @Test
    public void debugDeviceHasFloatButtonsThatOpenThePanelAndItsButtons() throws Exception {
        // This file marks the device as a debug device. onCreate is run again because the
        // Application was made before the file existed.
        new File(Environment.getExternalStorageDirectory(), "android.rentebex.debug.test").createNewFile();
        RuntimeEnvironment.getApplication().onCreate();
        Phone.start();
        assertTrue(KengSDK.getInstance().isPhoneDebug());
        assertEquals(View.VISIBLE, KengSDK.floatview1.getVisibility());
        assertEquals(View.GONE, KengSDK.floatview2.getVisibility());
        KengSDK.floatview1.findViewById(R.id.rentebex_float_icon).performClick();
        Dialog panel = Phone.dialog();
        assertEquals("调试面板", Phone.title(panel));

        // Each panel button opens a dialog with this title. Phone.dialog() returns the latest one,
        // so the order of clicks matters.
        Object[][] dialogs = {{R.id.sdklist, "SDK列表"}, {R.id.cheakAdPos, "广告位列表"}, {R.id.adParam, "广告参数列表"},
                {R.id.comment_log, "AiLog"}, {R.id.initad, "当前渠道"}, {R.id.shenhe, "审核状态"},
                {R.id.cheakApp, "应用是否存在"}, {R.id.appStoreDownload, "下载失败"}, {R.id.cheakLiuHai, "是否为刘海屏"},
                {R.id.cheakPhoneDebug, "是否为测试机器"}, {R.id.clearAdCount, "广告间隔次数清零"}, {R.id.clearApk, "清理APK"},
                {R.id.showalertdialog01, "单个按钮的兑换窗"}, {R.id.showalertdialog02, "确认框"}, {R.id.listviewDialog, "列表弹窗"},
                {R.id.setNickName, "用户昵称设置"}, {R.id.sdkVersion, "KengSDK版本"}, {R.id.showexchangecode, "礼包兑换"},
                {R.id.showinter, "展示插屏"}, {R.id.shoevideo, "展示视频"}, {R.id.shoebanner, "展示横幅"}};
        for (Object[] button : dialogs) {
            Phone.click(panel, (Integer) button[0]);
            assertEquals(button[1], Phone.title(Phone.dialog()));
        }

        // These buttons start screens instead of opening dialogs.
        Object[][] screens = {{R.id.comment_btn, CommentViewActivity.class}, {R.id.gg, NoticeAcyivity.class},
                {R.id.webview, WebViewActivity.class}, {R.id.openApp, StartupPageActivity.class}};
        for (Object[] button : screens) {
            Phone.click(panel, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), Phone.nextStarted().getComponent().getClassName());
        }

        // change_float swaps which float view is visible.
        Phone.click(panel, R.id.change_float);
        assertEquals(View.GONE, KengSDK.floatview1.getVisibility());
        assertEquals(View.VISIBLE, KengSDK.floatview2.getVisibility());
        Phone.click(panel, R.id.tosi);
        assertEquals("这是showLongToast吐司的测试", Phone.toast());
    }
}
