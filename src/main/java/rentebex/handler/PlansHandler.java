/*
 * Fetches the ad plan and ad point setup from the "kengsdk/api/getAdPointAndPlanList" endpoint
 * through ApiHandler and fills three maps asynchronously in the response callback: plans keyed by
 * plan name, points keyed by point key, and per-platform parameter sets. Plans are parsed before
 * points because each point takes its plan from the plans map by planKey. The callback also
 * collects needLibs, the distinct platform keys across all plans, and then hands control to
 * PublicizesHandler.initNeedLibs. Until that callback has run, every getter finds empty maps and
 * needLibs is null.
 */
package rentebex.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.PlansConfig;
import rentebex.config.PointConfig;
import rentebex.config.PublicizesPlatformConfig;
import rentebex.listeners.PostListener;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

public class PlansHandler {
    private Map<String, PointConfig> pointConfigs = new HashMap<String, PointConfig>();
    private Map<String, PlansConfig> plansConfigs = new HashMap<String, PlansConfig>();
    private Map<String, PublicizesPlatformConfig> _publicizesPlatformConfig = new HashMap<String, PublicizesPlatformConfig>();


    /**
     * Null until a response with code 0 is parsed. It then holds each platform key once, in
     * first-seen order. With no plan entries, the empty string splits to a one-element array
     * holding an empty string.
     */
    public String[] needLibs;

    public PlansHandler() {
        ApiHandler.post("kengsdk/api/getAdPointAndPlanList", new HashMap<String, String>(), new PostListener() {
            @Override
            public void onSuccess(JSONObject mJSONObject) {
                ZLog.log("广告位数据:" + mJSONObject.toString());
                try {
                    // Responses with any other code are dropped without logging, so the maps stay
                    // empty.
                    if (mJSONObject.getInt("code") == 0) {
                        String mNeedLibs = "";
                        // org.json's getJSONObject throws JSONException when "data" or "plans" is
                        // missing. The catch below then ends all parsing.
                        JSONObject jPlans = mJSONObject.getJSONObject("data").getJSONObject("plans");
                        if (jPlans != null) {
                            Iterator<String> iterator = jPlans.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                PlansConfig mPlansConfig = new PlansConfig();
                                JSONArray jPlan = jPlans.getJSONArray(key);
                                for (int i = 0; i < jPlan.length(); i++) {
                                    JSONObject jPlanConfig = jPlan.getJSONObject(i);
                                    // Each plan entry adds its platform key with its weight to the
                                    // plan being built.
                                    mPlansConfig.put(jPlanConfig.getString("platformKey"), jPlanConfig.getInt("weight"));
                                    // Wrapping both sides in commas matches only whole keys. For
                                    // example, with the list "ab,c," and key "b", ",b," is not
                                    // found in ",ab,c,", so "b," is appended.
                                    if (("," + mNeedLibs).indexOf("," + jPlanConfig.getString("platformKey") + ",") == -1) {
                                        mNeedLibs += jPlanConfig.getString("platformKey") + ",";
                                    }
                                }
                                mPlansConfig.name = key;
                                plansConfigs.put(key, mPlansConfig);
                            }
                        }

                        // Drops the single trailing comma before splitting, so "a,b," becomes
                        // "a,b" and then {"a","b"}.
                        if (mNeedLibs.length() > 0 && mNeedLibs.lastIndexOf(",") == mNeedLibs.length() - 1) {
                            mNeedLibs = mNeedLibs.substring(0, mNeedLibs.length() - 1);
                        }
                        needLibs = mNeedLibs.split(",");

                        JSONObject jPoints = mJSONObject.getJSONObject("data").getJSONObject("points");
                        if (jPoints != null) {
                            Iterator<String> iterator = jPoints.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                PointConfig mPointConfig = new PointConfig();
                                JSONObject obj = jPoints.getJSONObject(key);
                                mPointConfig.planKey = obj.getString("planKey");
                                mPointConfig.pointKey = obj.getString("pointKey");
                                mPointConfig.type = obj.getInt("type");
                                // Points that name a plan absent from this response are skipped
                                // and never stored, so getPointConfig returns null for them.
                                if (!plansConfigs.containsKey(mPointConfig.planKey)) {
                                    continue;
                                }
                                // The point's plan is what clone returns on the named plan for
                                // this point's type.
                                mPointConfig.plan = plansConfigs.get(mPointConfig.planKey).clone(mPointConfig.getType());
                                pointConfigs.put(key, mPointConfig);
                            }
                        }

                        // The "params" section maps each platform name to an array of key/value
                        // objects, which are flattened into one PublicizesPlatformConfig per
                        // platform.
                        JSONObject jPublicizesPlatforms = mJSONObject.getJSONObject("data").getJSONObject("params");
                        if (jPublicizesPlatforms != null) {
                            Iterator<String> iterator = jPublicizesPlatforms.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                PublicizesPlatformConfig mPublicizesPlatformConfig = new PublicizesPlatformConfig();
                                mPublicizesPlatformConfig.name = key;
                                JSONArray parmases = jPublicizesPlatforms.getJSONArray(key);
                                for (int i = 0; i < parmases.length(); i++) {
                                    JSONObject obj = parmases.getJSONObject(i);
                                    mPublicizesPlatformConfig.put(obj.getString("key"), obj.getString("value"));
                                }
                                _publicizesPlatformConfig.put(key, mPublicizesPlatformConfig);
                            }
                        }
                        // Runs only after needLibs and all three maps are filled, so the library
                        // setup sees the final platform list.
                        PublicizesHandler.getInstance().initNeedLibs();
                    }
                } catch (JSONException e) {
                    // A JSON error leaves the maps filled only up to the failing entry. For
                    // example, a bad point entry still leaves every plan stored, and initNeedLibs
                    // is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors are ignored, leaving needLibs null and the maps empty.
                return;
            }
        });

    }


    /**
     * Returns null both for an unknown key and for a key stored with a null value.
     */
    public PointConfig getPointConfig(String pointKey) {
        if (pointConfigs.containsKey(pointKey)) {
            PointConfig pointConfig = pointConfigs.get(pointKey);
            if (pointConfig != null)
                return pointConfig;
        }
        return null;
    }

    /**
     * Takes a point key, not a plan name, and returns that point's own plan object, or null when
     * the point is unknown.
     */
    public PlansConfig getPlanConfig(String pointKey) {
        PointConfig pointConfig = getPointConfig(pointKey);
        return pointConfig != null ? pointConfig.plan : null;
    }

    /**
     * Looks up the plan by plan name, such as "CommentAd", rather than by point key.
     */
    public PlansConfig getPlanConfigByName(String name) {
        return plansConfigs.containsKey(name) ? plansConfigs.get(name) : null;
    }

    // Get Parmas configuration
    public PublicizesPlatformConfig getPubliceizesPlatformConfig(String key) {
        return _publicizesPlatformConfig.containsKey(key) ? _publicizesPlatformConfig.get(key) : null;
    }

    // Get point list
    public ArrayList<String> getPlansArrayList() {
        return SDKUtils.mapToArrayList(pointConfigs);
    }

    // Get platform name list
    public ArrayList<String> getPublicizesPlatformConfigArrayList() {
        return SDKUtils.mapToArrayList(_publicizesPlatformConfig);
    }
}
