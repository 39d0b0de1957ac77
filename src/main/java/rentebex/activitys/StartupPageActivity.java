/*
 * Runs the startup screen: it makes sure the runtime permissions are in place, waits three
 * seconds, asks for a splash ad, then closes itself and opens the next screen. initApp is the
 * single way forward and is reached by three paths: directly below Android M, directly when every
 * permission is already granted, or from PermissionHelper's callback once the request finishes.
 * Permission results and activity results are passed on to the helper so that callback can fire.
 * The next screen depends on a stored "k_show_introductorypages" flag.
 */
package rentebex.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import rentebex.baseframe.kengsdk.R;
import rentebex.handler.PermissionHelper;
import rentebex.handler.StartAdHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.KSDK;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class StartupPageActivity extends KengBaseActivity{

	/**
	 * Created only on Android M and above, and only then; below M it stays null.
	 */
	PermissionHelper myPermission;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_start_vertical);
		Utils.init(this);
		hideBottomUIMenu();
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
			initApp();
		}else {
			ZLog.log("请求获取权限！");
			myPermission = new PermissionHelper(this);
			myPermission.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
				@Override
				public void onAfterApplyAllPermission() {
					ZLog.log("权限已应用！");
					initApp();
				}
			});
			// When permissions are already granted initApp runs here, so applyPermissions is
			// skipped and the listener above is not relied on.
			if (myPermission.isAllRequestedPermissionGranted()) {
				ZLog.log("已获得基本权限！");
				initApp();
			} else {
				ZLog.log("正在申请基本权限！");
				myPermission.applyPermissions();
			}
		}
		// Written on every creation, whichever permission path was taken.
		SharedObject.updateKey("k_click_Notice","unclick");
	}

	public void initApp(){
		ZLog.log("initApp");
		checkPermiss();
		// The three second delay keeps the startup layout on screen before the ad request; the
		// Handler is bound to the main thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ZLog.log("启动页关闭");
				showStartAd();
			}
		}, 3000);
	}

	/**
	 * Only does anything in debug builds, where it reads the permissions declared in the manifest
	 * and logs when that list cannot be read.
	 */
	private void checkPermiss(){
		if(KSDK.isDebug){
			PackageManager mPackageManage = this.getPackageManager();
			PackageInfo mPackageInfo;
			try {
				mPackageInfo = mPackageManage.getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
				String[] mStringArray = mPackageInfo.requestedPermissions;
				Log.i("name", mPackageInfo.packageName);
				if(mStringArray != null){
					for(int j = 0; j < mStringArray.length; ++j) {
					}
				}else{
					ZLog.log("权限配置[无法读取]");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private Boolean check(String type){
		if (ActivityCompat.checkSelfPermission(this, type) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
 	}

	public void showStartAd() {
		ZLog.log("开屏广告调起展示");
		// The success and error callbacks both lead to startIntroductoryPages, so a failed ad
		// never blocks startup.
		StartAdHandler.getInstance().requestOtherStartAd(new CommonCallListener() {	
			@Override
			public void onSuccess() {
				ZLog.log("广告调起展示成功");
				startIntroductoryPages();
			}
			@Override
			public void onError(int errorCode, String msg) {
				ZLog.log("广告调起展示失败，错误代码："+errorCode+"，错误信息："+msg);
				startIntroductoryPages();
			}
		});
	}
	
	public void startIntroductoryPages() {
		// Calls finish first, so this screen leaves the back stack whichever activity is started
		// next.
		finish();
		// Until the flag reads "showed" the introductory pages are opened; after that the activity
		// named by the KENG_ACTIVITY meta-data is started directly.
		if(!"showed".equals(SharedObject.getString("k_show_introductorypages"))){
			startActivity(new Intent(this, IntroductoryPagesActivity.class));
			return;
		}
		IntroductoryPagesActivity.runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		myPermission.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		myPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
