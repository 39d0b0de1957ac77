/*
 * Picks a cutout-measuring client by platform and exposes its measurements through static getters:
 * the Android P client on SDK level P and above, otherwise the MIUI client when
 * AndroidSystemUtils.isMIUI() is true. notch(context) must run first; until then, or when neither
 * case applies, every getter returns false or 0.
 */
package rentebex.handler;

import android.content.Context;
import android.os.Build;

import rentebex.notch.AndroidPNotchClient;
import rentebex.notch.NotchClient;
import rentebex.notch.XiaoMiNotch;
import rentebex.utils.AndroidSystemUtils;
import rentebex.utils.ZLog;

public class AndroidNotchHandler {
    private static NotchClient _client;

    public static void notch(Context context) {
        // Stays null on devices below P that are not MIUI, which leaves every getter at its
        // default.
        NotchClient t = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            t = new AndroidPNotchClient();
        } else if (AndroidSystemUtils.isMIUI()) {
            t = new XiaoMiNotch();
        }
        ZLog.warring("Notch Client is " + t + " ,SDK version is " + Build.VERSION.SDK_INT);
        // A later call replaces the previous client, even with null.
        _client = t;
        if (_client != null) {
            _client.init(context);
        }
    }

    public static boolean isNotch() {
        if (_client != null) {
            return _client.isNotch();
        }
        return false;
    }

    public static int getLeftWidth() {
        if (_client != null) {
            return _client.getLeftWidth();
        }
        return 0;
    }

    public static int getRightWidth() {
        if (_client != null) {
            return _client.getRightWidth();
        }
        return 0;
    }


    public static int getTopHeight() {
        if (_client != null) {
            return _client.getTopHeight();
        }
        return 0;
    }

    public static int getBottomHeight() {
        if (_client != null) {
            return _client.getBottomHeight();
        }
        return 0;
    }


}
