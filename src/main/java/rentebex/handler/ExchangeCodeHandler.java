/*
 * Shows a gift-code redemption dialog with a text field. On confirm, it posts the entered code to
 * the redemption endpoint and reports the outcome to an ExchangeListener. The shared instance
 * exists only after initAppliction. dismiss is called only on success or cancel.
 */
package rentebex.handler;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.activitys.AlertDialog;
import rentebex.listeners.ExchangeListener;
import rentebex.listeners.PostListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class ExchangeCodeHandler {

    private static ExchangeCodeHandler mExchangeCodeHandler;

    public static ExchangeCodeHandler getInstance() {
        return mExchangeCodeHandler;
    }

    public static void initAppliction() {
        if (mExchangeCodeHandler == null) {
            mExchangeCodeHandler = new ExchangeCodeHandler();
        }
    }

    public void showExchangeCode(final ExchangeListener listener) {
        final AlertDialog myDialog = new AlertDialog(Utils.getContext()).builder();

        myDialog.setGone().
                setTitle("礼包兑换").
                setEdit().
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called without a null check, so showExchangeCode needs a non-null
                        // listener.
                        listener.onChannel();
                        myDialog.dismiss();
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = myDialog.getEditMsg();
                exchage(msg, new PostListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            int code = data.getInt("code");
                            // Code 0 means redeemed, and the whole response goes to onSuccess. Any
                            // other code shows the server message as a long toast and passes the
                            // code and message to onError.
                            if (code == 0) {
                                ZLog.log("输出当前兑换码数据格式："+data);
                                listener.onSuccess(data);
                                myDialog.dismiss();
                            } else {
                                Utils.showLongToast(data.getString("message"));
                                listener.onError(code,data.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        // Transport failures are reported as code 404 with a fixed network
                        // message, whatever the real cause.
                        listener.onError(404,"请检查网络，无法进行兑换");
                    }
                });
            }
        }).show();

    }

    public void exchage(String code, PostListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // These two fields go through ApiHandler.post, which adds the common fields and the
        // signature.
        params.put("redemption", "true");
        params.put("code", code);
        ApiHandler.post("kengsdk/api/getRedemptionCodeProduct", params, listener);
    }
}
