/*
 * Object exposed to page JavaScript; its one annotated method finishes the activity given at
 * construction.
 */
package rentebex.activitys.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 网页中的 kengsdk 对象
 */
public class ZJsObject {
	private Activity mActivity;

	public ZJsObject(Activity activity) {
		mActivity = activity;
	}

	/** 网页调用 kengsdk.close() 关闭当前页 */
	@JavascriptInterface
	public void close() {
		mActivity.finish();
	}
}
