package lib.core.LibAdMin;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.modules.ApplicationInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class SDKInit extends ApplicationInit {

	private static MIntegralSDK sdk;

	@Override
	public void onInit(CommonCallListener mOnInitListener) {
		ZLog.log("Min广告SDK开始初始化");

		final PublicizesPlatformConfig mConfig = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("min");

        // Without the "min" platform config, initialisation stops here and the SDK is never set
        // up.
        if (mConfig == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

		// Assigned only after the config is found, so sdk stays null when the config is missing.
		sdk = MIntegralSDKFactory.getMIntegralSDK();

        String mAppid = mConfig.getValue("MIN_APPID");
        String mAppKey = mConfig.getValue("MIN_APPKEY");

        ZLog.log("Min广告SDK当前appid:" + mAppid);

        // 初始化设置
        Map<String, String> map = sdk.getMTGConfigurationMap(mAppid, mAppKey);

		// The SDK is initialised with the application context from Utils.
		sdk.init(map, Utils.getContext());
	}
}
