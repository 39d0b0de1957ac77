package lib.core.LibAdMin;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Rewarded video backed by the Min SDK. Unlike the interstitial, readiness comes from the
 * handler's isReady(), not from a flag.
 */
public class SDKVideo extends VideoAd {
	private VideoAdListener mAdListener;
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    
	@Override
	public void onInit(VideoAdListener mVideoListener) {
		this.mAdListener = mVideoListener;

		//	读取后台广告位参数
        PublicizesPlatformConfig mConfig = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("min");

        if (mConfig == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        } else {
            ZLog.log("Min视频广告开始初始化，当前视频广告位：" + mConfig.getValue("MIN_VIDEOID"));
        }

        // Utils.getContext() must be an Activity here, or the cast throws ClassCastException.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler((Activity) Utils.getContext(), mConfig.getValue("MIN_VIDEOID"));

     	// 广告行为监听
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener (){

            /**
	            * 广告加载成功
	            * @param p 广告位id
	            */
				@Override
                public void onLoadSuccess(String p)
                {
            		// 加载成功
            		ZLog.log("Min视频广告加载成功，参数：" + p);
                }

                /**
                 *  视频缓存成功
                 *  @param p 广告位id
                 */
                @Override
                public void onVideoLoadSuccess(String p)
                {
                	// The load callbacks only log; callers learn readiness by polling isLoaded().
                	ZLog.log("Min视频广告加载成功，准备展示：参数：" + p);
                }
                
                /**
                 * 视频缓存失败
                 * @param errorMsg 失败原因
                 */
                @Override
                public void onVideoLoadFail(String errorMsg)
                {
                	// 加载失败
                	ZLog.log("Min视频广告加载失败，失败原因：" + errorMsg);
                	
                	// 404 is the code passed to the listener for every load or show failure.
                	mAdListener.onError(404, errorMsg);
                }

                /**
                 * 广告展示了
                 */
                @Override
                public void onAdShow()
                {
                	// 广告展示
                	ZLog.log("Min视频广告展示");
                	
                	mAdListener.onShow();
                }
                
                /**
                 * 广告关闭时回调，发放奖励
                 * @param isCompleteView 是否完整播放
                 * @param rewardginfoJsonString 奖励名字
                 * @param rewardAmout 奖励数量
                 */
                @Override
                public void onAdClose(boolean isCompleteView,String rewardginfoJsonString,float rewardAmout)
                {
                	// 广告关闭，完整播放才发放奖励
                	ZLog.log("Min视频广告关闭，是否完整播放：" + isCompleteView);

                    // Logs through android.util.Log with the tag KengSDK, not through ZLog.
                    Log.i("KengSDK",
                            "isCompleteView" + isCompleteView
                                    + "RewardName" + rewardginfoJsonString
                                    + "RewardAmout" + rewardAmout);

					// A reward is given only for a full view; an early close gives no reward and
					// no listener callback.
					if (!isCompleteView) {
						return;
					}

					((Activity) Utils.getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Runs on the UI thread through runOnUiThread, whichever thread
							// delivered onAdClose.
							mAdListener.onReward();
						}
					});
                }

                /**
                 * 点击了广告
                 * @param p 广告位id
                 */
                @Override
                public void onVideoAdClicked(String p)
                {
                	// 广告点击
                	ZLog.log("Min视频广告点击，参数：" + p);
                }

                @Override
                public void onVideoComplete(String placementId)
                {
                }

                /**
                 * 播放失败 调用展示，但是由于某些原因没有播放成功
                 * @param errorMsg 失败原因
                 */
				@Override
				public void onShowFail(String errorMsg) {
					// 展示失败
					ZLog.log("Min视频广告展示失败，失败原因：" + errorMsg);

					mAdListener.onError(404, errorMsg);
				}
				
				/**
				 * 当 endcard 展示时进行汇报
				 */
				@Override
				public void onEndcardShow(String placementId)
				{
				}
                
            });

     	// 执行预加载
		onLoad();
	}

	@Override
	public Boolean isLoaded() {
		// Returns false when the handler was never created because the config was missing.
		if(null != mMTGRewardVideoHandler && mMTGRewardVideoHandler.isReady()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onLoad() {
		if (null != mMTGRewardVideoHandler) {
			mMTGRewardVideoHandler.load();
		}
	}

	@Override
	public void onShow() {
		// 调用展示广告
		ZLog.log("Min视频广告调起展示接口");

		if(isLoaded()) {
			// Every show passes the same user identifier "1".
			ZLog.log("Min视频广告接口调起，展示成功");

			// 参数为用户标识
			mMTGRewardVideoHandler.show("1");
		} else {
			// 缓存还未加载成功，重新加载
			ZLog.log("Min视频广告接口调起，展示失败");

			// Nothing is shown; a load starts so a later onShow can succeed.
			onLoad();
		}
	}

}
