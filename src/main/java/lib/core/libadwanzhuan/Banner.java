/*
 * Shows a bottom banner ad configured by the "wanzhuan" platform entry. onInit adds an empty
 * full-width container to the activity's content view, then onLoad creates the AdView from
 * B_APP_ID and wires its callbacks to the framework listener. onShow attaches the AdView to the
 * container, and onClose empties it again. The isLoadad flag is set at init and cleared on an ad
 * error, and it gates onShow.
 */
package lib.core.libadwanzhuan;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uniplay.adsdk.AdBannerListener;
import com.uniplay.adsdk.AdView;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.modules.BannerAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Banner Ad
 * 
 *
 */
public class Banner extends BannerAd {

	private AdView adView;
	private FrameLayout bannerContainer;
	private AdBannerListener adListener;
	private AdListener mAdListener;
	/**
	 * Set true in onInit before any ad arrives. Only onAdError clears it, and it stays false until
	 * onInit runs again.
	 */
	private Boolean isLoadad = false;

	private PublicizesPlatformConfig config;

	public Banner() {
	}

	@Override
	public void onInit(AdListener listener) {
		mAdListener = listener;
		config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("wanzhuan");
		if (config == null) {
			ZLog.error("无法读取后台广告位参数配置");
			return;
		}
		adView = null;
		isLoadad = true;

		ZLog.log("玩转横幅广告开始初始化");

		bannerContainer = new FrameLayout(Utils.getContext());

		final Resources res = Utils.getContext().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();

		int screenWidth = dm.widthPixels;

		// The height keeps a 6.4:1 aspect ratio. For example, a width of 1080 gives 1080 / 6.4 =
		// 168.75, which rounds to 169 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, Math.round(screenWidth / 6.4f));
		params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		((Activity) Utils.getContext()).addContentView(bannerContainer, params);

		onLoad();

		// The AdView has not been added yet, so the container is empty at this point.
		bannerContainer.removeAllViews();
	}

	@Override
	public void onClose() {
		// Detaching the AdView lets a later onShow add it again, because its parent becomes null.
		bannerContainer.removeAllViews();
	}

	@Override
	public Boolean isLoaded() {
		return isLoadad;
	}

	@Override
	public void onLoad() {
		if (config == null) {
			return;
		}
		adView = new AdView(Utils.getContext(), config.getValue("B_APP_ID"));

		adListener = new AdBannerListener() {
			@Override
			public void onAdShow(Object o) {
				ZLog.log("玩转横幅广告开始展示");
				mAdListener.onShow();
			}

			@Override
			public void onAdError(String m) {
				ZLog.error("玩转当前横幅广告位：" + config.getValue("B_APP_ID"));
				ZLog.error("玩转横幅展示错误（错误代码3000表示广告无填充）：" + m);
				mAdListener.onError(404, m);
				isLoadad = false;
			}

			@Override
			public void onAdClick() {
				ZLog.log("玩转横幅广告点击");
				mAdListener.onClick();
			}
		};

		adView.setAdListener(adListener);

	}

	@Override
	public void onShow() {
		ZLog.log("玩转进入展示横幅方法");

		if (isLoaded()) {
			// Android throws IllegalStateException when a child that already has a parent is
			// added, so a banner that is already shown is left as it is.
			if (adView.getParent() != null) {
				return;
			}

			ZLog.log("玩转进入展示横幅方法：展示成功");
			bannerContainer.setVisibility(View.VISIBLE);
			bannerContainer.addView(adView);
		}
	}

}
