package com.dorletor.pitDadGame;

import static com.dorletor.pitDadGame.Phone.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rentebex.activitys.CommentViewActivity;
import rentebex.activitys.NoticeAcyivity;
import rentebex.activitys.WebViewActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.handler.DebugHandler;
import rentebex.handler.PayHandler;
import rentebex.utils.SharedObject;

/** What reads the KengSDK backend: start-up data, notices, gift codes, updates, comments, server time. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @BeforeClass
    public static void boot() throws Exception {
        Phone.boot();
    }

    @Test
    public void startUpDataReachesTheSdk() {
        Phone.start();
        // Refetched so the SDK holds the server's current data.
        Phone.refetchPlans();
        KengSDK sdk = KengSDK.getInstance();
        assertEquals("100", sdk.getOnlineData("level_reward", "0"));
        // Missing keys give the default, and isOpen gives false.
        assertEquals("0", sdk.getOnlineData("missing", "0"));
        assertFalse(sdk.isInReview());
        assertTrue(sdk.isOpen("share_button"));
        assertFalse(sdk.isOpen("rank_button"));
        assertFalse(sdk.isOpen("missing"));
        assertTrue(sdk.isOpen("revive_video"));
        assertEquals("2", sdk.getAdParamsConfig("game_over1").getParmas("ad_interval", null));
        assertNotNull(ApplicationInitFactory.getApplictionInitFormClass("lib.core.LibAdMin.SDKInit"));
        assertEquals("600金币", PayHandler.getInstance().payCodes.getProductData(1).getName());
    }

    @Test
    public void announcementsAreListedAndEachShowsItsUrlHtmlOrText() {
        Phone.start();
        KengSDK.getInstance().openAnnouncement();
        NoticeAcyivity notices = Phone.open(NoticeAcyivity.class, Phone.nextStarted());
        // A width above 0 shows the title was laid out.
        assertTrue(notices.findViewById(R.id.notice_textview).getWidth() > 0);
        ListView list = notices.findViewById(R.id.notice_listview);
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        WebView web = notices.findViewById(R.id.webview);
        TextView text = notices.findViewById(R.id.notice_textcontent);
        // The first notice loads its URL, the second its HTML and the third plain text with the
        // web view hidden.
        assertEquals("https://www.example.com/notice/spring", shadowOf(web).getLastLoadedUrl());

        list.getChildAt(1).findViewById(R.id.notice_listview_title).performClick();
        assertEquals("1.0.50版本更新", ((TextView) notices.findViewById(R.id.notice_textview)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("update_v.png'/><br><p>新增十个关卡</p>"));

        list.getChildAt(2).findViewById(R.id.notice_listview_title).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("本周三凌晨2点至4点停服维护。", text.getText().toString());
    }

    @Test
    public void exchangeCodeRedeemsOnceAndCanBeCancelled() throws Exception {
        Phone.start();
        Events events = new Events();
        KengSDK.getInstance().showExchangeCode(events);
        // A code redeems once. Reuse is reported as error 1 with a toast, and the dialog stays
        // open for another try.
        Dialog dialog = Phone.dialog();
        ((EditText) dialog.findViewById(R.id.edittxt_msg)).setText("PITDAD2020");
        Phone.click(dialog, R.id.btn_pos);
        Phone.waitFor(() -> events.has("success"));
        assertEquals("600金币", events.data.getJSONObject("data").getString("name"));
        assertFalse(dialog.isShowing());

        KengSDK.getInstance().showExchangeCode(events);
        dialog = Phone.dialog();
        ((EditText) dialog.findViewById(R.id.edittxt_msg)).setText("PITDAD2020");
        Phone.click(dialog, R.id.btn_pos);
        Phone.waitFor(() -> events.has("error:1:兑换码无效或已被使用"));
        assertEquals("兑换码无效或已被使用", Phone.toast());
        assertTrue(dialog.isShowing());

        // The negative button reports cancel through onChannel and closes the dialog.
        Phone.click(dialog, R.id.btn_neg);
        assertTrue(events.has("cancel"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws Exception {
        Phone.start();
        KengSDK.getInstance().cheakUpdate();
        Phone.waitFor(() -> Phone.logged("无需更新"));
        assertNull(ShadowDialog.getLatestDialog());

        // 7223 gives no update and 7224 offers one. The end of the test puts 7223 back.
        server.data.getJSONObject("version").put("versionCode", 7224);
        KengSDK.getInstance().cheakUpdate();
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = Phone.dialog();
        assertEquals("新内容更新", Phone.title(dialog));
        Phone.click(dialog, R.id.btn_pos);
        assertEquals("https://www.example.com/download/pitDadGame.apk",
                Phone.open(WebViewActivity.class, Phone.nextStarted()).getIntent().getStringExtra("url"));
        server.data.getJSONObject("version").put("versionCode", 7223);
    }

    @Test
    public void commentsPostFromFifteenCharactersAndPraiseIsRemembered() throws Exception {
        Phone.start();
        CommentViewActivity comments = Phone.openComments("MengSuo", "token-1");
        // MengSuo starts with two comments.
        assertEquals("2", ((TextView) comments.findViewById(R.id.comment_title_pagenum)).getText().toString());

        EditText edit = comments.findViewById(R.id.comment_editview);
        // Five characters are refused. Posting needs at least 15.
        edit.setText("这关太坑了");
        comments.findViewById(R.id.comment_sendcomment).performClick();
        assertEquals("评论失败，请发表满15字的评论！", Phone.toast());
        edit.setText("门把手藏在右上角，先点它再摇手机就过了");
        comments.findViewById(R.id.comment_sendcomment).performClick();
        Phone.waitFor(() -> "评论成功，管理员审核后才能展示!".equals(Phone.toast()));
        JSONArray all = server.data.getJSONArray("comments");
        // A new comment is stored at index 2, not yet reviewed.
        assertEquals("门把手藏在右上角，先点它再摇手机就过了", all.getJSONObject(2).getString("content"));
        assertFalse(all.getJSONObject(2).getBoolean("reviewed"));

        ListView list = comments.findViewById(R.id.comment_listview);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.comment_item_zan).performClick();
        // A praise takes 12 to 13 at once. The stored "zaned" state brings back the praised icon
        // on reopening.
        assertEquals("13", ((TextView) list.getChildAt(0).findViewById(R.id.comment_item_zannum)).getText().toString());
        Phone.waitFor(() -> SharedObject.getString("k_commentZanState1") != null);
        assertEquals(13, all.getJSONObject(0).getInt("praiseCount"));
        assertEquals("zaned", SharedObject.getString("k_commentZanState1"));

        list = Phone.openComments("MengSuo", "token-1").findViewById(R.id.comment_listview);
        shadowOf(list).populateItems();
        assertEquals(R.drawable.rentebex_cv_6,
                shadowOf(list.getChildAt(0).findViewById(R.id.comment_item_zan).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shortCommentListShowsItsFlowAdAtTheSecondRowAndAPraiseCountOfNullAsZero() throws Exception {
        Phone.start();
        JSONArray all = server.data.getJSONArray("comments");
        for (int i = 0; i < 5; i++) {
            // Comment 0 has the praise count "null", which must show as 0.
            all.put(new JSONObject().put("cid", "5" + i).put("levelKey", "level_5").put("group", "keng").put("nickname", "玩家" + i)
                    .put("content", "第" + i + "条评论").put("praiseCount", i == 0 ? "null" : "3").put("man", "1").put("reviewed", true));
        }
        ListView list = Phone.openComments("level_5", null).findViewById(R.id.comment_listview);
        shadowOf(list).populateItems();
        assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.comment_item_zannum)).getText().toString());
        // Even with five comments the flow ad sits in the second row.
        ViewGroup ad = list.getChildAt(1).findViewById(R.id.comment_item_bannerad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        for (int i = 0; i < 5; i++) {
            // The five added comments are removed so other tests see the original list.
            all.remove(all.length() - 1);
        }
    }

    @Test
    public void commentsWithoutTokenAreReadOnlyAndAnEmptyLevelShowsItsTip() {
        Phone.start();
        CommentViewActivity comments = Phone.openComments("MengSuo", null);
        // Without a token the edit field and send button are hidden.
        assertEquals(View.GONE, comments.findViewById(R.id.comment_sendcomment).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.comment_editview).getVisibility());
        assertEquals("快来看看小伙伴都说了啥！", ((TextView) comments.findViewById(R.id.coment_edited_tips)).getText().toString());

        // A level with no comments shows the tip instead of the list.
        comments = Phone.openComments("level_9", null);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_tips).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.comment_listview).getVisibility());
    }

    @Test
    public void debugPanelShowsTheServerTime() {
        Phone.start();
        DebugHandler.showDebugTools();
        Dialog panel = Phone.dialog();
        long before = System.currentTimeMillis();
        int threads = Thread.activeCount();
        Phone.click(panel, R.id.servertime);
        Phone.waitFor(() -> Phone.dialog() != panel);
        Dialog time = Phone.dialog();
        assertEquals("服务器时间", Phone.title(time));
        String msg = ((TextView) time.findViewById(R.id.txt_msg)).getText().toString();
        // Takes the digits after "time": in the shown JSON.
        long serverTime = Long.parseLong(msg.replaceAll(".*\"time\":(\\d+).*", "$1"));
        assertTrue(serverTime >= before);
        // Fewer than three new threads must remain after the request.
        assertTrue(Thread.activeCount() < threads + 3);
    }
}
