package com.dorletor.pitDadGame;

import static com.dorletor.pitDadGame.Phone.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.PublicizesHandler;
import rentebex.modules.BaseAd;

/** Ads from the app's start: the start ad, the points, each bridge, big banner, feed ads, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @BeforeClass
    public static void boot() throws Exception {
        Phone.boot();
    }

    /**
     * Counts the view itself and every descendant of the given type. With View.class it counts the
     * whole tree.
     */
    private static int countViews(View view, Class<?> type) {
        int count = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countViews(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return count;
    }

    /**
     * Waits for start-up data before editing the plan so the edit is not overwritten. It replaces
     * the plan with equal weights of 100 and refetches so the SDK sees it.
     */
    private static void onlyPlatform(String plan, String... platforms) throws Exception {
        Phone.waitFor(Phone::startupDataLoaded);
        JSONArray weights = new JSONArray();
        for (String platform : platforms) {
            weights.put(new JSONObject().put("platformKey", platform).put("weight", 100));
        }
        server.data.getJSONObject("ads").getJSONObject("plans").put(plan, weights);
        Phone.refetchPlans();
    }

    @Test
    public void startAdShowsAndClosesBeforeTheGame() throws Exception {
        // With gdt the only start platform, its start ad must show and close before the game is
        // called.
        onlyPlatform("startPlan", "gdt");
        Phone.start();
        assertTrue(Phone.logged("广点通开屏广告展示成功"));
        assertTrue(Phone.logged("广点通开屏广告关闭"));
        assertTrue(Phone.logged("广告调起展示成功"));
    }

    @Test
    public void aPlatformOfWeightZeroIsNeverPicked() throws Exception {
        Phone.waitFor(Phone::startupDataLoaded);
        // Weight 0 must never be chosen, even as the only other entry.
        server.data.getJSONObject("ads").getJSONObject("plans").put("startPlan", new JSONArray()
                .put(new JSONObject().put("platformKey", "wanzhuan").put("weight", 0))
                .put(new JSONObject().put("platformKey", "gdt").put("weight", 1)));
        Phone.refetchPlans();
        Phone.start();
        assertTrue(Phone.logged("广点通开屏广告展示成功"));
        assertFalse(Phone.logged("玩转开屏展示"));
    }

    @Test
    public void startPlanWithoutAStartClassGoesStraightToTheGame() throws Exception {
        // lanmei has no start ad, so the start reports 404 and the game goes on.
        onlyPlatform("startPlan", "lanmei");
        Phone.start();
        assertTrue(Phone.logged("广告调起展示失败，错误代码：404"));
    }

    @Test
    public void interstitialShowsEveryNthCallOfItsPointAndOnlyForItsType() throws Exception {
        Phone.start();
        Events events = new Events();
        KengSDKEvents.setInterstitialAdListener(events);
        KengSDK sdk = KengSDK.getInstance();
        // game_over1 has ad_interval 2, so only every second call shows.
        sdk.showAd("game_over1");
        Phone.idleFor(1);
        assertFalse(events.has("show"));
        sdk.showAd("game_over1");
        Phone.idleFor(1);
        assertTrue(events.has("show"));
        assertTrue(events.has("close"));

        events.calls.clear();
        // Clearing the count after one call makes the next call the first again, so it shows
        // nothing.
        sdk.showAd("game_over1");
        sdk.clearAdIntervalCount("game_over1");
        sdk.showAd("game_over1");
        Phone.idleFor(1);
        assertFalse(events.has("show"));
        sdk.showAd("game_over1");
        Phone.idleFor(1);
        assertTrue(events.has("show"));

        // A video point passed to showAd is refused by type, and an unknown point is reported as
        // unconfigured.
        sdk.showAd("revive_video");
        assertTrue(Phone.logged("广告位[revive_video]类型不是[ad]类型"));
        sdk.showAd("missing");
        assertTrue(Phone.logged("广告位[missing]未配置！"));
        assertTrue(sdk.isAvailable("game_over1"));
        assertFalse(sdk.isAvailable("missing"));

        onlyPlatform("interPlan", "gdt");
        events.calls.clear();
        // Two calls give exactly one show and one close, never a double show.
        sdk.showAd("game_over1");
        sdk.showAd("game_over1");
        Phone.idleFor(1);
        assertEquals(Arrays.asList("show", "close"), events.calls);
    }

    @Test
    public void videoRewardReachesTheGame() throws Exception {
        Phone.start();
        Events events = new Events();
        KengSDKEvents.setVideoAdListener(events);
        KengSDK.getInstance().showVideoAd("revive_video");
        Phone.idleFor(1);
        assertTrue(events.has("reward"));

        onlyPlatform("videoPlan", "lanmei");
        // Two plays in a row check that lanmei has a new video loaded after each reward.
        for (int play = 0; play < 2; play++) {
            events.calls.clear();
            KengSDK.getInstance().showVideoAd("revive_video");
            Phone.idleFor(1);
            assertTrue(events.has("reward"));
        }

        onlyPlatform("videoPlan", "gdt");
        events.calls.clear();
        KengSDK.getInstance().showVideoAd("revive_video");
        // Both calls come before the looper runs, yet only one show and one reward may arrive.
        KengSDK.getInstance().showVideoAd("revive_video");
        Phone.idleFor(1);
        assertEquals(Arrays.asList("show", "reward"), events.calls);

        onlyPlatform("videoPlan", "min");
        // the first show above may have played min's video: load it again
        ((BaseAd) PublicizesFactory.getZAdFormClass("lib.core.LibAdMin.SDKVideo")).onLoad();
        Phone.idleFor(1);
        events.calls.clear();
        // The stub closes the video early, so only show is expected and no reward. The flag is
        // reset before the assert so a failure cannot leak into later tests.
        MTGRewardVideoHandler.closedEarly = true;
        KengSDK.getInstance().showVideoAd("revive_video");
        Phone.idleFor(1);
        MTGRewardVideoHandler.closedEarly = false;
        assertEquals(Arrays.asList("show"), events.calls);
    }

    @Test
    public void platformsWithoutParamsLeaveTheStartAndTheirPointsToTheOthers() throws Exception {
        // Without params gdt and min must drop out. Interstitials become unavailable, video falls
        // to lanmei and the banner to wanzhuan.
        JSONObject params = server.data.getJSONObject("ads").getJSONObject("params");
        Object gdt = params.remove("gdt");
        Object min = params.remove("min");
        onlyPlatform("startPlan", "gdt");
        onlyPlatform("interPlan", "gdt", "min");
        onlyPlatform("videoPlan", "gdt", "min", "lanmei");
        try {
            Phone.start();
            Events events = new Events();
            KengSDKEvents.setVideoAdListener(events);
            KengSDK sdk = KengSDK.getInstance();
            assertFalse(sdk.isAvailable("game_over1"));
            sdk.showAd("game_over1");
            sdk.showAd("game_over1");
            sdk.showVideoAd("revive_video");
            Phone.idleFor(1);
            assertTrue(events.has("reward"));
            sdk.showBannerAd("main_banner");
            assertEquals("lib.core.libadwanzhuan.Banner", PublicizesHandler.getInstance().currentBannerAd.getClass().getName());
        } finally {
            // Restored and refetched so the other tests see full params.
            params.put("gdt", gdt).put("min", min);
            Phone.refetchPlans();
        }
    }

    @Test
    public void eachBridgeShowsThroughItsSdk() {
        Phone.start();
        Events events = new Events();
        KengSDKEvents.setVideoAdListener(events);
        KengSDKEvents.setInterstitialAdListener(events);
        KengSDKEvents.setBannerAdListener(events);
        String[][] bridges = {{"lib.core.libadgdt.VideoSDK", "reward"}, {"lib.core.LibAdMin.SDKVideo", "reward"},
                {"lib.core.libadlanmei.VideoSDK", "reward"}, {"lib.core.libadwanzhuan.SDKVideo", "reward"},
                {"lib.core.libadgdt.InterSDK", "close"}, {"lib.core.LibAdMin.SDKInterstitial", "close"},
                {"lib.core.libadwanzhuan.Banner", "show"}};
        for (String[] bridge : bridges) {
            events.calls.clear();
            BaseAd ad = (BaseAd) PublicizesFactory.getZAdFormClass(bridge[0]);
            // Every bridge must be loaded after start and reach the game's listener with its own
            // event.
            assertTrue(bridge[0], ad.isLoaded());
            ad.onShow();
            Phone.idleFor(1);
            assertTrue(bridge[0] + " " + events.calls, events.has(bridge[1]));
        }
        BaseAd gdtBanner = (BaseAd) PublicizesFactory.getZAdFormClass("lib.core.libadgdt.BannerSDK");
        gdtBanner.onShow();
        // The gdt banner is used by showing it, and its view lands in the window.
        assertFalse(gdtBanner.isLoaded());
        assertEquals(1, countViews(Phone.game.get().getWindow().getDecorView(), UnifiedBannerView.class));
    }

    @Test
    public void bannerShowsOnceAndCloses() {
        MainActivity game = Phone.start();
        KengSDK sdk = KengSDK.getInstance();
        View content = game.findViewById(android.R.id.content);
        int before = countViews(content, View.class);
        sdk.showBannerAd("main_banner");
        Phone.idleFor(1);
        assertTrue(PublicizesHandler.getInstance().currentBannerAd != null);
        assertEquals(before + 1, countViews(content, View.class));
        // A second show while one is up adds no view.
        sdk.showBannerAd("main_banner");
        assertEquals(before + 1, countViews(content, View.class));
        sdk.closeBanner();
        assertNull(PublicizesHandler.getInstance().currentBannerAd);
        assertEquals(before, countViews(content, View.class));
    }

    @Test
    public void bigBannerShowsAndClosesThroughTheNativeAd() {
        MainActivity game = Phone.start();
        KengSDK sdk = KengSDK.getInstance();
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // The big banner comes from the native ad, as one extra child of the content view.
        assertTrue(sdk.isHasBigBannerAd());
        sdk.showBigBannerAd();
        assertEquals(before + 1, content.getChildCount());
        sdk.closeBigBannerAd();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void feedAdIsPlacedAfterTheLastOfTwoComments() {
        Phone.start();
        // MengSuo has two comments. Only the last row's ad slot is visible and holds a banner.
        ListView list = Phone.openComments("MengSuo", null).findViewById(R.id.comment_listview);
        shadowOf(list).populateItems();
        ViewGroup first = list.getChildAt(0).findViewById(R.id.comment_item_bannerad);
        ViewGroup last = list.getChildAt(1).findViewById(R.id.comment_item_bannerad);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, last.getVisibility());
        assertTrue(last.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void gameLifecycleReachesTheAdModules() {
        Phone.start();
        BaseAd gdtBanner = (BaseAd) PublicizesFactory.getZAdFormClass("lib.core.libadgdt.BannerSDK");
        gdtBanner.onShow();
        View decor = Phone.game.get().getWindow().getDecorView();
        assertEquals(1, countViews(decor, UnifiedBannerView.class));
        // Destroying the game must remove the banner view from the window.
        Phone.game.pause().stop().destroy();
        assertEquals(0, countViews(decor, UnifiedBannerView.class));
    }
}
