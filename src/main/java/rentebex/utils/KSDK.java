/*
 * Holds a debuggable-build flag, false until init reads FLAG_DEBUGGABLE through Utils' context,
 * and logs payment errors with a hint.
 */
package rentebex.utils;

import android.content.pm.ApplicationInfo;

public class KSDK {

    /** 是否为可调试的包 */
    public static Boolean isDebug = false;

    public static void init() {
        isDebug = (Utils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void errorPay(int code, String msg, String hint) {
        ZLog.error("支付错误[" + code + "]：" + msg, hint);
    }
}
