// Stand-in for the Lanmei video ad SDK: no ad server is reached; callbacks fire on the main looper.
package com.lam.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lam.listener.OnPlayListenner;
import com.lam.listener.OnReadyListenner;

public final class LamVideo {

    private static boolean initialized;
    private static boolean debugModel;
    private static boolean canPlay;

    private LamVideo() {
    }

    public static void init(Context context, String appKey, String channel) {
        initialized = !TextUtils.isEmpty(appKey);
    }

    public static void setDebugModel(boolean debug) {
        debugModel = debug;
    }

    public static void inReady(final OnReadyListenner listener) {
        final boolean ok = initialized;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    canPlay = true;
                    listener.onIsReady();
                } else {
                    listener.onNotReady("sdk not initialized");
                }
            }
        });
    }

    public static boolean isCanPlay() {
        return canPlay;
    }

    public static void playStimulateVideo(boolean landscape, final OnPlayListenner listener) {
        final boolean play = canPlay;
        canPlay = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (play) {
                    listener.onPlayFinish();
                    listener.onVideoDetailClose();
                    canPlay = true;
                } else {
                    listener.onPlayFail("video not ready");
                }
            }
        });
    }
}
