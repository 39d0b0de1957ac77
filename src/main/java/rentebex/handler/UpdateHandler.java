/*
 * Checks for a newer app version by posting to "kengsdk/api/getLastVersionInfo". When the server
 * answers with code 0 and a higher versionCode than the local one, it shows a confirm dialog
 * through DialogHandler. Confirming hands the package name and URL to the KengSDK app store for
 * download. Server errors, network errors and parse errors are only logged, and nothing is
 * retried.
 */
package rentebex.handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.activitys.AlertDialog;
import rentebex.core.KengSDK;
import rentebex.listeners.DialogListener;
import rentebex.listeners.PostListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class UpdateHandler {

    public void cheakUpdate() {
        ApiHandler.post("kengsdk/api/getLastVersionInfo", new HashMap<String, String>(), new PostListener() {
            @Override
            public void onSuccess(JSONObject mJSONObject) {

                try {
                    int statCode = mJSONObject.getInt("code");
                    if (statCode == 0) {
                        int localVersionCode = Utils.getVersionCode();
                        int serverVersionCode = mJSONObject.getJSONObject("data").getInt("versionCode");
                        // Declared final so the dialog's inner class can use them. They are read
                        // before the version comparison, so a missing key throws JSONException
                        // even when no update is needed.
                        final String pkg = mJSONObject.getJSONObject("data").getString("channelPackageName");
                        final String url = mJSONObject.getJSONObject("data").getString("url");

                        // Strict comparison: local 5 against server 7 shows the dialog, while
                        // equal codes only log a warning.
                        if (localVersionCode < serverVersionCode) {
                            DialogHandler.getInstance().showDialog("新内容更新", "最新版本为" + serverVersionCode + "，是否将当前版本进行升级？",
                                    "升级", "取消", new DialogListener() {

                                        @Override
                                        public void onSure(AlertDialog pDialog) {
                                            KengSDK.getInstance().getAppStore().downloadApp(pkg, url);
                                        }

                                        @Override
                                        public void onChannel() {
                                        }
                                    });
                        } else {
                            ZLog.warring("检查更新成功：当前最新版本为" + localVersionCode + "，无需更新。");
                        }

                    } else {
                        ZLog.warring("检测更新失败：" + mJSONObject.getString("message"));
                    }

                } catch (JSONException e) {
                    // Malformed responses are only printed, and the user sees nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                ZLog.warring("检测更新失败：" + error);
            }
        });
    }

}
