/*
 * Server post result: parsed JSON on success, an error string otherwise.
 */
package rentebex.listeners;

import org.json.JSONObject;

public interface PostListener {
    void onSuccess(JSONObject data);
    void onError(String err);
}
