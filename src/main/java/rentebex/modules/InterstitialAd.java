/*
 * Interstitial ad: BaseAd's load and show, plus listener setup.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

public abstract class InterstitialAd extends BaseAd {
    public abstract void onInit(AdListener listener);
}
