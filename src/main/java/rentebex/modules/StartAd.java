/*
 * Start ad built on ZAd; its one method takes an AdListener.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

public abstract class StartAd extends ZAd {
    public abstract void onInit(AdListener listener);
}
