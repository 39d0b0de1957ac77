package rentebex.utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * SDK日志，同时保留一份供调试面板查看
 */
public class ZLog {

    private static final String TAG = "KengSDK";

    public static ArrayList<String> logs = new ArrayList<String>();

    public static void log(String msg) {
        Log.i(TAG, msg);
        logs.add(msg);
    }

    public static void warring(String msg) {
        Log.w(TAG, msg);
        logs.add(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
        logs.add(msg);
    }

    /**
     * @param msg 错误信息
     * @param hint 处理建议
     */
    public static void error(String msg, String hint) {
        error(msg + "\n" + hint);
    }
}
