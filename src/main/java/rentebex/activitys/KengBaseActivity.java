/*
 * Base activity for SDK screens that offers a helper to hide the navigation and status bars in
 * sticky immersive mode.
 */
package rentebex.activitys;

import android.app.Activity;
import android.view.View;

/**
 * SDK界面的基类
 */
public class KengBaseActivity extends Activity {

	/**
	 * 隐藏虚拟按键，全屏显示
	 */
	protected void hideBottomUIMenu() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
