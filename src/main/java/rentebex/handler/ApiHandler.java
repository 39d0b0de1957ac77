/*
 * Sends JSON POST requests to paths under a fixed root URL through one shared Volley queue and
 * hands the reply or an error string to a PostListener. post adds app, channel, device and version
 * fields plus a signature. postMeitu only signs the caller's own entries. Both end in basePost,
 * which builds and enqueues the request.
 */
package rentebex.handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

import rentebex.listeners.PostListener;
import rentebex.utils.SignUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class ApiHandler {

    public static String ApiHandlerAA = "sdk";
    public static String ApiHandlerbb = "service";
    /**
     * Built from the two fields above once, at class initialization; changing those fields later
     * does not change root.
     */
    public static String root = "https://api." + ApiHandlerAA + ApiHandlerbb + ".example/";
    /**
     * Sent as the apiVersion field by post.
     */
    public static int apiVersion = 1000;

    private static RequestQueue queue;

    /**
     * 所有请求共用一个队列，不再每次请求新开工作线程
     */
    public static synchronized RequestQueue getQueue() {
        // The method is synchronized, so two threads cannot both see null and create two queues.
        // The application context keeps the queue from holding an activity.
        if (queue == null) {
            queue = Volley.newRequestQueue(Utils.getContext().getApplicationContext());
        }
        return queue;
    }

    public static void post(String url, Map<String, String> params, PostListener listener) {
        // The caller's map is modified in place. The signature is computed over the map as it
        // stands after the common fields are added, and is put last.
        if (params != null) {
            params.put("appId", Utils.getAppID());
            params.put("channel", Utils.getChannel());
            params.put("deviceId", Utils.getDeviceId());
            params.put("version", String.valueOf(Utils.getVersionCode()));
            params.put("apiVersion", String.valueOf(apiVersion));
            String sign = SignUtils.getSign(params, "YOUR_SIGN_KEY");
            params.put("signature", sign);
        }
        basePost(url, params, listener);
    }

    public static void postMeitu(String url, Map<String, String> params, PostListener listener) {
        // Unlike post, no common fields are added; the signature covers only what the caller
        // supplied.
        if (params != null) {
            String sign = SignUtils.getSign(params, "YOUR_SIGN_KEY");
            params.put("signature", sign);
        }
        basePost(url, params, listener);
    }

    private static void basePost(String url, Map<String, String> params, PostListener listener) {
        // A null map sends a null body and, in both callers, skips the extra fields and the
        // signature.
        JSONObject obj = null;
        if (params != null) {
            obj = new JSONObject(params);
        }
        // Logs the request as an equivalent curl command; a null body is shown as {}.
        ZLog.log("curl -X POST '" + root + url + "' -H 'accept: */*' -H 'Content-Type: application/json' -d '" + (obj == null ? "{}" : obj.toString()) + "'");
        JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST, root + url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonobj) {
                        listener.onSuccess(jsonobj);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With an HTTP response, the message carries the status code and the raw
                        // body decoded with the platform charset. Without one, for example when
                        // there is no connection, only the exception message is passed.
                        if (error.networkResponse != null) {
                            listener.onError("VolleyError post " + error.networkResponse.statusCode + " " + new String(error.networkResponse.data));
                        } else {
                            listener.onError("VolleyError post " + error.getLocalizedMessage());
                        }
                    }
                });
        // Enqueuing starts the request; Volley delivers both callbacks on the main thread.
        getQueue().add(newMissRequest);
    }
}
