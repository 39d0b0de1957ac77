/*
 * Wraps the ad SDK's UnifiedBannerView as a BannerAd that also serves as a FlowAd source. onInit
 * reads the "gdt" platform config, adds a hidden FrameLayout at the bottom centre of the current
 * Activity's content, builds the banner and starts a load, with SDK callbacks forwarded to the
 * stored AdListener. onShow puts the banner into that container when it has no parent, and onClose
 * takes it out again, so the banner's parent doubles as the shown or not-shown state. onInit must
 * run first, since the other methods rely on the fields it fills.
 */
package lib.core.libadgdt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.modules.BannerAd;
import rentebex.modules.FlowAd;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 广点通Banner广告平台
 */

public class BannerSDK extends BannerAd implements ActivityLifeCycle, FlowAd {

    /**
     * Created in onInit and set to null by onDestroy; isLoaded and onLoad check it for null.
     */
    private UnifiedBannerView banner;

    /**
     * Added once to the Activity's content view; it holds the banner only while the banner is
     * shown.
     */
    private FrameLayout bannerContainer;

    private AdListener mAdListener;

    // 初始化
    @Override
    public void onInit(AdListener listener) {

        mAdListener = listener;

        PublicizesPlatformConfig ppc = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("gdt");

        // When the config is missing the method returns before the container and banner are
        // created, so both stay null.
        if (ppc == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        } else {
            ZLog.log("广点通横幅广告开始初始化，当前广告位：" + ppc.getValue("gdt_bannerposid"));
        }

        bannerContainer = new FrameLayout(Utils.getContext());

        Resources resources = Utils.getContext().getResources();

        DisplayMetrics dm = resources.getDisplayMetrics();

        int screenWidth = dm.widthPixels;

        // The height keeps a 6.4:1 width-to-height ratio; a 1080 px wide screen gives
        // round(168.75) = 169 px.
        int adHeight = Math.round(screenWidth / 6.4f);

        // Full screen width, pinned to bottom centre; the Activity casts below require
        // Utils.getContext() to return an Activity.
        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(screenWidth, adHeight);

        wlp.gravity = Gravity.CENTER | Gravity.BOTTOM;

        ((Activity) Utils.getContext()).addContentView(bannerContainer, wlp);

        banner = new UnifiedBannerView((Activity) Utils.getContext(), ppc.getValue("gdt_appkey"),
                ppc.getValue("gdt_bannerposid"), new UnifiedBannerADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        ZLog.log("广点通横幅广告展示失败，错误代码：" + adError.getErrorCode() + "，错误原因：" + adError.getErrorMsg());

                        // A failure is reported with the fixed code 404 rather than the SDK's
                        // code, then followed by onClose so the caller treats the slot as
                        // finished.
                        mAdListener.onError(404, adError.getErrorMsg());

                        mAdListener.onClose();
                    }

                    @Override
                    public void onADReceive() {
                        ZLog.log("广点通横幅广告加载成功");
                    }

                    @Override
                    public void onADOpenOverlay() {
                        ZLog.log("广点通横幅广告打开浮层时调用，如打开内置浏览器、内容展示浮层，一般发生在点击之后");
                    }

                    @Override
                    public void onADLeftApplication() {
                        ZLog.log("广点通横幅广告点击离开 APP 时调用");

                    }

                    @Override
                    public void onADExposure() {
                        ZLog.log("广点通横幅广告曝光成功");
                    }

                    @Override
                    public void onADClosed() {
                        ZLog.log("广点通横幅广告关闭成功");

                        mAdListener.onClose();
                    }

                    @Override
                    public void onADCloseOverlay() {
                        ZLog.log("广点通横幅广告浮层关闭时调用");
                    }

                    @Override
                    public void onADClicked() {
                        ZLog.log("广点通横幅广告点击成功");

                        mAdListener.onClick();
                    }
                });

        banner.loadAD();

        banner.setRefresh(0);

        // The container starts empty and hidden even though a load is under way; only onShow
        // attaches the banner.
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.GONE);

    }

    @Override
    public void onClose() {
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public Boolean isLoaded() {

        // True means the banner exists and has no parent, so it can be attached; once onShow adds
        // it, this returns false until onClose removes it.
        if (banner != null && banner.getParent() == null) {
            return true;
        } else {
            return false;
        }
    }

    // 进行加载
    @Override
    public void onLoad() {
        if (banner != null) {
            banner.loadAD();
        }
    }

    // 输出广告
    @Override
    public void onShow() {

        ZLog.log("广点通横幅广告开始展示，当前banner：" + banner);

        if (isLoaded()) {

            bannerContainer.setVisibility(View.VISIBLE);

            // Android throws if a view that already has a parent is added again, which the
            // isLoaded check above prevents.
            bannerContainer.addView(banner);

            // Requests a fresh ad for the banner that is now on screen.
            onLoad();

        } else {
            onLoad();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            // After this, isLoaded returns false and onLoad does nothing until onInit runs again.
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public FlowDataAd createAd() {
        // Returns a new FAd on each call.
        return new FAd();
    }

}
