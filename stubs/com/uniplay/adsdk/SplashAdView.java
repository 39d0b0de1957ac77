// Stand-in for the Uniplay ad SDK splash view: no ad server is reached; callbacks fire on the main looper.
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAdView extends FrameLayout {

    public SplashAdView(Activity activity, final ViewGroup container, String appId, final SplashAdListener listener) {
        super(activity);
        final boolean ok = !TextUtils.isEmpty(appId);
        if (ok) {
            container.addView(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSplashAdShow();
                    container.removeView(SplashAdView.this);
                    listener.onSplashAdDismiss();
                } else {
                    listener.onSplashAdFailed("3000");
                }
            }
        });
    }
}
