/*
 * Exchange outcome: JSON data on success, a code and message on error, or onChannel.
 */
package rentebex.listeners;

import org.json.JSONObject;

public interface ExchangeListener {
    void onSuccess(JSONObject data);
    void onError(int code, String msg);
    void onChannel();
}
