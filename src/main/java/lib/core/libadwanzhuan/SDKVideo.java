/*
 * Rewarded video ad from the "wanzhuan" config. onInit resets state and calls onLoad, which
 * initializes the provider's VideoAd singleton with V_App_ID and a listener, then requests an ad.
 * A ready callback sets loaded. A failure clears it and reports 404. onShow plays the ad when
 * loaded, clears the flag and schedules the next preload after 30 seconds. Otherwise it asks for a
 * reload.
 */
package lib.core.libadwanzhuan;

import android.app.Activity;
import android.os.Handler;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 玩转视频广告
 * 
 *
 */
public class SDKVideo extends VideoAd {

	/**
	 * The provider's video object. It stays null until onLoad runs with a config.
	 */
	public com.uniplay.adsdk.VideoAd video;
	/**
	 * Set true only by onVideoAdReady. Cleared by onInit, by a failure and by each play.
	 */
	private Boolean loaded;

	private VideoAdListener mAdListener;

	private PublicizesPlatformConfig config;

	public SDKVideo() {
	}

	@Override
	public void onInit(VideoAdListener listener) {
		mAdListener = listener;
		loaded = false;
		video = null;
		config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("wanzhuan");
		if (config == null) {
			ZLog.error("无法读取后台广告位参数配置");
			return;
		}

		ZLog.log("玩转视频开始初始化，当前视频广告：" + config.getValue("V_App_ID"));
		onLoad();
	}

	@Override
	public Boolean isLoaded() {
		return loaded;
	}

	/**
	 * 初始化并加载视频广告
	 */
	@Override
	public void onLoad() {
		if (config == null) {
			return;
		}
		video = com.uniplay.adsdk.VideoAd.getInstance().init(Utils.getContext(), config.getValue("V_App_ID"),
				new com.uniplay.adsdk.VideoAdListener() {
					@Override
					public void onVideoAdStart() {
						ZLog.log("玩转视频广告开始播放");
						mAdListener.onShow();
					}

					@Override
					public void onVideoAdReady() {
						loaded = true;
						ZLog.log("玩转视频广告加载成功");
					}

					@Override
					public void onVideoAdProgress(int i, int j) {
						ZLog.log("玩转视频广告播放进度" + i + "_" + j);
					}

					@Override
					public void onVideoAdFailed(String m) {
						ZLog.error("玩转当前视频广告位：" + config.getValue("V_App_ID"));
						ZLog.error("玩转视频展示错误（错误代码3000表示广告无填充）：" + m);
						mAdListener.onError(404, m);
						loaded = false;
					}

					@Override
					public void onVideoAdComplete() {
						ZLog.log("玩转视频广告播放完成 可下发激励");
						((Activity) Utils.getContext()).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mAdListener.onReward();
							}
						});

					}

					@Override
					public void onVideoAdClose() {
						ZLog.log("玩转视频广告关闭(可能未播放完成)");
					}
				});
		video.loadVideoAd();
	}

	/**
	 * 展示视频，未加载完成时重新加载
	 */
	@Override
	public void onShow() {
		if (isLoaded()) {
			video.playVideoAd();
			// Cleared at once, so a second onShow made before the next onVideoAdReady takes the
			// reload branch instead of replaying.
			loaded = false;

			// 经过30S去预加载下一个视频
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					video.loadVideoAd();
				}
			}, 30 * 1000);

		} else if (video != null) {
			video.loadVideoAd();
		}
	}

}
