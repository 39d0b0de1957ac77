// Stand-in for the Mintegral ad SDK: no ad server is reached; callbacks fire on the main looper.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {

    /** Set by a test only: the user closes the video before it ends. */
    public static boolean closedEarly = false;

    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Loading makes no request here: it succeeds whenever the SDK reports initialized and the unit
     * id is non-empty, while the real Mintegral SDK fetches an ad and can fail for lack of fill.
     */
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

    public boolean isReady() {
        return ready;
    }

    public void show(String userId) {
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
                    if (!closedEarly) {
                        listener.onVideoComplete(unitId);
                    }
                    listener.onAdClose(!closedEarly, "reward", 1f);
                } else {
                    listener.onShowFail("no ad ready to show");
                }
            }
        });
    }
}
