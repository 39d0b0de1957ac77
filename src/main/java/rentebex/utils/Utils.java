/*
 * Static helpers that all work through one stored Context, set by init. Any method that touches
 * mContext needs init to have run first. The helpers read app metadata, device, network and
 * package facts, and open web pages, links, deeplinks, other apps and store pages. They also
 * download APKs into the app's external downloads folder, named by the MD5 of the URL, install
 * them, and can end the process. openWebView, openUrl, openApp and openMoreGameAppStore start
 * activities without FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
 * Activity, so they expect mContext to be one.
 */
package rentebex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import com.download.library.DownloadImpl;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import rentebex.activitys.WebViewActivity;
import rentebex.handler.ApiHandler;
import rentebex.listeners.PostListener;

/**
 * SDK工具集
 */
public class Utils {

    private static Context mContext;

    /**
     * 设置当前的上下文
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Matches the pid against the running app processes; returns an empty string when that list is
     * null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * 读取AndroidManifest中application的meta-data
     */
    public static String getMetaDataKey(String key) {
        // Any value type becomes a string through String.valueOf, so an integer entry 123 comes
        // back as "123". A missing key or an absent metaData bundle gives null.
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppID() {
        // Null when the manifest has no such meta-data entry.
        return getMetaDataKey("KENG_APPID");
    }

    public static String getChannel() {
        return getMetaDataKey("KENG_CHANNEL");
    }

    public static String getDeviceId() {
        // Uses ANDROID_ID as the device id; on API 26 and later its value differs per app signing
        // key.
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode() {
        try {
            // Returns 0 when the package lookup fails.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives NONE. Any other connected type,
        // Ethernet included, is reported as MOBILE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getSHA1() {
        return getSignature("SHA-1");
    }

    public static String getSHA256() {
        return getSignature("SHA-256");
    }

    /**
     * 签名证书指纹，形如 AB:CD:...
     */
    private static String getSignature(String algorithm) {
        try {
            // Only the first signer's certificate is hashed. No signatures, or any failure such as
            // an unknown algorithm, yields null.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // A separator goes before every byte but the first, so bytes 0xAB and 0x0C give
                // "AB:0C". SHA-1 gives 20 pairs and SHA-256 gives 32.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密配置文件内容（Base64）
     */
    public static String decrypt(String text) throws Exception {
        // Only Base64-decodes the text and reads the bytes as UTF-8. Invalid Base64 throws
        // IllegalArgumentException to the caller.
        return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
    }

    public static Boolean getIsLandScape() {
        // Reads the current configuration, so the answer follows rotation at the time of the call.
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void showLongToast(final String msg) {
        // Posting to the main looper lets callers on any thread show a toast, since Toast.makeText
        // needs a Looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void openWebView(String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * @param color 网页背景色
     */
    public static void openWebView(String url, int color) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        mContext.startActivity(intent);
    }

    /**
     * 交给系统打开链接（浏览器、Deeplink等）
     */
    public static void openUrl(String url) {
        try {
            // Only a missing handler is caught and logged; other exceptions, such as one from a
            // null URL, reach the caller.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ZLog.error("无法打开链接：" + url);
        }
    }

    private static File getApkFile(String url) {
        // getExternalFilesDir can return null when shared storage is unavailable; the file name is
        // then used alone as a relative path.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Naming by the URL's MD5 maps the same URL to the same file, which existApk and
        // getApkFilePath rely on to find an earlier download.
        return new File(dir, SignUtils.md5(url) + ".apk");
    }

    /**
     * 下载APK，完成后进行安装
     */
    public static void donwloadApk(final String url) {
        ZLog.log("开始下载APK：" + url);
        // On success the downloaded file is installed at once; on failure only an error is logged.
        DownloadImpl.getInstance().enqueue(url, getApkFile(url), new DownloadImpl.DownloadListener() {
            @Override
            public void onResult(Throwable throwable, File file) {
                if (throwable != null) {
                    ZLog.error("APK下载失败：" + url + "，" + throwable.getMessage());
                } else {
                    installApk(file.getAbsolutePath());
                }
            }
        });
    }

    public static boolean existApk(String url) {
        return getApkFile(url).exists();
    }

    /**
     * @return 已下载APK的路径，未下载时为null
     */
    public static String getApkFilePath(String url) {
        File file = getApkFile(url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 应用是否已安装
     */
    public static boolean cheakApp(String pkg) {
        try {
            // Presence check only: the lookup succeeds for any installed package, so its result is
            // not kept.
            mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(String pkg) {
        // A package that is not installed, or that has no launcher activity, gives a null intent,
        // and nothing is started.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * 是否有应用能打开此Deeplink
     */
    public static boolean cheakDeeplink(String url) {
        // Resolves without starting anything, so true means at least one installed activity
        // handles the URL.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(mContext.getPackageManager()) != null;
    }

    public static void openDeeplink(String url) {
        // Same path as openUrl, so a deeplink with no handler is logged rather than thrown.
        openUrl(url);
    }

    /**
     * 在指定的应用商店中打开应用详情
     * @return 应用商店无法打开时为false
     */
    public static boolean openMoreGameAppStore(String pkg, String storePkg) {
        // Limiting the intent to storePkg lets only that store handle the market link. If the
        // store is missing or cannot handle it, the caught exception gives false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.setPackage(storePkg);
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void getServerTime(PostListener listener) {
        // Sends an empty parameter map; the listener receives the post result directly.
        ApiHandler.post("kengsdk/api/getServerTime", new HashMap<String, String>(), listener);
    }

    public static boolean foundClass(String className) {
        // Class.forName also initializes the class it finds, so that class's static initializers
        // run.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 关闭应用
     */
    public static void close() {
        // Finishing first closes the current screen; killProcess then ends the process in either
        // case.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
