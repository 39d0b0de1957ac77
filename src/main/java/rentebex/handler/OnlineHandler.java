/*
 * Loads online parameters once, at construction, and sorts each entry by its type into four lookup
 * maps: plain values (0), per-ad-point configs (1), system values (2) and boolean switches (3).
 * The request is asynchronous, so every getter answers as if nothing were configured until the
 * response arrives. That means null, or false for switches. This lasts for the instance's life if
 * the request fails or the code is not 0.
 */
package rentebex.handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.AdParmasConfig;
import rentebex.core.KengSDK;
import rentebex.listeners.PostListener;
import rentebex.utils.ZLog;

public class OnlineHandler {

    private JSONObject _onlineData;
    private Map<String,String> _onlineMaps = new HashMap<String, String>();
    private Map<String, AdParmasConfig> _adOnlineMaps = new HashMap<String, AdParmasConfig>();
    private Map<String,String> _systemOnlineMaps = new HashMap<String, String>();
    private Map<String,Boolean> _switchOnlineMaps = new HashMap<String, Boolean>();

    public OnlineHandler() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("type","-1");
        ApiHandler.post("kengsdk/api/getParamsOnlineList", params, new PostListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int code = data.getInt("code");
                    if (code == 0){
                        _onlineData = data;
                        JSONArray array = _onlineData.getJSONArray("data");
                        for (int i = 0; i< array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Entries of any other type are skipped. A later entry with the same
                            // key overwrites an earlier one in the same map.
                            if (obj.getInt("type") == 0) {
                                _onlineMaps.put(obj.getString("paramKey"), obj.getString("paramValue"));
                                ZLog.log("在线参数["+ obj.getString("paramKey") +"','"+obj.getString("paramValue")+"]");
                            } else if (obj.getInt("type") == 1){
                                // Type 1 rows are grouped by adPointKey: the first row for an ad
                                // point creates its config, and later rows add their key/value
                                // pair to it.
                                AdParmasConfig config = getAdParmasConfig(obj.getString("adPointKey"));

                                if (config == null) {
                                    config = new AdParmasConfig(obj.getString("adPointKey"));
                                    _adOnlineMaps.put(obj.getString("adPointKey"),config);
                                }
                                config.put(obj.getString("paramKey"),obj.getString("paramValue"));
                            } else if(obj.getInt("type") == 2 ){
                                _systemOnlineMaps.put(obj.getString("paramKey"), obj.getString("paramValue"));
                            } else if(obj.getInt("type") == 3 ){
                                // Only the exact string "1" becomes true; "0", "true" or "on" all
                                // become false.
                                _switchOnlineMaps.put(obj.getString("paramKey"), "1".equals(obj.getString("paramValue")));
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop and keeps the rows already stored.
                    e.printStackTrace();
                }
                ZLog.log("在线参数："+data.toString());
                // Also logs whether KengSDK reports review mode as on or off.
                ZLog.log("审核状态["+(KengSDK.getInstance().isInReview() ? "开" : "关")+"]");
            }

            @Override
            public void onError(String err) {
                ZLog.log("在线参数加载出错："+err);
            }
        });
    }

    public String getOnlieValue(String key) {
        // Null for any key not received, including before the response arrives.
        return _onlineMaps.containsKey(key) ? _onlineMaps.get(key) : null;
    }

    public AdParmasConfig getAdParmasConfig(String key){
        return _adOnlineMaps.containsKey(key) ? _adOnlineMaps.get(key) : null;
    }


    public String getSystemOnlineValue(String key) {
        return _systemOnlineMaps.containsKey(key) ? _systemOnlineMaps.get(key) : null;
    }

    public Boolean getSwitchOnlineValue(String key) {
        // A missing key yields false rather than null, so unknown switches read as off.
        return _switchOnlineMaps.containsKey(key) ? _switchOnlineMaps.get(key) : false;
    }
}
