/*
 * Static entry point that games call for ads, payment, online parameters, dialogs and lifecycle
 * forwarding. initAppliction must run first: it builds the shared handlers and the single
 * instance, which init(context) and getInstance then return. initCore, called on that instance,
 * sets up ads, exit, payment, update and plugins, and schedules the native ad SDK. Most instance
 * methods hand the call to a handler or start an activity with the context stored by Utils.init.
 * Static fields carry state between calls, such as the video ad position, the debug float views
 * and the input settings that showInput stores before opening EditActivity.
 */
package rentebex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import rentebex.activitys.CommentViewActivity;
import rentebex.activitys.DebugAlertDialog;
import rentebex.activitys.EditActivity;
import rentebex.activitys.FloatView;
import rentebex.activitys.NoticeAcyivity;
import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.activitys.VideoStartActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.config.AdParmasConfig;
import rentebex.config.PointConfig;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.AndroidNotchHandler;
import rentebex.handler.AnnouncementHandler;
import rentebex.handler.AppStoreHandler;
import rentebex.handler.DialogHandler;
import rentebex.handler.ExchangeCodeHandler;
import rentebex.handler.ExitHandler;
import rentebex.handler.OnlineHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.handler.UpdateHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.CommonCloseListener;
import rentebex.listeners.DialogListener;
import rentebex.listeners.EditTextListener;
import rentebex.listeners.ExchangeListener;
import rentebex.modules.ExtendPay;
import rentebex.nativesdk.NativeADSDK;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 
 * SDK公共组件
 * 
 */
public class KengSDK implements ActivityLifeCycle {

	/* 处理器 */
	private static PayHandler payHandler;
	/**
	 * These handlers are static and built in initAppliction, except exitHandler and updateHandler,
	 * which initCore builds. exit() skips a missing exitHandler, while cheakUpdate needs initCore
	 * to have run.
	 */
	private static UpdateHandler updateHandler;
	private static OnlineHandler onlineHanlder;
	private static PluginHandler pluginHandler;
	private static AppStoreHandler appStoreHandler;
	private static AnnouncementHandler announcementHandler;
	private static ExitHandler exitHandler;
	/**
	 * The single instance, created in initAppliction and null until then.
	 */
	private static KengSDK mKengSDK;
	/**
	 * Float views exist only on a debug device and are made in initCore's delayed task; initCore
	 * sets both to null first.
	 */
	public static FloatView floatview1 = null;
	public static FloatView floatview2 = null;

	/**游戏传过来的视频广告位**/
	public static String VideoAdPos = null;
	
	/**
	 * Settings for the input screen, stored by showInput and reset by initCore.
	 */
	public static CommonCloseListener mCmmonCloseListener = null;
	public static EditTextListener mEditTextListener = null;
	public static String mHintText = null;
	public static int mWordNumber = 0;
	
	/**获取当前发布的版本**/
	public static String getVersion(){
		return "1.0.5";
	}
	
	// 是否是调试模式
	private static Boolean _isPhoneDebug = false;

	/**
	 * 初始化应用
	 */
	public static void initAppliction() {
		// mKengSDK is created here, and init(context) only returns it, so this method must run
		// before init.
		KengSDKEvents.init(); /* 游戏事件初始化 */
		onlineHanlder = new OnlineHandler(); /* 在线参数 */
		payHandler = new PayHandler(); /* 支付通用事件控制 */
		mKengSDK = new KengSDK();
		pluginHandler = new PluginHandler(); /* 初始化插件列表 */
		appStoreHandler = new AppStoreHandler("appstore_pkgname.json");
		announcementHandler = new AnnouncementHandler();
		// SD卡根目录下存在调试标记文件时视为测试设备
		String SDCardRoot = Environment.getExternalStorageDirectory() .getAbsolutePath() + File.separator;
		File file = new File(SDCardRoot + "android.rentebex.debug.test");
		_isPhoneDebug = file.exists();
		

	}

	/**
	 * 初始化应用
	 * 
	 * @param context
	 */
	public static KengSDK init(Context context) {
		// 初始化context
		Utils.init(context);

		// 初始化Activity启动配置
		ApplicationInitFactory.initActivity((Activity) context);
		// The context passed to init must be an Activity, since it is cast to one just above;
		// otherwise a ClassCastException is thrown.
		AndroidNotchHandler.notch(context);
		// Returns the instance built by initAppliction, or null if that has not run.
		return mKengSDK;
	}

