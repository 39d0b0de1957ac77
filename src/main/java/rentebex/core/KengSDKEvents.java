/*
 * Relays ad, payment and generic callbacks in two layers. init() builds one internal listener per
 * event kind, and other code fetches these through the _get accessors. Each internal callback logs
 * (the video one excepted) and then forwards to the listener registered with the matching setter,
 * if there is one. Setters may run before or after init(), since every forward reads the Post
 * field at call time. Payment results are not forwarded as received: onPostPay first checks the
 * order id with PayOrderIDHandler and reports the outcome that check decides.
 */
package rentebex.core;

import rentebex.config.OrderStateConfig;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.AdInitListener;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.PayApiListener;
import rentebex.listeners.PayListener;
import rentebex.listeners.VideoAdListener;
import rentebex.utils.ZLog;

public class KengSDKEvents {
	/**
	 * Each plain field holds an internal listener made by init(); its ...Post partner holds the
	 * caller's listener and stays null until the matching setter runs.
	 */
	private static AdListener _bannerAdListener;
	private static AdListener _bannerAdListenerPost;
	private static AdListener _interstitialAdListener;
	private static AdListener _interstitialAdListenerPost;
	private static AdInitListener _initAdListener;
	private static AdInitListener _initAdListenerPost;
	private static VideoAdListener _vidoeAdListener;
	private static VideoAdListener _vidoeAdListenerPost;
	private static PayListener _payListener;

	/**
	 * Package-private, unlike the other fields, so other classes in rentebex.core can read the
	 * caller's pay listener directly.
	 */
	static PayListener _payListenerPost;
	private static CommonCallListener _callListener;
	private static CommonCallListener _callListenerPost;
	
