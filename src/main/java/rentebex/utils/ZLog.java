package rentebex.utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * SDK日志，同时保留一份供调试面板查看
 */
public class ZLog {

    private static final String TAG = "KengSDK";

    /** 调试面板保留的最多行数 */
    private static final int MAX_LINES = 2000;

    /**
     * The last 2000 messages, oldest first.
     */
    public static ArrayList<String> logs = new ArrayList<String>();

    public static void log(String msg) {
        Log.i(TAG, msg);
        keep(msg);
    }

    public static void warring(String msg) {
        Log.w(TAG, msg);
        keep(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
        keep(msg);
    }

    /**
     * 各线程都会写日志，加锁保留，超出行数时丢弃最早的一行
     */
    private static synchronized void keep(String msg) {
        // Drops the oldest before adding, so the list never exceeds MAX_LINES.
        if (logs.size() >= MAX_LINES) {
            logs.remove(0);
        }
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
