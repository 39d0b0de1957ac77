// Stand-in for the Uniplay ad SDK splash listener.
package com.uniplay.adsdk;

public interface SplashAdListener {

    void onSplashAdShow();

    void onSplashAdFailed(String error);

    void onSplashAdDismiss();

    void onSplashAdClick();
}
