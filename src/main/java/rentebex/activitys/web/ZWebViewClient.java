package rentebex.activitys.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import rentebex.utils.Utils;

public class ZWebViewClient extends WebViewClient {

	public ZWebViewClient(Activity activity) {
	}

	/** 网页链接在本页打开，其他链接（应用商店、Deeplink）交给系统 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http")) {
			return false;
		}
		Utils.openUrl(url);
		return true;
	}
}
