/*
 * Platform side of feed ads: createAd returns a FlowDataAd to load.
 */
package rentebex.modules;

/**
 * 可创建信息流广告的广告平台
 */
public interface FlowAd {
    FlowDataAd createAd();
}
