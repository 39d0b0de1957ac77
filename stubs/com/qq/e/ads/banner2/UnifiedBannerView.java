// Stand-in for the GDT (Tencent) ad SDK: no ad server is reached; callbacks fire on the main looper.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Nothing is fetched or drawn here: onADReceive fires whenever both ids are non-empty, unlike
     * the real GDT banner, which requests and renders an ad and can report no fill.
     */
    public void loadAD() {
        if (destroyed) {
            return;
        }
        final boolean ok = hasIds();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (ok) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError(4001, "invalid app or placement id"));
                }
            }
        });
    }

    public void setRefresh(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (destroyed || !hasIds()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onADExposure();
                }
            }
        });
    }

    private boolean hasIds() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
    }
}
