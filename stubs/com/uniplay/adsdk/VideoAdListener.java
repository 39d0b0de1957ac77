// Stand-in for the Uniplay ad SDK video listener.
package com.uniplay.adsdk;

public interface VideoAdListener {

    void onVideoAdReady();

    void onVideoAdFailed(String error);

    void onVideoAdStart();

    void onVideoAdProgress(int current, int total);

    void onVideoAdComplete();

    void onVideoAdClose();
}
