/*
 * Treats the device as MIUI when the manufacturer is Xiaomi, ignoring case.
 */
package rentebex.utils;

import android.os.Build;

public class AndroidSystemUtils {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
