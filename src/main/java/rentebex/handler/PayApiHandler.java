/*
 * Reports payment orders to a remote order service and asks it to verify them. The client
 * overloads record the order locally through PayOrderIDHandler, fill a parameter map with app,
 * product, device and network details, and pass it to the map-based client. That method signs the
 * map, adds the signature as the sign field and POSTs the JSON. verify signs only the order id and
 * sends both as GET path segments. Both use the shared queue from ApiHandler and answer on the
 * given PayApiListener. PayHandler must be initialised first, since product data comes from its
 * singleton.
 */
package rentebex.handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.ProductData;
import rentebex.listeners.PayApiListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayApiHandler {

    public static String PayApiHandlerAA = "kd";
    public static String PayApiHandlerbb = "yx";

    /**
     * API is computed once when the class initialises, so later changes to the two fields above do
     * not alter it; every request path is appended to it.
     */
    public static String API = "https://api.sdkpay." + PayApiHandlerAA + PayApiHandlerbb + ".example/";

    /**
     * Looks up the product for payid in the PayHandler singleton, so that product must exist. When
     * isMessage is true the price form is used, which also sends money and channelId; otherwise
     * the form without them is used.
     */
    public static void client(final String orderId, final int payid, final int state, Boolean isMessage, final PayApiListener call) {
        ProductData data = PayHandler.getInstance().payCodes.getProductData(payid);
        if (isMessage) client(orderId, payid, data.getName(), data.getPrice(), state, call);
        else client(orderId, payid, data.getName(), state, call);
    }

    public static void client(final String orderId, final int payid,
                              final String payname, final int state, final PayApiListener call) {
        ZLog.log("输出当前orderId:" + orderId + "--" + payid + "--" + state);
        // The order is recorded and stored before the request is sent, so it exists locally even
        // if the request fails.
        PayOrderIDHandler.pushOrderID(orderId, payid, state);//把订单纳入管理
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", Utils.getMetaDataKey("KENG_APPKEY"));
        params.put("appVersion", Utils.getVersionCode());
        params.put("commodityId", payid);  //计费点
        params.put("commodityName", payname);   //计费点名称
        params.put("deliveryState", state);     //发货状态
        params.put("networkingWay", Utils.getNetworkType()); // 网络类型
        // Creation time is sent as milliseconds since the epoch, taken separately from the
        // formatted time that pushOrderID stores.
        params.put("orderCreateTime", new Date().getTime());
        params.put("orderId", orderId);
        params.put("userPhoneId", Utils.getDeviceId());
        client(params, call);

    }

    public static void client(final String orderId, final int payid, final String payname,
                              final float money, final int state, final PayApiListener call) {
        PayOrderIDHandler.pushOrderID(orderId, payid, state);//把订单纳入管理
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", Utils.getMetaDataKey("KENG_APPKEY"));
        params.put("appVersion", Utils.getVersionCode());
        params.put("commodityId", payid);  //计费点
        params.put("commodityName", payname);   //计费点名称
        params.put("deliveryState", state);     //发货状态
        params.put("money", (money + ".0"));
        params.put("networkingWay", Utils.getNetworkType()); // 网络类型
        params.put("orderCreateTime", new Date().getTime());
        params.put("orderId", orderId);
        params.put("userPhoneId", Utils.getDeviceId());
        params.put("channelId", Utils.getMetaDataKey("KENG_CHANNEL"));
        client(params, call);

    }

    /**
     * The signature is computed over the map before sign is added, so only the listed fields are
     * covered; it is upper-cased here but not in verify.
     */
    public static void client(Map<String, Object> params, final PayApiListener call) {
        String sign = ClientGetSignatureUtils.getSign(params);
        sign = sign.toUpperCase();//转大写
        JSONObject json = PayApiHandler.getParams(params, sign);
        ZLog.log("client.json=" + json.toString());
        JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST,
                API + "api/order/client", json
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonobj) {
                ZLog.log("支付请求完成：" + jsonobj.toString());
                if (call != null) {
                    // The first argument is the response object's hash code, not a value read from
                    // the reply; the full body goes as the second argument.
                    call.onCallBack(jsonobj.hashCode(), jsonobj.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (call != null) {
                    // Here too the code is the error's hash code, and the message is prefixed with
                    // a note that the order could not be created.
                    call.onError(error.hashCode(), "无法产生订单：" + error.getMessage());
                }
            }
        });
        RequestQueue queue = ApiHandler.getQueue();
        queue.add(newMissRequest);
    }

    public static void verify(final String orderId, final PayApiListener callback) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        // Only orderId is signed, and the signature keeps whatever case getSign returns.
        String sign = ClientGetSignatureUtils.getSign(params);
        ZLog.log("订单系统兑换中，输出orderId：" + orderId + "，输出params：" + params + "，输出sign：" + sign);
        ZLog.log("订单系统兑换中，输出api地址：" + API + "api/order/verify/" + orderId + "/" + sign);
        JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.GET,
                API + "api/order/verify/" + orderId + "/" + sign, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonobj) {

                ZLog.log("订单系统兑换中，输出jsonobj：" + jsonobj);
                if (callback != null) try {
                    // Here the callback code is the integer code field of the reply; if that field
                    // is missing, getInt throws and the callback is not called.
                    callback.onCallBack(jsonobj.getInt("code"), jsonobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.onError(error.hashCode(), error.getMessage());
            }
        });
        RequestQueue queue = ApiHandler.getQueue();
        queue.add(newMissRequest);
    }

    public static void delivery(String orderId) {

    }

    /**
     * Copies every map entry into a new JSONObject and then sets sign, so a sign key already in
     * the map would be replaced. Returns null if JSONObject rejects a value, such as a non-finite
     * number.
     */
    public static JSONObject getParams(Map<String, Object> map, final String sign) {
        try {
            JSONObject obj = new JSONObject();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object o = map.get(key);
                obj.put(key, o);
            }
            obj.put("sign", sign);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
