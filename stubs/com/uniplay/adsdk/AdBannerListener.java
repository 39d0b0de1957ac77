// Stand-in for the Uniplay ad SDK banner listener.
package com.uniplay.adsdk;

public interface AdBannerListener {

    void onAdShow(Object adView);

    void onAdError(String error);

    void onAdClick();
}
