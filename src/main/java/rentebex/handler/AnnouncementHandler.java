/*
 * Requests the announcement list when an instance is built and fills an in-memory list with one
 * AnnouncementData per element of the response's data array. The request is asynchronous, so the
 * list is empty until the callback runs. It stays empty if the request fails or the code is not 0.
 */
package rentebex.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.AnnouncementData;
import rentebex.listeners.PostListener;
import rentebex.utils.ZLog;

public class AnnouncementHandler {
    private ArrayList<AnnouncementData> list = new ArrayList<>();
    private JSONArray _array;

    public AnnouncementHandler() {
        Map<String, String> params = new HashMap<>();
        ApiHandler.post("kengsdk/api/getAnnouncementList", params, new PostListener() {
            @Override
            public void onSuccess(JSONObject data) {
                ZLog.log("公告内容：" + data.toString());
                try {
                    int code = data.getInt("code");
                    // Only code 0 counts as success. A parse error part way through keeps the
                    // entries already added.
                    if (code == 0) {
                        _array = data.getJSONArray("data");
                        for (int i = 0; i < _array.length(); i++) {
                            JSONObject obj = _array.getJSONObject(i);
                            AnnouncementData _data = new AnnouncementData(obj);
                            list.add(_data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                ZLog.error("公告内容获取失败：" + err);
            }
        });
    }

    /**
     * Returns the live list itself, so entries added later by the callback appear in a list a
     * caller already holds.
     */
    public ArrayList<AnnouncementData> getAnnouncemenConfig() {
        return list;
    }
}
