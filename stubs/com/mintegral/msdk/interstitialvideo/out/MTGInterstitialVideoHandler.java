// Stand-in for the Mintegral ad SDK: no ad server is reached; callbacks fire on the main looper.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.MIntegralSDKFactory;

public class MTGInterstitialVideoHandler {

    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = !MIntegralSDKFactory.getMIntegralSDK().isInitialized() ? "sdk not initialized"
                : TextUtils.isEmpty(unitId) ? "unit id is empty" : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    ready = true;
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail(error);
                }
            }
        });
    }

    public void show() {
        final boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (wasReady) {
                    listener.onAdShow();
                    listener.onVideoComplete(unitId);
                    listener.onAdClose(true);
                } else {
                    listener.onShowFail("no ad ready to show");
                }
            }
        });
    }
}
