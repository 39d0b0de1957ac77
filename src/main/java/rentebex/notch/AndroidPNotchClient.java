/*
 * Reads the display cutout of an activity's window through the framework WindowInsets API. On API
 * 28 or later, init keeps the activity's decor view and lets the window lay out into the
 * short-edge cutout. The queries then read the cutout from that view's root insets. On older API
 * levels _view stays null, so isNotch returns false and every inset is 0.
 */
package rentebex.notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class AndroidPNotchClient implements NotchClient {


    /**
     * Decor view whose root insets every query reads. It is null until init runs on API 28 or
     * later.
     */
    private View _view;
    private Context _context;

    @Override
    public boolean isNotch(){
        if(_view == null)
            return false;
        WindowInsets insets = _view.getRootWindowInsets();

        if(insets.getDisplayCutout() != null)
        {
            List<Rect> rects = insets.getDisplayCutout().getBoundingRects();

            // A cutout with no bounding rectangles counts as no notch.
            if(rects == null || rects.size() == 0)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // The context must be an Activity, otherwise the casts below fail.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P)
        {
            _context = context;
            _view = ((Activity)_context).getWindow().getDecorView();
            WindowManager.LayoutParams lp = ((Activity)_context).getWindow().getAttributes();
            //  设置缺口沉浸
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            ((Activity)_context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public int getLeftWidth() {
        // Safe inset in pixels on the left, or 0 when there is no view or no cutout. The other
        // three sides follow the same pattern.
        return _view == null || _view.getRootWindowInsets().getDisplayCutout() == null ? 0 : _view.getRootWindowInsets().getDisplayCutout().getSafeInsetLeft();
    }

    @Override
    public int getRightWidth() {
        return _view == null || _view.getRootWindowInsets().getDisplayCutout() == null ? 0 : _view.getRootWindowInsets().getDisplayCutout().getSafeInsetRight();
    }

    @Override
    public int getTopHeight() {
        return _view == null || _view.getRootWindowInsets().getDisplayCutout() == null ? 0 : _view.getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
    }

    @Override
    public int getBottomHeight() {
        return _view == null || _view.getRootWindowInsets().getDisplayCutout() == null ? 0 : _view.getRootWindowInsets().getDisplayCutout().getSafeInsetBottom();
    }

}
