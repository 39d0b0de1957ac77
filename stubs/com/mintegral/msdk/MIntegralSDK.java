// Stand-in for the Mintegral ad SDK entry point: nothing is contacted, init only checks the app id and key.
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    private boolean initialized;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<String, String>();
        config.put(APP_ID, appId);
        config.put(APP_KEY, appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context) {
        if (config != null && !TextUtils.isEmpty(config.get(APP_ID)) && !TextUtils.isEmpty(config.get(APP_KEY))) {
            initialized = true;
        }
    }

    // Read by the ad handlers, which live in other packages.
    public boolean isInitialized() {
        return initialized;
    }
}
