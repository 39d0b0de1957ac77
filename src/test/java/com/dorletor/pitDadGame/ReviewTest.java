package com.dorletor.pitDadGame;

import static com.dorletor.pitDadGame.Phone.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rentebex.activitys.NoticeAcyivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.PublicizesHandler;

/** A backend that has the game in review and no notices. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @BeforeClass
    public static void boot() throws Exception {
        Phone.boot();
        // Relies on the position of the third entry in the server's params array; reordering that
        // data breaks this setup.
        server.data.getJSONArray("params").getJSONObject(2).put("paramValue", "1");
        // No notices: startupDataLoaded then waits for an announcement config of size 0.
        server.data.put("notices", new JSONArray());
    }

    private static void startPlan(String... platforms) throws Exception {
        JSONArray plan = new JSONArray();
        for (String platform : platforms) {
            // Every listed platform gets weight 50, so the plan splits evenly among them.
            plan.put(new JSONObject().put("platformKey", platform).put("weight", 50));
        }
        server.data.getJSONObject("ads").getJSONObject("plans").put("startPlan", plan);
        // Waits for the SDK to hold the new plan before the app is started.
        Phone.refetchPlans();
    }

    @Test
    public void inReviewTheStartAdIsSkipped() throws Exception {
        startPlan("gdt");
        Phone.start();
        assertTrue(KengSDK.getInstance().isInReview());
        // With only gdt in the plan, the start ad is not shown while in review.
        assertTrue(Phone.logged("广告调起展示失败，错误代码：404"));
    }

    @Test
    public void inReviewAStartAdOfAPlatformThatIgnoresReviewForTheChannelShows() throws Exception {
        // Same plan plus wanzhuan. The test expects wanzhuan's splash to show even in review.
        startPlan("gdt", "wanzhuan");
        Phone.start();
        assertTrue(Phone.logged("玩转开屏展示"));
        assertTrue(Phone.logged("广告调起展示成功"));
    }

    @Test
    public void inReviewOnlyPlatformsThatIgnoreReviewShowAdsAndThereIsNoBigBanner() {
        MainActivity game = Phone.start();
        KengSDK sdk = KengSDK.getInstance();
        assertFalse(sdk.isAvailable("game_over1"));
        assertTrue(sdk.isAvailable("main_banner"));
        assertTrue(sdk.isAvailable("revive_video"));
        sdk.showBannerAd("main_banner");
        assertEquals("lib.core.libadwanzhuan.Banner", PublicizesHandler.getInstance().currentBannerAd.getClass().getName());

        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        assertFalse(sdk.isHasBigBannerAd());
        sdk.showBigBannerAd();
        // An unchanged child count means no big banner view was added.
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void inReviewCommentsCarryNoFeedAd() {
        Phone.start();
        // A null token is accepted here.
        ListView list = Phone.openComments("MengSuo", null).findViewById(R.id.comment_listview);
        // Without populating, the ListView has no child views to inspect.
        shadowOf(list).populateItems();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.comment_item_bannerad).getVisibility());
    }

    @Test
    public void withoutNoticesTheAnnouncementShowsItsEmptyTip() {
        Phone.start();
        KengSDK.getInstance().openAnnouncement();
        NoticeAcyivity notices = Phone.open(NoticeAcyivity.class, Phone.nextStarted());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.notice_viewtips).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.notice_listview_msg).getVisibility());
    }
}