	public static KengSDK getInstance() {
		return mKengSDK;
	}

	private KengSDK() {
		ZLog.log("KengSDK init start!");
	}

	/**
	 * 获取在线参数
	 * 
	 * @return
	 */
	public String getOnlineData(String key, String defulat) {
		// Only a null value is replaced by the caller's default.
		String value = onlineHanlder.getOnlieValue(key);
		return value == null ? defulat : value;
	}

	public AdParmasConfig getAdParamsConfig(String adPos){
		return onlineHanlder.getAdParmasConfig(adPos);
	}
	
	/**
	 * 清空点位次数（当需要多个点位同时计数的时用）
	 * @param adPos
	 */
	public void clearAdIntervalCount(String adPos){
		// PointConfig.canShow raises the count on each call and returns true on every step-th
		// call. With step 3, calls 1 and 2 give false and call 3 gives true. Clearing here
		// restarts that cycle at zero, and an unknown position is ignored.
		PointConfig point = PublicizesHandler.getInstance().plans.getPointConfig(adPos);
		if(point != null) point.clearCount();
	}
	
	/**
	 * 获取按钮可用性开关
	 * 
	 * @return
	 */
	public Boolean isOpen(String key) {
		PointConfig point =  PublicizesHandler.getInstance().plans.getPointConfig(key);
		// A configured ad position answers with its plan's availability for its type name, so type
		// 3 asks about "banner". Any other key falls back to the online switch value.
		return point != null ? point.plan.isAvailable(point.getType() ) :onlineHanlder.getSwitchOnlineValue(key);
	}

	/**
	 * 支付系统入口
	 * 
	 * @param id
	 */
	public void pay(int id) {
		// A stored order record for this id leads to the order exchange helper instead of a
		// payment. That helper only opens when orders are waiting, so if none are, nothing is
		// shown.
		if (PayOrderIDHandler.getOrderIDDataAt(id) != null) {
			// 有支付订单号缺失
			openPayOrderIDExchange();
		} else {
			PayHandler.getInstance().pay(id);
		}
	}

	/**
	 * 是否处于审核中（无在线参数时视为审核中）
	 * 
	 * @return
	 */
	public boolean isInReview() {
		String value = onlineHanlder.getSystemOnlineValue("IN_REVIEW");
		// Any value other than "1" counts as out of review; for example, "0" gives false.
		return value == null ? true : "1".equals(value);
	}

	/**
	 * 是否支持测试支付
	 * 
	 * @return
	 */
	public boolean isTestPay() {
		return DebugAlertDialog.getIsTestPay();
	}

	/**
	 * 展示广告
	 * @param adPos
	 */
	public void showAd(String adPos) {
		PublicizesHandler.getInstance().showAd(adPos);
	}

	/**
	 * 视频广告展示
	 * @param adPos
	 */
	public void showVideoAd(String adPos) {
		ZLog.log("输出从游戏那边传过来的广告位：" + adPos);
		// Cleared first, so a null position leaves no stale value and shows nothing.
		VideoAdPos = null;
		if (adPos != null) {
			VideoAdPos = adPos;
			PublicizesHandler.getInstance().showVideoAd(adPos);
		}
	}

	/**
	 * 判断是否可用
	 * @param adPos
	 */
	public Boolean isAvailable(String adPos) {
		// The logged availability comes from its own call, separate from the returned one.
		ZLog.log("输出游戏传入的广告位可用性：" + adPos + ":"	+ PublicizesHandler.getInstance().isAvailable(adPos));
		return PublicizesHandler.getInstance().isAvailable(adPos);
	}

	/**
	 * 显示退出
	 */
	public void exit() {
		if (exitHandler != null) {
			exitHandler.exit();
		}
	}

	// 显示Banner广告
	public void showBannerAd(String adPos) {
		PublicizesHandler.getInstance().showBannerAd(adPos);
	}

	// 关闭Banner广告
	public void closeBanner() {
		PublicizesHandler.getInstance().closeBannerAd();
	}

