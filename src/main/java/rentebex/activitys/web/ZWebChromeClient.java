/*
 * Adds nothing to WebChromeClient's default behaviour; no method is overridden.
 */
package rentebex.activitys.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

public class ZWebChromeClient extends WebChromeClient {

	public ZWebChromeClient(Activity activity) {
	}
}
