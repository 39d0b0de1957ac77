package rentebex.modules;

/**
 * 所有广告的基类
 */
public abstract class ZAd {
}
