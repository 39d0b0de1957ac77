/*
 * Loads one GDT unified banner and hands it out as a feed ad. load reads the "gdt" platform
 * config, builds a UnifiedBannerView from its app key and banner position id, and starts the
 * request. The result goes to FlowAdListener.onViewCreated: the view when onADReceive fires, or
 * null when the config is missing or onNoAD fires. getView returns the same mView field, so it is
 * null until load has run and again after a failed load.
 */
package lib.core.libadgdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.FlowAdListener;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 广点通信息流广告（评论列表中展示）
 */

public class FAd implements FlowDataAd {

    private View mView;

    @Override
    public void load(final FlowAdListener listener) {

        // Without this config there are no ids, so the listener gets null at once and no view is
        // built.
        PublicizesPlatformConfig ppc = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("gdt");

        if (ppc == null) {
            ZLog.error("无法读取后台广告位参数配置");
            listener.onViewCreated(null);
            return;
        }

        // The cast needs Utils.getContext() to hold an Activity; any other Context throws
        // ClassCastException here.
        final UnifiedBannerView view = new UnifiedBannerView((Activity) Utils.getContext(), ppc.getValue("gdt_appkey"),
                ppc.getValue("gdt_bannerposid"), new UnifiedBannerADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        ZLog.log("广点通信息流广告加载失败，错误代码：" + adError.getErrorCode() + "，错误原因：" + adError.getErrorMsg());
                        mView = null;
                        listener.onViewCreated(null);
                    }

                    @Override
                    public void onADReceive() {
                        ZLog.log("广点通信息流广告加载成功");
                        listener.onViewCreated(mView);
                    }

                    @Override
                    public void onADExposure() {
                        ZLog.log("广点通信息流广告曝光成功");
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }
                });
        // Assigned before loadAD so that onADReceive, which reads mView, passes this view to the
        // listener rather than null.
        mView = view;
        view.loadAD();
    }

    @Override
    public View getView() {
        return mView;
    }
}
