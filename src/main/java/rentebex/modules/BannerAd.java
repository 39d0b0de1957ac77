/*
 * Banner ad: BaseAd's load and show, plus listener setup and close.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

public abstract class BannerAd extends BaseAd {
    public abstract void onInit(AdListener listener);

    public abstract void onClose();
}
