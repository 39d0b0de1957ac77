/*
 * Creates ad modules by reflection and files each instance by class name in a per-type static map.
 * initZAd turns each platform name into a class name through the ad handler's config for the given
 * type string. It skips classes already registered in the interstitial, banner or video map, then
 * builds the instance and initialises it with that type's listener. Any instance that also
 * implements FlowAd is recorded a second time in the flow map, and any that implements
 * ActivityLifeCycle is added to the lifecycle handler. init must run before the other methods,
 * since it creates the maps.
 */
package rentebex.factorys;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.BannerAd;
import rentebex.modules.FlowAd;
import rentebex.modules.InterstitialAd;
import rentebex.modules.StartAd;
import rentebex.modules.VideoAd;
import rentebex.modules.ZAd;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

/***
 * 广告工厂
 * 
 *
 */
public class PublicizesFactory {

	/**
	 * Interstitial ads, filled for type "ad"; the flow map only ever holds instances that are also
	 * stored in one of the other three maps.
	 */
	private static Map<String, InterstitialAd> _admap;
	private static Map<String, BannerAd> _bannermap;
	private static Map<String, VideoAd> _videomap;
	private static Map<String, FlowAd> _flowmap;

	/** 初始化广告工厂 */
	static public void init() {
		_admap = new HashMap<String, InterstitialAd>();
		_bannermap = new HashMap<String, BannerAd>();
		_videomap = new HashMap<String, VideoAd>();
		_flowmap = new HashMap<String, FlowAd>();

	} 

	public static Map<String, FlowAd> getAllFlowAd() {

		return _flowmap;
	}

	/**
	 * 初始化ZAd 并把初始化回调放入 对象
	 * 
	 * @param pClass
	 * @param ad
	 */
	private static void initAd(String pClass, ZAd ad) {
		if (ad != null) {
			// The cast holds because initZAd passes only results of newInterstitialAdInstance
			// here.
			_admap.put(pClass, (InterstitialAd) ad);
			((InterstitialAd) ad).onInit(KengSDKEvents
					._getInterstitialAdListener());

			ZLog.log("初始化信息流广告ad");
			// This step is shared by all three types: the same instance may be indexed both in its
			// type map and in the flow map under one key.
			initFlowAd(pClass, ad);

		}
	}

	private static void initBannerAd(String pClass, ZAd ad) {
		if (ad != null) {
			_bannermap.put(pClass, (BannerAd) ad);
			((BannerAd) ad).onInit(KengSDKEvents._getBannerAdListener());
			ZLog.log("初始化信息流广告ba");

			initFlowAd(pClass, ad);
		}
	}

	private static void initVideoAd(String pClass, ZAd ad) {
		if (ad != null) {
			_videomap.put(pClass, (VideoAd) ad);
			((VideoAd) ad).onInit(KengSDKEvents._getVideoAdListener());

			ZLog.log("初始化信息流广告sp");
			initFlowAd(pClass, ad);
		}
	}

	/**
	 * 初始化信息流广告
	 * 
	 * @param pClass
	 * @param ad
	 */
	private static void initFlowAd(String pClass, ZAd ad) {

		if (ad != null) {
			if (ad instanceof FlowAd) {
				_flowmap.put(pClass, (FlowAd) ad);
				ZLog.log("初始化信息流广告");
			}

		}
	}

	/***
	 * 获取实例
	 * 
	 * @param pClass
	 * @return
	 */
	public static ZAd getZAdFormClass(String pClass) {
		// Scans in the fixed order interstitial, banner, video, and returns the first entry whose
		// key equals pClass. The flow map is not searched, since all its entries also live in one
		// of these maps.
		Set<String> sets = _admap.keySet();
		for (String key : sets) {
			if (key.equals(pClass)) {
				return _admap.get(key);
			}
		}
		sets = _bannermap.keySet();
		for (String key : sets) {
			if (key.equals(pClass)) {
				return _bannermap.get(key);
			}
		}
		sets = _videomap.keySet();
		for (String key : sets) {
			if (key.equals(pClass)) {
				return _videomap.get(key);
			}
		}

		return null;
	}

