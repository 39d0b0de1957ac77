/*
 * Holds the payment singleton that loads the payment config and product table and routes pay
 * requests to the default payment channel. initAppliction must run first: it initialises
 * PayFactory and builds the instance, and until then getInstance returns null. The constructor
 * reads the config, builds the product table and hands each configured init class to
 * ApplicationInitFactory. init later starts the SDK platforms named in the config.
 */
package rentebex.handler;

import rentebex.config.PayCodeConfig;
import rentebex.config.PayConfig;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayHandler {

    private static PayHandler mPayHandler;

    public static PayHandler getInstance() {
        return mPayHandler;
    }

    public PayConfig config;
    public PayCodeConfig payCodes;

    public static void initAppliction() {
        PayFactory.init();
        // PayFactory.init runs on every call, but the instance is built only once.
        if (mPayHandler == null)
            mPayHandler = new PayHandler();
    }

    public PayHandler() {
        /*读取所有Pay的application并实例化*/
        config = new PayConfig("kengpaysdkv2.config");
        payCodes = new PayCodeConfig();
        onInitAllPay();
    }

    private void onInitAllPay() {
        String[] arr = config.getInitPayformName();
        if(arr == null) {
            ZLog.warring("读取支付映射配置表失败，配置表为空");
        }else{
            for (String pName : arr) {
                String pClass = config.getInitClassName(pName);
                if (pClass != null) {
                    ApplicationInitFactory.initApplictionInitClass(pClass);
                }
            }
        }
    }

    public void init() {
        PayFactory.initPay(config.getSDKPlatformNames());
    }

    public void pay(int payCode) {

        ZLog.log("输出当前支付PayFactory.getDefaultPay()：" + PayFactory.getDefaultPay());
        ZLog.log("输出当前支付上下文：" + Utils.getContext());
        // With no default channel, payCode is dropped and the user sees a dialog saying the game's
        // payment channel is closed or unavailable.
        if(PayFactory.getDefaultPay() != null) PayFactory.getDefaultPay().pay(payCode);
        else {
            DialogHandler.getInstance().showDialog(
                    "温馨提醒",
                    "该游戏的支付通道已关闭或不可用。"
            );
        }
    }

}
