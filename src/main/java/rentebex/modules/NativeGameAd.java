/*
 * Extends ZAd directly: it can show, close and report readiness, but has no load method of its
 * own.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

public abstract class NativeGameAd extends ZAd {
    public abstract void onInit(AdListener listener);

    public abstract void onShow();

    public abstract void onClose();

    public abstract Boolean isLoaded();
}
