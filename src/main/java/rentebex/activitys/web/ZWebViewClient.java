/*
 * Uses WebViewClient's default handling unchanged; no method is overridden.
 */
package rentebex.activitys.web;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 链接在当前网页中打开
 */
public class ZWebViewClient extends WebViewClient {

	public ZWebViewClient(Activity activity) {
	}
}
