// Stand-in for the Uniplay ad SDK banner view: no ad server is reached; callbacks fire on the main looper.
package com.uniplay.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final String appId;
    private AdBannerListener listener;

    public AdView(Context context, String appId) {
        super(context);
        this.appId = appId;
    }

    public void setAdListener(AdBannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final boolean ok = !TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onAdShow(AdView.this);
                } else {
                    listener.onAdError("3000");
                }
            }
        });
    }
}
