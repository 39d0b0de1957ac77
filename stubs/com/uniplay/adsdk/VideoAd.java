// Stand-in for the Uniplay ad SDK video ad: no ad server is reached; callbacks fire on the main looper.
package com.uniplay.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VideoAd {

    private static VideoAd instance;

    private String appId;
    private VideoAdListener listener;
    private boolean ready;

    private VideoAd() {
    }

    public static VideoAd getInstance() {
        if (instance == null) {
            instance = new VideoAd();
        }
        return instance;
    }

    public VideoAd init(Context context, String appId, VideoAdListener listener) {
        this.appId = appId;
        this.listener = listener;
        return this;
    }

    public void loadVideoAd() {
        final boolean ok = !TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onVideoAdReady();
                } else {
                    listener.onVideoAdFailed("3000");
                }
            }
        });
    }

    public void playVideoAd() {
        final boolean play = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (play) {
                    listener.onVideoAdStart();
                    listener.onVideoAdProgress(15, 15);
                    listener.onVideoAdComplete();
                    listener.onVideoAdClose();
                } else {
                    listener.onVideoAdFailed("video not ready");
                }
            }
        });
    }
}
