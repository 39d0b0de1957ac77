/*
 * Installs a process-wide uncaught-exception hook. init sets the singleton as the default handler
 * and keeps the previous one. Each crash is logged with its stack trace, then passed on to that
 * previous handler.
 */
package rentebex.utils;

import android.content.Context;
import android.util.Log;

/**
 * 捕捉未处理的异常，记录日志后交给系统处理
 */
public class CrashStack implements Thread.UncaughtExceptionHandler {

    private static CrashStack mCrashStack;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashStack getInstance() {
        if (mCrashStack == null) {
            mCrashStack = new CrashStack();
        }
        return mCrashStack;
    }

    public void init(Context context) {
        // The identity check stops a second init from saving this object as its own previous
        // handler, which would recurse on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ZLog.error("应用崩溃[" + thread.getName() + "]：" + Log.getStackTraceString(ex));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