	/**
	 * 初始化数据
	 */
	public void initCore() {
		// The float views are dropped first, so the delayed task below starts from nothing.
		floatview1 = null;
		floatview2 = null;
		// 初始化广告
		PublicizesHandler.getInstance().init();

		// 退出处理
		exitHandler = new ExitHandler();

		// 支付初始化流程
		payHandler.init();

		// 检测更新
		updateHandler = new UpdateHandler();

		pluginHandler.init(); /* 初始化插件列表 */

		// 当当前为调试设备时，设置浮窗显示
		if (isPhoneDebug()) {
			ZLog.warring("当前为测试设备");
			// After one second, if the activity is still open, one float view is placed at (50,
			// 50) and another 270 pixels left of the right edge, so a width of 1080 puts it at
			// 810. Utils' context must be an Activity here.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
				    int screenWidth = wm.getDefaultDisplay().getWidth();
					if (!((Activity) Utils.getContext()).isFinishing()) {
						KengSDK.floatview1 = new FloatView((Activity) Utils.getContext(), 50, 50);
						KengSDK.floatview2 = new FloatView((Activity) Utils.getContext(), screenWidth - 270, 50);
						KengSDK.floatview2.setVisibility(View.GONE);//默认隐藏
					}
				}
			}, 1000);
		}

		// Clears the input-screen state left by any earlier showInput.
		mCmmonCloseListener = null;
		mEditTextListener = null;
		mHintText = null;
		mWordNumber = 0;
		
		// new Handler() binds to the calling thread's Looper, so initCore must run on a thread
		// that has one, such as the main thread. The native SDK starts after 500 ms, ahead of the
		// one-second debug task.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 初始化原生SDK
				NativeADSDK.init();
			}
		}, 500); // 延迟获取
	}

	/**
	 * 是否是测试设备
	 * 
	 * @return
	 */
	public Boolean isPhoneDebug() {
		return _isPhoneDebug;
	}

	/**
	 * 检测更新
	 */
	public void cheakUpdate() {
		// updateHandler is created in initCore, so this must be called after it.
		updateHandler.cheakUpdate();
	}

	/**
	 * 执行登录
	 */
	public boolean login() {
		// Each extend pay gets onLogin in list order until one returns TRUE. Null entries and a
		// null or false result are passed over, and an empty list or no TRUE result gives false.
		ArrayList<ExtendPay> _list = PayFactory.getExtendPayList();

		if (_list.size() != 0) {
			Iterator<ExtendPay> iterator = _list.iterator();
			while (iterator.hasNext()) {
				ExtendPay pay = iterator.next();
				if (pay != null) {
					if (Boolean.TRUE.equals(pay.onLogin())) return true;
				}
			}
		}
		return false;
	}

	/**
	 * 打开评论界面
	 * @param levelKey 关卡key
	 * @param group 分组key
	 */
	public void openCommentView(String levelKey,String group){
		// Same as the three-argument form with no token.
		openCommentView(levelKey, group, null);
	}
	
	/**
	 * 打开评论界面
	 * @param levelKey 关卡key
	 * @param group 分组key
	 * @param token 用户token
	 */
	public void openCommentView(String levelKey,String group, String token) {
		// Only whether a token exists is logged; its value is masked.
		ZLog.log("~~~~~~~输出游戏传过来的token:" + (token != null ? "***" : null));
		// The activity gets the token, level key and group as extras. It is started from Utils'
		// context, which must be an Activity because of the casts used to start it and to set the
		// transition.
		Intent intentCv = new Intent(Utils.getContext(), CommentViewActivity.class);
		intentCv.putExtra("token", token);
		intentCv.putExtra("levelKey", levelKey);
		intentCv.putExtra("group", group);
		((Activity) Utils.getContext()).startActivity(intentCv);
		((Activity) Utils.getContext()).overridePendingTransition(R.anim.comment_enter, R.anim.comment_exit);
	}

	/**
	 * 打开更多游戏
	 */
	public void openMoreGame() {
	}

	/**
	 * 显示兑换码
	 * @param listener
	 */
	public void showExchangeCode(ExchangeListener listener) {
		ExchangeCodeHandler.getInstance().showExchangeCode(listener);
	}

	/**
	 * 显示公告
	 */
	public void openAnnouncement() {
		Intent intent = new Intent(Utils.getContext(), NoticeAcyivity.class);
		Utils.getContext().startActivity(intent);
	}

	/**
	 * 打开支付订单列表助手
	 */
	public void openPayOrderIDExchange() {
		// Only logs when no order is waiting.
		if (PayOrderIDHandler.hasWaiting()) {
			ZLog.log("调起订单列表");
			PayOrderIDExchangeActivity.show();
		} else {
			ZLog.log("当前没有未发放道具的订单！");
		}
	}

	/**
	 * 显示一个弹出是编辑窗口（类似于提示框，游戏可以获取输入结果）
	 * @param title 该界面的标题
	 * @param mHint 输入框的默认文本
	 * @param number 限制输入的字符的个数
	 * @param listener 监听输入回调
	 */
	public void showModelInputView(String title, String mHint, int number, DialogListener listener) {
		// The confirm and cancel labels are fixed; the title, hint, length limit and listener pass
		// through unchanged.
		DialogHandler.getInstance().showEditDialog(title, mHint, "确定", "取消", number, listener);
	}

	/**
	 * 显示输入框
	 * @param mHint 输入框提示语句
	 * @param number 输入字符限制个数
	 * @param callbackListener 编辑窗口关闭监听
	 * @param editTextlistener 编辑输入监听
	 */
	public void showInput(String mHint, int number, CommonCloseListener callbackListener, EditTextListener editTextlistener) {

		// The values go into static fields before the activity starts, since the Intent carries no
		// extras.
		mHintText = mHint;
		mWordNumber = number;
		mCmmonCloseListener = callbackListener;
		mEditTextListener = editTextlistener;
		Intent intent = new Intent(Utils.getContext(), EditActivity.class);
		Utils.getContext().startActivity(intent);
	}

	/**
	 * 是否有大的当前可用广告
	 * @return
	 */
	public Boolean isHasBigBannerAd() {
		// During review this returns false without asking the native SDK; otherwise the SDK
		// decides.
		return !getInstance().isInReview() ? NativeADSDK.isHasBigBannerAd() : Boolean.valueOf(false);
	}

	// 显示大Banner广告
	public void showBigBannerAd() {
		// Showing is skipped during review, but closing below is not gated.
		if (!getInstance().isInReview()) {
			NativeADSDK.showBigBannerAd();
		}
	}

	// 关闭大Banner广告
	public void closeBigBannerAd() {
		NativeADSDK.closeBigBannerAd();
	}

	
	/*
	 * 系统生命周期函数--------------------------------------------
	 */

	@Override
	public void onResume() {
		// Each lifecycle callback logs its name and forwards to ActivityLifeCycleHandler with the
		// same arguments.
		ZLog.log("onResume");
		ActivityLifeCycleHandler.getInstance().onResume();
	}

	@Override
	public void onPause() {
		ZLog.log("onPause");
		ActivityLifeCycleHandler.getInstance().onPause();
	}

	@Override
	public void onDestroy() {
		ZLog.log("onDestroy");
		ActivityLifeCycleHandler.getInstance().onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		ZLog.log("onNewIntent");
		ActivityLifeCycleHandler.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ZLog.log("onActivityResult");
		ActivityLifeCycleHandler.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示广告动画界面
	 */
	public void showVideoStart() {
		Intent intent = new Intent(Utils.getContext(), VideoStartActivity.class);
		Utils.getContext().startActivity(intent);
	}

	/**
	 * 判断是否刘海屏
	 * @return
	 */
	public Boolean isNotch() {
		return AndroidNotchHandler.isNotch();
	}

	/**
	 * 获取屏蔽应用管理器
	 */
	public AppStoreHandler getAppStore() {
		// Returns the handler built in initAppliction from appstore_pkgname.json, or null before
		// that.
		return appStoreHandler;
	}

	/**
	 * 获取公告管理器
	 */
	public AnnouncementHandler getAnnouncemen() {
		return announcementHandler;
	}

	/**
	 * 获取插件管理器
	 */
	public PluginHandler getPlugin() {
		return pluginHandler;
	}

	@Override
	public void onStart() {
		ZLog.log("onStart");
		ActivityLifeCycleHandler.getInstance().onStart();
	}

	@Override
	public void onStop() {
		ZLog.log("onStop");
		ActivityLifeCycleHandler.getInstance().onStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		ZLog.log("onRequestPermissionsResult");
		ActivityLifeCycleHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		ZLog.log("ononRestartResume");
		ActivityLifeCycleHandler.getInstance().onRestart();
	}

}
