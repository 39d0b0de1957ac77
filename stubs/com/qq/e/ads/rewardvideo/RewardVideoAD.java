// Stand-in for the GDT (Tencent) ad SDK: no ad server is reached; callbacks fire on the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    loaded = true;
                    listener.onADLoad();
                    listener.onVideoCached();
                } else {
                    listener.onError(new AdError(4001, "invalid app or placement id"));
                }
            }
        });
    }

    /**
     * Here a loaded ad fires show, exposure, completion, reward and close in one task; the real
     * SDK plays the video and reports these as it goes.
     */
    public void showAD() {
        final boolean wasLoaded = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (wasLoaded) {
                    listener.onADShow();
                    listener.onADExpose();
                    listener.onVideoComplete();
                    listener.onReward();
                    listener.onADClose();
                } else {
                    listener.onError(new AdError(4014, "ad not loaded"));
                }
            }
        });
    }
}
