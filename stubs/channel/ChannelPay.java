// Stand-in for the channel's billing and sign-in SDK (named in kengpaysdkv2.config): no payment or
// account service is reached. It answers unpaid and not signed in; only a test's own call sets otherwise.
package channel;

import java.util.HashMap;
import java.util.Map;

import rentebex.config.OrderStateConfig;
import rentebex.data.UserData;
import rentebex.handler.PayApiHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PayApiListener;
import rentebex.listeners.PayListener;
import rentebex.modules.BasePay;
import rentebex.modules.ExtendPay;
import rentebex.utils.ZLog;

public class ChannelPay extends BasePay implements ExtendPay {

    /** Set by a test only: the user pays. */
    public static boolean paid = false;
    /** Set by a test only: the signed-in user. */
    public static UserData user = null;
    /** Set by a test only: the channel shows its own exit dialog. */
    public static boolean handlesExit = false;

    private PayListener mPayListener;

    @Override
    public void onInit(PayListener listener) {
        mPayListener = listener;
    }

    @Override
    public void pay(final int id) {
        final String orderId = PayOrderIDHandler.getOrderID();
        ZLog.log("渠道支付[" + PayHandler.getInstance().payCodes.getStringPayCode("channel", id) + "]订单：" + orderId);
        PayApiHandler.client(orderId, id, OrderStateConfig.WAIT, true, new PayApiListener() {
            @Override
            public void onCallBack(int code, String msg) {
                if (!paid) {
                    mPayListener.onPostPay(false, id);
                    return;
                }
                // the channel's server tells the order server that the order is paid
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("orderId", orderId);
                params.put("deliveryState", OrderStateConfig.SUCCEED);
                PayApiHandler.client(params, new PayApiListener() {
                    @Override
                    public void onCallBack(int code, String msg) {
                        mPayListener.onPostPay(true, id);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mPayListener.onPostError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                mPayListener.onPostError(code, msg);
            }
        });
    }

    @Override
    public Boolean onLogin() {
        UserData.init(user);
        return true;
    }

    @Override
    public Boolean onExit() {
        return handlesExit;
    }
}
