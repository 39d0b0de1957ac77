/*
 * Wraps the ad SDK's RewardVideoAD as a VideoAd for rewarded videos. onInit resets the three state
 * flags, reads the "gdt" config, builds the ad with a listener and starts a load, and onADLoad
 * later marks the ad ready. onShow plays the ad only when isLoaded is true, clears the ready flag
 * and at once requests the next ad; otherwise it just starts a load. Reward, show and error events
 * go to the stored VideoAdListener.
 */
package lib.core.libadgdt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 广点通视频广告平台
 */

public class VideoSDK extends VideoAd {

    // 激励视频广告变量
    private RewardVideoAD rewardVideoAD;

    /**
     * Set by onVideoCached; readiness checks use adLoaded, not this flag.
     */
    private boolean videoCached;

    /**
     * Ready flag tested by isLoaded; set in onADLoad, cleared in onInit and whenever an ad is
     * shown.
     */
    private boolean adLoaded;

    /**
     * Records whether the last onShow call actually started playback.
     */
    private boolean iscanplay;

    private VideoAdListener mAdListener;

    @Override
    public void onInit(final VideoAdListener listener) {

        ZLog.log("广点通视频广告开始初始化");

        mAdListener = listener;

        adLoaded = false;

        videoCached = false;

        iscanplay = false;

        PublicizesPlatformConfig ppc = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("gdt");

        // With no config, rewardVideoAD stays null, so isLoaded returns false and onLoad does
        // nothing.
        if (ppc == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

        // 初始化激励视频广告
        rewardVideoAD = new RewardVideoAD(Utils.getContext(), ppc.getValue("gdt_appkey"),
                ppc.getValue("gdt_videoposid"), new RewardVideoADListener() {

                    @Override
                    public void onVideoComplete() {
                        ZLog.log("广点通视频广告加载成功");
                    }

                    @Override
                    public void onVideoCached() {
                        ZLog.log("广点通视频广告素材缓存成功，");
                        videoCached = true;
                    }

                    @Override
                    public void onReward() {
                        ZLog.log("广点通视频广告获取奖励");

                        mAdListener.onReward();
                    }

                    @Override
                    public void onError(AdError adError) {
                        ZLog.log("广点通视频广告展示失败，错误代码：" + adError.getErrorCode() + "，错误原因：" + adError.getErrorMsg());

                        // Code 100133 gets an extra log hint about checking the video slot
                        // setting.
                        if (adError.getErrorCode() == 100133) {
                            ZLog.log("广点通视频广告展示失败，请检查后台是否填写视频广告位，核对一下广告位是否正确");
                        }

                        // String.valueOf turns a null message into the text "null".
                        mAdListener.onError(adError.getErrorCode(), String.valueOf(adError.getErrorMsg()));

                    }

                    @Override
                    public void onADShow() {
                        ZLog.log("广点通视频广告展示");
                        mAdListener.onShow();
                    }

                    @Override
                    public void onADLoad() {
                        ZLog.log("广点通视频广告加载成功");

                        adLoaded = true;
                    }

                    @Override
                    public void onADExpose() {
                        ZLog.log("广点通视频广告曝光");
                    }

                    @Override
                    public void onADClose() {
                        ZLog.log("广点通视频广告关闭");
                    }

                    @Override
                    public void onADClick() {
                        ZLog.log("广点通视频广告点击");
                    }
                });

        rewardVideoAD.loadAD();

    }

    @Override
    public Boolean isLoaded() {
        if (rewardVideoAD != null && adLoaded) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoad() {
        if (rewardVideoAD != null) {
            rewardVideoAD.loadAD();
        }
    }

    @Override
    public void onShow() {

        ZLog.log("广点通视频广告输出：" + adLoaded + "----" + rewardVideoAD);

        if (isLoaded()) {
            ZLog.log("广点通视频进入展示接口");
            iscanplay = true;
            // Cleared before showAD so a repeated onShow cannot replay the same ad; the loadAD
            // right after requests the next one, whose onADLoad sets the flag again.
            adLoaded = false;
            rewardVideoAD.showAD();
            rewardVideoAD.loadAD();
        } else {
            iscanplay = false;
            // When no ad is ready, only a load is started, and the caller must call onShow again
            // later.
            onLoad();
        }
    }
}
