/*
 * Shows a web page given by the "url" intent extra in a WebView that has JavaScript on, a
 * "kengsdk" JavaScript bridge and local file access off. Chrome and page events go to the Z*
 * client classes, and downloads of .apk links start an APK download and close the screen. The
 * background comes from an optional "color" extra, and both the back key and the back image button
 * close the activity.
 */
package rentebex.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import rentebex.activitys.web.ZJsObject;
import rentebex.activitys.web.ZWebChromeClient;
import rentebex.activitys.web.ZWebViewClient;
import rentebex.baseframe.kengsdk.R;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class WebViewActivity extends KengBaseActivity {
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_web_view);
		
		webView = (WebView) findViewById(R.id.v_a_e_web);
		
		ZJsObject js=new ZJsObject(this);
		// Pages can call the ZJsObject's methods through the JavaScript name "kengsdk"; this only
		// works because JavaScript is enabled below.
		webView.addJavascriptInterface(js, "kengsdk");
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);     //自适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new ZWebChromeClient(this));
        webView.setWebViewClient(new ZWebViewClient(this));
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				ZLog.log("下载事件："+url);

				// A plain substring test, so any URL containing ".apk" anywhere counts; other
				// downloads are only logged and ignored.
				if(url.indexOf(".apk")!=-1){
					Utils.showLongToast("正在下载...");
					Utils.donwloadApk(url);
					finish();
				}
			}
		});


        Intent intent=getIntent();
        if(intent.hasExtra("color")){
        	// The default 0 is never used, since the extra is known to be present here.
        	webView.setBackgroundColor(intent.getIntExtra("color", 0));
        }else{
        	webView.setBackgroundColor(Color.TRANSPARENT);
        }

		// With no "url" extra this passes null to loadUrl.
		webView.loadUrl(intent.getStringExtra("url"));
		findViewById(R.id.v_a_e_backImgBtn).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back always closes the screen rather than going back in the page history; other keys get
		// the normal handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			consumed = true;
		}else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

}
