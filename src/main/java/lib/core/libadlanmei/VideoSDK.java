/*
 * Wraps a rewarded video ad provider behind the VideoAd interface. onInit stores the listener,
 * clears the readiness flag and calls onLoad. After 3 seconds, onLoad reads the "lanmei" config,
 * initializes the library with MD_KEY and a debug setting, and registers a callback that sets the
 * flag once an ad is ready. onShow plays only while that flag is set, passing a finished play to
 * the listener as a reward and a failed play as error 404.
 */
package lib.core.libadlanmei;

import android.os.Handler;
import android.util.Log;

import com.lam.listener.OnPlayListenner;
import com.lam.listener.OnReadyListenner;
import com.lam.video.LamVideo;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 蓝莓视频广告
 * 
 *
 */
public class VideoSDK extends VideoAd {

	/**
	 * Readiness flag read by isLoaded. It is set false in onInit and set true only by the
	 * onIsReady callback.
	 */
	private Boolean isCanPlay;

	private VideoAdListener mAdListener;

	public VideoSDK() {
	}

	@Override
	public void onInit(VideoAdListener listener) {
		mAdListener = listener;
		// Cleared before loading so that onShow does nothing until the provider reports readiness.
		isCanPlay = false;

		onLoad();

		ZLog.log("输出当前屏幕方向：" + Utils.getIsLandScape());
	}

	@Override
	public Boolean isLoaded() {
		return isCanPlay;
	}

	@Override
	public void onLoad() {
		// 延迟3秒再初始化广告
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				PublicizesPlatformConfig plan = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("lanmei");
				// With no config the flag stays false, so every later onShow is a no-op.
				if (plan == null) {
					ZLog.error("无法读取后台广告位参数配置");
					return;
				}

				ZLog.log("蓝莓视频初始化开始，当前appkey" + plan.getValue("MD_KEY"));
				LamVideo.init(Utils.getContext(), plan.getValue("MD_KEY"), "ipeak");// appKey
				// Debug is off by default and is enabled only when LM_DEBUG is exactly the string
				// "true". Calling equals on the literal also tolerates a null value.
				LamVideo.setDebugModel(false);

				if ("true".equals(plan.getValue("LM_DEBUG"))) {
					LamVideo.setDebugModel(true);
				}

				LamVideo.inReady(new OnReadyListenner() {
					@Override
					public void onNotReady(String reason) {
						Log.e("KengSDK", "蓝莓视频广告没有加载完成，失败原因:" + reason);
					}

					@Override
					public void onIsReady() {
						ZLog.log("蓝莓视频广告加载成功");
						isCanPlay = true;
					}
				});
			}
		}, 3000);

		// Runs right away, before the delayed block above has executed.
		ZLog.log("蓝莓视频广告初始化后，输出广告是否加载：" + LamVideo.isCanPlay());
	}

	@Override
	public void onShow() {
		if (isLoaded()) {
			// The current screen orientation is passed so the video plays in landscape or portrait
			// to match.
			LamVideo.playStimulateVideo(Utils.getIsLandScape(), new OnPlayListenner() {
				private static final long serialVersionUID = 1L;

				@Override
				public void onVideoDetailClose() {
					ZLog.log("onVideoDetailClose");
				}

				@Override
				public void onPlayFinish() {
					mAdListener.onReward();
				}

				@Override
				public void onPlayFail(String reason) {
					ZLog.log("蓝莓视频广告播放失败，失败原因：" + reason);
					mAdListener.onError(404, reason);
				}

				@Override
				public void onDownloadAction() {
					ZLog.log("onDownloadAction");
				}
			});
		}
	}

}
