package lib.core.LibAdMin;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.modules.InterstitialAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Interstitial ad backed by the Min SDK. isInterLoad records whether a cached video is ready, and
 * only the load callbacks set it.
 */
public class SDKInterstitial extends InterstitialAd {
	private AdListener mAdListener;
    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;
    private boolean isInterLoad;

    @Override
    public void onInit(AdListener listener) {
        this.mAdListener = listener;
        // Reset before the config check, so a failed init leaves isLoaded() false.
        isInterLoad = false;

        //	读取后台广告位参数
        PublicizesPlatformConfig mConfig = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("min");

        if (mConfig == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        } else {
            ZLog.log("Min插屏广告开始初始化，当前插屏广告位：" + mConfig.getValue("MIN_INTERID"));
        }

        // Utils.getContext() must be an Activity here, or the cast throws ClassCastException.
        mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler((Activity) Utils.getContext(), mConfig.getValue("MIN_INTERID"));

        // 广告行为监听
        mMtgInterstitalVideoHandler.setRewardVideoListener(new InterstitialVideoListener() {

            @Override
            public void onLoadSuccess(String placementId) {
                // description : 当视频素材加载成功时调用。
                ZLog.log("Min插屏广告加载成功");
                // Notifies the listener but leaves isInterLoad false; only the video-ready
                // callback makes the ad showable.
                mAdListener.onDataResuest();
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                // description : 当视频素材加载成功时调用。
                ZLog.log("Min插屏广告加载成功，准备展示");

                mAdListener.onDataResuest();

                // Set only once the video itself is cached; onShow checks this flag before
                // showing.
                isInterLoad = true;
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                // description : 当视频素材加载失败时调用。
                ZLog.log("Min插屏广告加载失败，失败原因：" + errorMsg);

                // 404 is the code passed to the listener for every load or show failure.
                mAdListener.onError(404, errorMsg);

                isInterLoad = false;
            }

            @Override
            public void onShowFail(String errorMsg) {
                // description : 当广告开始播放时失败回调。
                ZLog.log("Min插屏广告展示失败，失败原因：" + errorMsg);

                mAdListener.onError(404, errorMsg);
            }

            @Override
            public void onAdShow() {
                // description : 当广告开始播放时调用。
                ZLog.log("Min插屏广告展示成功");

                mAdListener.onShow();
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // description : 当广告被关闭时调用。
                ZLog.log("Min插屏广告关闭");

                mAdListener.onClose();
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                // description : 当视频播放被点击时调用。
                ZLog.log("Min插屏广告点击");

                mAdListener.onClick();
            }

            @Override
            public void onVideoComplete(String placementId) {
                // description : 当一次播放有效完成时调用。
            }

            @Override
            public void onEndcardShow(String placementId) {
                // description : 当 endcard 展示时进行汇报。
            }

        });

        // Starts the first load right away so an ad can be cached before onShow is called.
        onLoad();
    }

    // 获取插屏广告缓存状态，true则代表可以展示
    public Boolean isLoaded() {
        return isInterLoad;
    }

    // 加载广告缓存方法
    public void onLoad() {
        // The handler is null when the config was missing, so the load is skipped instead of
        // throwing.
        if (mMtgInterstitalVideoHandler != null) {
            mMtgInterstitalVideoHandler.load();
        }
    }

    // 调用展示插屏广告
    public void onShow() {
        ZLog.log("Min插屏广告调起展示接口");

        if (isLoaded()) {
            ZLog.log("Min插屏广告接口调起，展示成功");

            mMtgInterstitalVideoHandler.show();

            // Cleared after each show, so a cached ad is shown only once and a new load is needed
            // before the next show.
            isInterLoad = false;
        } else {// 广告尚未加载完成，重新加载
            ZLog.log("Min插屏广告接口调起，展示失败");

            // Nothing is shown; a load starts so a later onShow can succeed.
            onLoad();

            isInterLoad = false;
        }
    }
}
