/*
 * Requests a splash ad into a container taken from ViewGroup.getContainer, using the "wanzhuan"
 * S_App_ID. The SDK's show, failure, dismiss and click callbacks are forwarded to the framework
 * listener. If the config is missing, error 404 is reported immediately. The show and failure
 * callbacks cancel any runnable still pending on handler and then null both fields.
 */
package lib.core.libadwanzhuan;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.modules.StartAd;
import rentebex.utils.Utils;
import rentebex.utils.ViewGroup;
import rentebex.utils.ZLog;

/**
 * 玩转开屏广告
 * 
 *
 */
public class SDKStartAd extends StartAd {

	private RelativeLayout mContainer;
	private AdListener listener;

	public SDKStartAd() {
	}

	/**
	 * A pending task and its handler. A null handler means nothing is pending.
	 */
	private Handler handler;
	private Runnable runnable;

	@Override
	public void onInit(AdListener adListener) {
		listener = adListener;
		mContainer = ViewGroup.getContainer(Utils.getContext(), "");

		final PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("wanzhuan");
		if (config == null) {
			ZLog.error("无法读取后台广告位参数配置");
			listener.onError(404, "无法读取后台广告位参数配置");
			return;
		}

		ZLog.log("玩转开屏初始化，当前开屏广告位:" + config.getValue("S_App_ID"));

		// The splash view is not kept in a field, so results arrive only through this listener.
		new SplashAdView((Activity) Utils.getContext(), mContainer, config.getValue("S_App_ID"), new SplashAdListener() {
			@Override
			public void onSplashAdShow() {
				ZLog.log("玩转开屏展示");
				if (handler != null) {
					handler.removeCallbacks(runnable);
					handler = null;
					runnable = null;
				}
				listener.onShow();
			}

			@Override
			public void onSplashAdFailed(String m) {
				ZLog.error("玩转当前开屏广告位：" + config.getValue("S_App_ID"));
				ZLog.error("玩转开屏展示错误（错误代码3000表示广告无填充）:" + m);
				if (handler != null) {
					handler.removeCallbacks(runnable);
					handler = null;
					runnable = null;
				}
				// The caller gets a fixed message, while the SDK's own reason m is only logged.
				listener.onError(404, "请求失败");
			}

			@Override
			public void onSplashAdDismiss() {
				ZLog.log("玩转开屏结束");
				listener.onClose();
			}

			@Override
			public void onSplashAdClick() {
				listener.onClick();
			}
		});

	}
}
