/*
 * Answers notch queries from system properties and framework resources. isNotch reads a property
 * through reflection, and the left and top sizes come from framework dimension resources. init
 * must supply the context before the size getters are called. Right and bottom are always 0.
 */
package rentebex.notch;

import android.content.Context;

import java.lang.reflect.Method;

public class XiaoMiNotch implements NotchClient {

    private Context _context;

    @Override
    public int getTopHeight() {
        int height = 0;
        // getIdentifier returns 0 when the resource does not exist, so height stays 0.
        int resourceId = _context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0)
            height = _context.getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    @Override
    public int getRightWidth() {
        return 0;
    }

    @Override
    public int getLeftWidth() {
        int width = 0;
        int resourceId = _context.getResources().getIdentifier("notch_width", "dimen", "android");
        if (resourceId > 0)
            width = _context.getResources().getDimensionPixelSize(resourceId);
        return width;
    }

    @Override
    public int getBottomHeight() {
        return 0;
    }

    @Override
    public boolean isNotch() {
          int result = 0;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // The method is invoked statically through reflection. Any failure is printed and
            // leaves result at 0, which reads as no notch.
            result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == 1 ;
    }

    @Override
    public void init(Context context) {
        _context = context;
    }
}
