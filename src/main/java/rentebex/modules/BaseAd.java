/*
 * Adds loading, showing and a readiness check to ZAd.
 */
package rentebex.modules;

/**
 * 可加载、可展示的广告
 */
public abstract class BaseAd extends ZAd {
    public abstract Boolean isLoaded();

    public abstract void onLoad();

    public abstract void onShow();
}
