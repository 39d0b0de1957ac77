/*
 * Sets up the application's SDK pieces once, in the app's main process only. onCreate compares the
 * current process name with the package name so that secondary processes, such as remote services,
 * skip init. init then starts the components in a fixed order, ending with initKSDK, which writes
 * a startup report to the log: app name, id, channel, target SDK, version code, package, signing
 * hashes, SDK version and network type. In debug builds it also checks each declared content
 * provider authority.
 */
package rentebex.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.multidex.MultiDex;

import com.download.library.DownloadImpl;

import rentebex.core.KengSDK;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.handler.DialogHandler;
import rentebex.handler.ExchangeCodeHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.utils.CrashStack;
import rentebex.utils.KSDK;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class ZAppliction extends TransferApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		String processName = Utils.getProcessName(this, android.os.Process.myPid());
		ZLog.log("ZAppliction onCreate from "+processName);
		// A secondary process gets a name other than the bare package name, so none of the setup
		// below runs there.
		if(processName.equals(getPackageName())){
			init();
		}
	}
	
	private void init(){
		//注册multidex
		MultiDex.install(Utils.getContext());
		Utils.init(this);
		// The steps below run in this fixed order, and later handlers may depend on state set up
		// by the ones before them, so new steps should be added at the matching point.
		ApplicationInitFactory.initAppliction();
		//注册捕捉日志管理系统
		CrashStack.getInstance().init(this);
		//注册KengSDK-初始化的工具集，优先加载
		KengSDK.initAppliction();
		//初始化配置文件
		SharedObject.init(this);
		DownloadImpl.getInstance().with(this);
		//注册KengSDK-支付内核
		PayHandler.initAppliction();
		//注册KengPluginSDK
		PluginHandler.initAppliction();
		//注册KengGGSDK
		PublicizesHandler.initAppliction();
		//注册DialogHandler
		DialogHandler.initAppliction();
		//注册ExchangeCodeHandler
		ExchangeCodeHandler.initAppliction();
		
		// Set up after the pay components above; the order list and exchange adapter look orders
		// up through this handler.
		PayOrderIDHandler.init();
		
		//初始化KSDK
		initKSDK();
	}
	
	private void initKSDK(){
		KSDK.init();
		PackageInfo packageInfo;
		int pid = android.os.Process.myPid();
		ZLog.log("应用启动["+pid+"]");
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A failed lookup is not fatal; it only makes the app name fall back to the default
			// label below.
			packageInfo = null;
		}
		String appName = "未知应用";
		if(packageInfo!=null){
			appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
		}
		ZLog.log("应用名称["+appName+"]");
		ZLog.log("APPID["+Utils.getMetaDataKey("KENG_APPID")+"]");

		ZLog.log("渠道["+Utils.getMetaDataKey("KENG_CHANNEL")+"]");
		ZLog.log("TARGETSDK["+getApplicationInfo().targetSdkVersion+"]");
		ZLog.log("VERSIONCODE["+Utils.getVersionCode()+"]");
		
		ZLog.log("PKG[" + getPackageName() + "]");
		ZLog.log("APPSHA1[" + Utils.getSHA1() + "]");
		ZLog.log("APPSHA256["+ Utils.getSHA256()+"]");

		ZLog.log("KengSDK版本[" + KengSDK.getVersion() + "(v2)]");
		ZLog.log("网络状态["+ Utils.getNetworkType()+"]");
		if (KSDK.isDebug) {
			try {
				PackageInfo pack = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
				ProviderInfo p[] = pack.providers;
				if(p!=null) {
					for(ProviderInfo info : p){
						String provider = info.authority;
						ZLog.log("PROVIDERS["+provider+"|"+info.name+"]");
						// The check is a substring test: an authority of "com.x.files" passes for
						// package "com.x", and any authority without the package name is reported
						// as an error.
						if(provider.indexOf(getPackageName())==-1){
							ZLog.error("发现providers的规则没有包含你的包名，请定位："+provider,"每个providers只能有一个authority名，如果有多个相同的，会导致其中一个包体无法安装，请联系技术定位！");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
