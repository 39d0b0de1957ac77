/*
 * Wraps the ad SDK's UnifiedInterstitialAD as an InterstitialAd. onInit reads the "gdt" config and
 * builds the ad with a listener that forwards exposure, close, click and error events to the
 * caller. It then starts the first load. The isLoad flag is set when an ad is received and cleared
 * when one opens, and onShow uses it to choose between showing and requesting another load. After
 * each close, the next load is queued 250 ms later, so an ad is usually ready again by the next
 * onShow.
 */
package lib.core.libadgdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.modules.InterstitialAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 广点通插屏广告平台
 */

public class InterSDK extends InterstitialAd implements ActivityLifeCycle {

    // 插屏广告变量
    private UnifiedInterstitialAD interAd;

    /**
     * Stored here, but the callbacks below use the final listener parameter directly.
     */
    private AdListener _listener;

    /**
     * Ready flag: false after init and after onADOpened, true after onADReceive; read only through
     * isLoaded.
     */
    private Boolean isLoad = false;

    @Override
    public void onInit(final AdListener listener) {

        PublicizesPlatformConfig ppc = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("gdt");

        // A missing config leaves interAd null, so onLoad and onShow then do nothing beyond
        // logging.
        if (ppc == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        } else {
            ZLog.log("广点通插屏广告开始初始化，当前插屏广告位：" + ppc.getValue("gdt_appposid"));
        }

        _listener = listener;

        isLoad = false;

        // 初始化插屏广告
        interAd = new UnifiedInterstitialAD((Activity) Utils.getContext(), ppc.getValue("gdt_appkey"),
                ppc.getValue("gdt_appposid"), new UnifiedInterstitialADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        ZLog.log("广点通插屏广告加载失败，错误代码：" + adError.getErrorCode() + "，失败原因：" + adError.getErrorMsg());
                        // Unlike the banner, the SDK's own error code is passed through.
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADReceive() {
                        ZLog.log("广点通插屏广告加载成功");

                        isLoad = true;
                    }

                    @Override
                    public void onADOpened() {

                        // Cleared on open so that a second onShow cannot show the same ad again.
                        isLoad = false;

                    }

                    @Override
                    public void onADLeftApplication() {
                        ZLog.log("广点通插屏广告点击离开应用");
                    }

                    @Override
                    public void onADExposure() {

                        ZLog.log("广点通插屏广告展示成功");

                        listener.onShow();
                    }

                    @Override
                    public void onADClosed() {
                        ZLog.log("广点通插屏广告关闭");

                        listener.onClose();

                        // 延迟250毫秒后加载下一个广告
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Calls the outer class's onLoad on the looper of the thread that
                                // delivered onADClosed, since new Handler() binds to that thread.
                                onLoad();
                            }
                        }, 250);
                    }

                    @Override
                    public void onADClicked() {
                        ZLog.log("广点通插屏广告点击");

                        listener.onClick();
                    }
                });

        // 进行广告加载
        onLoad();
    }

    @Override
    public void onLoad() {

        ZLog.log("广点通插屏广告加载");

        if (interAd != null) {
            interAd.loadAD();
        }
    }

    @Override
    public void onShow() {

        ZLog.log("广点通插屏广告展示");

        // If no ad is ready, the call only starts a load, and the caller must call onShow again
        // later to see an ad.
        if (isLoaded()) {

            interAd.show();
        } else {
            onLoad();
        }

    }

    @Override
    public Boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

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

}
