/*
 * Shows a splash ad through the ad SDK's SplashAD inside a RelativeLayout obtained from
 * ViewGroup.getContainer. onInit does everything in one pass. It builds the container and reads
 * the "gdt" config. It then creates the SplashAD with a listener that forwards errors, exposure,
 * dismissal and clicks to the caller, and fetches and shows the ad at once. Unlike the other ad
 * types, it has no separate load or show step.
 */
package lib.core.libadgdt;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.modules.StartAd;
import rentebex.utils.Utils;
import rentebex.utils.ViewGroup;
import rentebex.utils.ZLog;

/**
 * 广点通开屏广告平台
 */

public class StartSDK extends StartAd {

    private SplashAD splashAD = null;

    private RelativeLayout mContainer;

    // 初始化
    @Override
    public void onInit(final AdListener listener) {

        mContainer = ViewGroup.getContainer(Utils.getContext(), "");

        ZLog.log("广点通开屏广告开始初始化");

        PublicizesPlatformConfig ppc = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("gdt");

        // Here a missing config is reported to the listener as error 404, so the caller is not
        // left waiting for events that never come.
        if (ppc == null) {
            ZLog.error("无法读取后台广告位参数配置");
            listener.onError(404, "无法读取后台广告位参数配置");
            return;
        }

        // The cast requires Utils.getContext() to return an Activity, and listener is final
        // because the anonymous callbacks capture it.
        splashAD = new SplashAD((Activity) Utils.getContext(), mContainer, ppc.getValue("gdt_appkey"),
                ppc.getValue("gdt_startposid"), new SplashADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        ZLog.log("广点通开屏广告出现错误，错误代码：" + adError.getErrorCode() + "，错误原因：" + adError.getErrorMsg());
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        ZLog.log("广点通开屏广告展示倒计时");
                    }

                    @Override
                    public void onADPresent() {
                        ZLog.log("广点通开屏广告展示中");
                    }

                    @Override
                    public void onADExposure() {
                        ZLog.log("广点通开屏广告展示成功");

                        listener.onShow();
                    }

                    @Override
                    public void onADDismissed() {
                        ZLog.log("广点通开屏广告关闭");

                        // Dismissal is the caller's signal that the splash is over.
                        listener.onClose();
                    }

                    @Override
                    public void onADClicked() {
                        ZLog.log("广点通开屏广告点击");

                        listener.onClick();
                    }
                }, 0);

        splashAD.fetchAndShowIn(mContainer);
    }

}
