/*
 * Keeps the list of payment orders in memory and mirrors it as a JSON array in SharedObject under
 * pay_order_id_manager. init must run before anything else, since it creates the list and reloads
 * stored entries through pushOrderID. Every change that adds, marks or removes an order rewrites
 * the whole stored array. Lookups by payid scan from the newest entry and lookups by order id from
 * the oldest. State 0 marks the orders treated as waiting and 1 the delivered ones. It also
 * generates random order ids.
 */
package rentebex.handler;

import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.OrderStateConfig;
import rentebex.data.OrderIDData;
import rentebex.data.ProductData;
import rentebex.listeners.PayApiListener;
import rentebex.utils.SharedObject;
import rentebex.utils.ZLog;

public class PayOrderIDHandler {

    /**
     * Shared static list; getOrderIDs hands out this same list, so outside changes to it are
     * stored only on the next save.
     */
    private static ArrayList<OrderIDData> ordersList;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void init() {
        ordersList = new ArrayList<OrderIDData>();

        String arrData = SharedObject.getString("pay_order_id_manager");
        ZLog.log("初始化时，请求订单数据，输出订单数据：" + arrData);
        // A missing key leaves the list empty; malformed JSON is logged and also leaves it empty.
        if (arrData != null) {
            try {
                JSONArray ar = new JSONArray(arrData);
                parsing(ar);
            } catch (JSONException e) {
                Log.e("KengSDK", "Error:Pay order ArrData data is error, ArrData value is '" + arrData + "'");
                e.printStackTrace();
            }
        }
    }

    private static void parsing(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                // Re-adding through pushOrderID keeps the stored time but saves after each entry,
                // so entries that fail to parse, or whose payid has no product, drop out of the
                // rewritten storage.
                pushOrderID(obj.getString("orderId"), obj.getInt("payid"), obj.getInt("state"), obj.getString("time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<OrderIDData> getOrderIDs() {
        return ordersList;
    }

    public static void pushOrderID(final String orderId, final int payid, final int state) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String timeString = formatter.format(curDate);
        pushOrderID(orderId, payid, state, timeString);
    }

    public static void pushOrderID(final String orderId, final int payid,
                                   final int state, final String time) {
        // Needs PayHandler's singleton. A payid with no product is logged and the order is not
        // kept. There is no duplicate check, so the same orderId can appear twice.
        ProductData payData = PayHandler.getInstance().payCodes.getProductData(payid);
        if(payData == null) {
            ZLog.error("计费点信息获取失败，无法获取订单信息!");
        }else {
            try {
                OrderIDData data = new OrderIDData(orderId, payid, payData.getName(),
                        payData.getDesc(), payData.getPrice(), state, time);
                ordersList.add(data);
                saveOrderIDData();
            } catch (Exception e) {
                e.printStackTrace();
                ZLog.log("订单存储存在异常，抛出异常：" + e.getMessage());
            }
        }

    }

    /**
     * Takes the newest order for payid that is still in state 0; with none it answers code 600 at
     * once, so call must not be null here.
     */
    public static void verifyPayID(int payid, PayApiListener call) {
        OrderIDData data = getOrderIDDataAt(payid);
        if (data != null) {
            PayApiHandler.verify(data.orderId, call);
        } else {
            call.onCallBack(600, "local is null order data.");
        }

    }

    public static void verifyOrderID(String orderId, PayApiListener call) {
        OrderIDData data = getOrderIDDataAt(orderId);
        if (data != null) {
            PayApiHandler.verify(data.orderId, call);
        } else {
            call.onCallBack(600, "local is null order data.");
        }
    }

    public static void deliveryOrderID(String orderId) {
        OrderIDData data = getOrderIDDataAt(orderId);
        if (data != null) {
            // Marks the order delivered but keeps the entry, so lookups by order id still find it;
            // the log line is written even when the id is unknown.
            data.state = 1;
            saveOrderIDData();
        }
        Log.i("KengSDK", orderId + "已成功发货！");
    }

    public static void errorOrderID(String orderId) {
        OrderIDData data = getOrderIDDataAt(orderId);
        if (data != null) {
            // The state change matters only to other holders of this object, such as a list from
            // getWaitingOrderIDDatas, since the entry is removed next.
            data.state = OrderStateConfig.ERROR;
            ordersList.remove(data);
            saveOrderIDData();
        }
        Log.i("KengSDK", orderId + "无效订单！");
    }

    private static void saveOrderIDData() {
        ZLog.log("输出当前订单：" + ordersList);
        JSONArray arr = new JSONArray();
        for (OrderIDData or : ordersList) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderId", or.orderId);
                obj.put("payid", or.payid);
                obj.put("state", or.state);
                obj.put("time", or.time);
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedObject.updateKey("pay_order_id_manager", arr.toString());
    }

    public static OrderIDData getOrderIDDataAt(final String orderId) {
        // orderId must be non-null; with duplicates the oldest match wins.
        for (OrderIDData data : ordersList) if (orderId.equals(data.orderId)) return data;
        return null;
    }

    public static OrderIDData getOrderIDDataAt(final int payid) {
        return getOrderIDDataAt(payid, 0);
    }

    public static OrderIDData getOrderIDDataAt(final int payid, final int state) {
        for (int i = ordersList.size() - 1; i >= 0; i--) {
            OrderIDData data = ordersList.get(i);
            if (payid == data.payid && data.state == state) return data;
        }
        return null;
    }

    public static ArrayList<OrderIDData> getWaitingOrderIDDatas() {
        ArrayList<OrderIDData> wDatas = new ArrayList<OrderIDData>();
        for (int i = ordersList.size() - 1; i >= 0; i--) {
            OrderIDData data = ordersList.get(i);
            if (data.state == 0) wDatas.add(data);
        }
        return wDatas;
    }

    public static String getOrderID() {
        return getOrderID(36);
    }

    public static Boolean hasWaiting() {
        ZLog.log("订单数据:" + ordersList);
        for (OrderIDData data : ordersList) {
            // Counts state 2 as waiting too, while getWaitingOrderIDDatas returns only state 0.
            if (data.state == 0 || data.state == 2) {
                return true;//有待兑换订单
            }
        }
        return false;

    }

    /**
     * Builds the two-part prefix, then random lowercase letters, then the trailing digits of the
     * current millisecond time. With the default 36 and a 13-digit timestamp, len becomes 32 and
     * rendLength 16; the timestamp is not longer, so rendLength shrinks to 13, giving 4 + 13
     * letters + 13 digits = 30 characters. With len 20, len becomes 16 and rendLength 8, and the
     * last 8 digits are kept, giving 20 characters.
     */
    public static String getOrderID(int len) {
        final String AA = "kd";
        final String bb = "yx";
        String randomStr = "";
        String timeStr = "";
        len -= (AA + bb).length();
        int rendLength = len / 2;
        timeStr = new Date().getTime() + "";
        boolean reverse = (len / 2 > rendLength) ? true : false;
        if (timeStr.length() > rendLength) {
            timeStr = timeStr.substring(timeStr.length() - (rendLength + (reverse ? 1 : 0)));
        } else {
            rendLength += (timeStr.length() - rendLength);
        }
        String chars = "qwertyuioplkjhgfdsazxcvbnm";
        for (int n = 0; n < rendLength; n++) {
            // Each position is drawn by SecureRandom from the 26 letters.
            randomStr += chars.charAt(RANDOM.nextInt(chars.length()));
        }
        String key = AA + bb + randomStr + timeStr;
        return key;
    }
}
