/*
 * Adds a small button to the activity's window manager as an overlay window, and tapping it opens
 * the SDK debug tools. The window is anchored top-right, 220 by 120 pixels, at the given x and y
 * offsets. It is not focusable, so key input still goes to the activity.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.DebugHandler;

public class FloatView extends RelativeLayout {

	private WindowManager windowManager;
	private WindowManager.LayoutParams wmParams;

	private final Button mFloatIcon;

	public FloatView(final Activity context, int x, int y) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.rentebex_floatview, this);
		mFloatIcon = (Button) findViewById(R.id.rentebex_float_icon);

		// Both checks call the same method. Once addView has attached the view, getParent is no
		// longer null, so the guard adds the view at most once.
		if (KengSDK.floatview1 == null)
			addFloatView(context, x, y);

		if (KengSDK.floatview2 == null)
			addFloatView(context, x, y);
	}

	// 将悬浮窗View添加到窗口管理器中
	public void addFloatView(final Activity context, int x, int y) {
		if (mFloatIcon != null && getParent() == null) {
			mFloatIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DebugHandler.showDebugTools();
				}
			});
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wmParams = new WindowManager.LayoutParams();
			wmParams.format = PixelFormat.RGBA_8888;
			// With RIGHT gravity, x is measured from the right edge of the screen.
			wmParams.gravity = Gravity.TOP
					| Gravity.RIGHT;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			wmParams.width = 220;
			wmParams.height = 120;
			wmParams.y = y;
			wmParams.x = x;
			windowManager.addView(this, wmParams);
		}
	}
}