	/**
	 * The _get accessors return null until this runs; calling it again builds fresh internal
	 * listeners but keeps every registered Post listener.
	 */
	public static void init()
	{
		_bannerAdListener = new AdListener()
		{

			@Override
			public void onShow() {
				ZLog.log("横幅广告展示成功");
				if(_bannerAdListenerPost!=null)
				{
					_bannerAdListenerPost.onShow();
				}
			}

			@Override
			public void onError(int errorCode,String msg) {
				ZLog.log("横幅广告错误码:"+errorCode+"("+msg+")");
				if(_bannerAdListenerPost!=null)
				{
					_bannerAdListenerPost.onError(errorCode,msg);
				}
			}

			@Override
			public void onDataResuest() {
				ZLog.log("横幅广告请求成功");
				if(_bannerAdListenerPost!=null)
				{
					_bannerAdListenerPost.onDataResuest();
				}
			}

			@Override
			public void onClose() {
				ZLog.log("横幅广告关闭成功");
				if(_bannerAdListenerPost!=null)
				{
					_bannerAdListenerPost.onClose();
				}
			}

			@Override
			public void onClick() {
				ZLog.log("横幅广告点击成果");
				if(_bannerAdListenerPost!=null)
				{
					_bannerAdListenerPost.onClick();
				}
			}
		};
		
		
		_interstitialAdListener = new AdListener()
		{

			@Override
			public void onShow() {
				ZLog.log("广告展示成功");
				if(_interstitialAdListenerPost!=null)
				{
					_interstitialAdListenerPost.onShow();
				}
			}

			@Override
			public void onError(int errorCode,String msg) {
				ZLog.log("错误码:"+errorCode+"("+msg+")");
				if(_interstitialAdListenerPost!=null)
				{
					_interstitialAdListenerPost.onError(errorCode,msg);
				}
			}

			@Override
			public void onDataResuest() {
				ZLog.log("广告请求成功");
				if(_interstitialAdListenerPost!=null)
				{
					_interstitialAdListenerPost.onDataResuest();
				}
			}

			@Override
			public void onClose() {
				ZLog.log("广告关闭成功");
				if(_interstitialAdListenerPost!=null)
				{
					_interstitialAdListenerPost.onClose();
				}
			}

			@Override
			public void onClick() {
				ZLog.log("广告点击成果");
				if(_interstitialAdListenerPost!=null)
				{
					_interstitialAdListenerPost.onClick();
				}
			}
		};
		
		_initAdListener = new AdInitListener()
		{

			@Override
			public void onSuccess() {
				ZLog.log("广告初始化完成");
				if(_initAdListenerPost!=null)
				{
					_initAdListenerPost.onSuccess();
				}
			}

			@Override
			public void onError(int code, String msg) {
				ZLog.log("广告初始化失败："+code+"("+msg+")");
				if(_initAdListenerPost!=null)
				{
					_initAdListenerPost.onError(code,msg);
				}
			}

		};
		
		// Forwards video events without logging them.
		_vidoeAdListener = new VideoAdListener()
		{

			@Override
			public void onShow() {
				if(_vidoeAdListenerPost!=null)
				{
					_vidoeAdListenerPost.onShow();
				}
			}

			@Override
			public void onReward() {
				if(_vidoeAdListenerPost!=null)
				{
					_vidoeAdListenerPost.onReward();
				}
			}

			@Override
			public void onError(int code,String msg) {
				if(_vidoeAdListenerPost!=null)
				{
					_vidoeAdListenerPost.onError(code,msg);
				}
			}

			@Override
			public void onChannel() {
				if(_vidoeAdListenerPost!=null)
				{
					_vidoeAdListenerPost.onChannel();
				}
			}

		};
		
		_payListener = new PayListener()
		{

			// Queries, like errors below, pass straight through with no log and no order check.
			@Override
			public void onPostQuery(Boolean isSuccess, final int id) {
				if(_payListenerPost!=null)
				{
					_payListenerPost.onPostQuery(isSuccess,  id);
				}
			}

			// The isSuccess passed in reaches the caller only when verifyPayID reports
			// NO_LOCALITY; every other outcome replaces it with true or false.
			@Override
			public void onPostPay(final Boolean isSuccess, final int id) {
				PayOrderIDHandler.verifyPayID(id,new PayApiListener()
				{
					@Override
					public void onError(int code, String msg) {
						// A failed check reports failure even if the payment itself reported
						// success.
						ZLog.log("verifyPayID.onError code="+code+" msg="+msg+" isSuccess="+isSuccess);
						if(_payListenerPost!=null)
						{
							_payListenerPost.onPostPay(false,id);
						}
					}
					@Override
					public void onCallBack(int code, String msg) {
						ZLog.log("verifyPayID.onCallBack code="+code+" msg="+msg+" isSuccess="+isSuccess);
						// NO_LOCALITY passes the payment's own isSuccess through unchanged.
						if(code==OrderStateConfig.NO_LOCALITY)
						{
							if(_payListenerPost!=null)
							{
								_payListenerPost.onPostPay(isSuccess,id);
							}
						}else if(code==OrderStateConfig.DELIVER){
							if(_payListenerPost!=null)
							{
								_payListenerPost.onPostPay(true,id);
							}
							PayOrderIDHandler.deliveryOrderID(PayOrderIDHandler.getOrderIDDataAt(id).orderId);
						}else{
							// Any other code reports failure; NOT_EXIST also marks the order as an
							// error before the caller is told.
							if(code==OrderStateConfig.NOT_EXIST)
							{
								PayOrderIDHandler.errorOrderID(PayOrderIDHandler.getOrderIDDataAt(id).orderId);
							}
							if(_payListenerPost!=null)
							{
								_payListenerPost.onPostPay(false,id);
							}
						}
					}
				});

			}

			@Override
			public void onPostError(int code,String msg) {
				if(_payListenerPost!=null)
				{
					_payListenerPost.onPostError(code,msg);
				}
			}

		};

		_callListener = new CommonCallListener()
		{

			@Override
			public void onSuccess() {
				ZLog.log("通用回调：成功");
				if(_callListenerPost!=null)
				{
					_callListenerPost.onSuccess();
				}
			}

			@Override
			public void onError(int errorCode,String msg) {
				ZLog.log("通用回调：失败："+errorCode+"("+msg+")");
				if(_callListenerPost!=null)
				{
					_callListenerPost.onError(errorCode,msg);
				}
			}
		};
	}
	
	/**
	 * Each accessor hands out the internal listener, not the Post one, so events reach the caller
	 * only through the forwarding above.
	 */
	public static VideoAdListener _getVideoAdListener()
	{
		return _vidoeAdListener;
	}
	
	public static AdInitListener _getAdInitListener()
	{
		return _initAdListener;
	}
	
	public static AdListener _getInterstitialAdListener()
	{
		return _interstitialAdListener;
	}
	
	public static AdListener _getBannerAdListener()
	{
		return _bannerAdListener;
	}
	
	public static PayListener _getPayListener()
	{
		return _payListener;
	}
	
	public static CommonCallListener _getCommonCallListener()
	{
		return _callListener;
	}
	
	/**
	 * Passing null stops forwarding for that event kind; the internal listener still runs, and
	 * logs for every kind but video.
	 */
	public static void setVideoAdListener(VideoAdListener listener)
	{
		_vidoeAdListenerPost = listener;
	}
	
	public static void setAdInitListener(AdInitListener listener)
	{
		_initAdListenerPost = listener;
	}
	
	public static void setInterstitialAdListener(AdListener listener)
	{
		_interstitialAdListenerPost = listener;
	}
	
	public static void setBannerAdListener(AdListener listener)
	{
		_bannerAdListenerPost = listener;
	}
	
	public static void setPayListener(PayListener listener)
	{
		_payListenerPost = listener;
	}
	
	public static void setCommonCallListener(CommonCallListener listener)
	{
		_callListenerPost = listener;
	}
}