	/**
	 * 初始化ZAd
	 * 
	 * @param adPlatfromNames
	 * @param type
	 */
	public static void initZAd(String[] adPlatfromNames, String type) {
		if (adPlatfromNames != null) {
			for (int i = 0; i < adPlatfromNames.length; i++) {
				String adPlatfromName = adPlatfromNames[i];

				// Unknown type strings and platforms without a configured class give null and are
				// skipped.
				String pClass = getClassNameAt(adPlatfromName, type);
				if (pClass == null) {
					continue;
				}
				// An existing registration under any type blocks a new one. Example: if class C is
				// already a banner and initZAd is called with type "video" for C, the banner
				// instance is found and no video instance is built.
				ZAd zAd = getZAdFormClass(pClass);
				if (zAd == null) {
					// Only "banner", "video" and "ad" build an instance; for other type strings
					// zAd stays null and nothing is registered.
					switch (type) {
					case "banner":
						zAd = newBannerAdInstance(pClass);
						initBannerAd(pClass, zAd);
						break;

					case "video":
						zAd = newVideoAdInstance(pClass);
						initVideoAd(pClass, zAd);
						break;

					case "ad":

						zAd = newInterstitialAdInstance(pClass);
						initAd(pClass, zAd);

						break;

					}

					if (zAd != null) {
						// Registration with the lifecycle handler happens after the type-specific
						// onInit.
						if (zAd instanceof ActivityLifeCycle) {
							ActivityLifeCycleHandler.getInstance()
									.addActivityLifeCycle(
											(ActivityLifeCycle) zAd);
						}
					}
				}
			}
		}
	}

	private static String getClassNameAt(String adPlatfromName, String type) {
		switch (type) {
		case "init":
			return PublicizesHandler.getInstance().config
					.getInitClassName(adPlatfromName);

		case "start":

			return PublicizesHandler.getInstance().config
					.getStartClassName(adPlatfromName);

		case "banner":
			return PublicizesHandler.getInstance().config
					.getBannerClassName(adPlatfromName);

		case "video":
			return PublicizesHandler.getInstance().config
					.getVideoClassName(adPlatfromName);

		case "ad":

			return PublicizesHandler.getInstance().config
					.getAdClassName(adPlatfromName);

		}

		return null;
	}

	/**
	 * 实例化开屏广告对象
	 * 
	 * @param fullClassName
	 */
	public static StartAd newStartAdInstance(String fullClassName) {
		StartAd startAd = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);

			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				// Each new*Instance method calls the first public constructor with no arguments.
				// It returns null on any caught reflective failure, which the init helpers treat
				// as nothing to register.
				startAd = (StartAd) (constructors[0].newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			// Only logged here, unlike the other catches, which print the stack trace.
			ZLog.log("广告类不存在：" + fullClassName);
		}
		return startAd;
	}

	public static BannerAd newBannerAdInstance(String fullClassName) {
		BannerAd bannerAd = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);

			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				bannerAd = (BannerAd) (constructors[0].newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			ZLog.log("广告类不存在：" + fullClassName);
		}
		return bannerAd;
	}

	public static VideoAd newVideoAdInstance(String fullClassName) {
		VideoAd videoAd = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);

			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				videoAd = (VideoAd) (constructors[0].newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			ZLog.log("广告类不存在：" + fullClassName);
		}
		return videoAd;
	}

	public static InterstitialAd newInterstitialAdInstance(String fullClassName) {
		InterstitialAd interstitialAd = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);

			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				interstitialAd = (InterstitialAd) (constructors[0]
						.newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			ZLog.log("广告类不存在：" + fullClassName);
		}
		return interstitialAd;
	}

	public static ArrayList<String> getInstanceArrayList() {
		ArrayList<String> list = SDKUtils.mapToArrayList(_admap);
		// Lists are appended in interstitial, banner, video order; flow-map entries are not added
		// separately.
		list.addAll(SDKUtils.mapToArrayList(_bannermap)); // 合并数组
		list.addAll(SDKUtils.mapToArrayList(_videomap)); // 合并数组
		return list;
	}

}
