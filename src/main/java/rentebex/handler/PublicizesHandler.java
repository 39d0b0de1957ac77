/*
 * Singleton that coordinates ad display. It holds the "kengadv2.config" mapping from platform keys
 * and ad types to class names, and owns a PlansHandler whose construction starts the remote plan
 * fetch. When plans arrive, PlansHandler calls initNeedLibs, which runs the "init" ads and
 * application-init classes for each needed platform. init then prepares the video, ad and banner
 * ads for the same platforms, so it depends on needLibs being set. The show methods resolve a
 * point, check its interval through PointConfig.canShow, pick a platform by weight, and show an
 * instance obtained from PublicizesFactory.
 */
package rentebex.handler;

import java.util.Iterator;
import java.util.Map;

import rentebex.config.AdParmasConfig;
import rentebex.config.PlansConfig;
import rentebex.config.PointConfig;
import rentebex.config.PublicizesConfig;
import rentebex.core.KengSDK;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.modules.BannerAd;
import rentebex.modules.BaseAd;
import rentebex.modules.FlowAd;
import rentebex.modules.FlowDataAd;
import rentebex.modules.ZAd;
import rentebex.utils.ZLog;

public class PublicizesHandler {
    public PublicizesConfig config = new PublicizesConfig("kengadv2.config");

    // 单例模式
    private static PublicizesHandler mAdHandler;


    public static PublicizesHandler getInstance() {
        return mAdHandler;
    }

    /**
     * Prepares PublicizesFactory before the first instance exists. Later calls create nothing new.
     */
    public static void initAppliction() {
        PublicizesFactory.init();
        if (mAdHandler == null)
            mAdHandler = new PublicizesHandler();
    }

    /**
     * Field initializers run as part of construction, so building this handler issues the plan
     * request. needLibs stays null until its response arrives.
     */
    public PlansHandler plans = new PlansHandler();

    public PublicizesHandler() {
    }


    /**
     * Called from the PlansHandler response callback once needLibs is filled.
     */
    public void initNeedLibs() {
        ZLog.log("初始化needLibs");
        PublicizesFactory.initZAd(plans.needLibs, "init");
        // 下面加入需要除了init的其他initClass
        for (String platformKey : plans.needLibs) {
            String adName = config.getInitClassName(platformKey);
            if (adName != null) {
                ApplicationInitFactory.initApplictionInitClass(adName);
            }
        }
    }

    public void init() {
        PublicizesFactory.initZAd(plans.needLibs, "video");
        PublicizesFactory.initZAd(plans.needLibs, "ad");
        PublicizesFactory.initZAd(plans.needLibs, "banner");
    }

    public void showAd(String pointKey) {
        showZAd(pointKey, "ad");
    }

    public void showVideoAd(String pointKey) {
        showZAd(pointKey, "video");
    }

    /**
     * Only one banner is tracked at a time. While currentBannerAd is set, further banner requests
     * are ignored until closeBannerAd clears it.
     */
    public void showBannerAd(String pointKey) {
        if (currentBannerAd == null)
            showZAd(pointKey, "banner");
    }

    /**
     * Set by showZAd when the created ad is a BannerAd, and cleared only by closeBannerAd.
     */
    public BannerAd currentBannerAd;

    public void closeBannerAd() {

        if (currentBannerAd != null) {
            currentBannerAd.onClose();
            currentBannerAd = null;
        }
    }

    public Boolean isAvailable(String adPos) {
        PointConfig point = plans.getPointConfig(adPos);
        // False for an unknown point. Otherwise the point's plan is asked about the point's own
        // type.
        return point != null && point.plan.isAvailable(point.getType()) ? true : false;
    }

    private void showZAd(String adPos, String type) {

        ZLog.log("Show ad adPos is " + adPos);

        PointConfig point = plans.getPointConfig(adPos);
        // Default interval when the point has no ad parameters. With parameters, "ad_interval" is
        // used, falling back to "3" when it is absent.
        String count = "1";

        AdParmasConfig adParmasConfig = KengSDK.getInstance().getAdParamsConfig(adPos);
        if (adParmasConfig != null) {
            count = adParmasConfig.getParmas("ad_interval", "3");
        }

        // Video and banner requests ignore ad_interval and always pass 1 to canShow.
        if ("video".equals(type) || "banner".equals(type)) {
            count = "1";
        }
        ZLog.log("输出当前测试log");
        ZLog.log("输出当前间隔次数：" + count + "，输出当前广告位：" + adPos);

        // Integer.parseInt throws NumberFormatException if ad_interval is not a number.
        if (point != null && point.canShow(Integer.parseInt(count))) {
            // The requested type must equal the point's own type. Otherwise nothing is shown and
            // only a log line is written.
            if (type.equals(point.getType())) {
                String platformKey = point.plan.getWeightAdPlatformKey(type);
                if (platformKey != null) {
                    // The class name comes from the config by platform key and ad type, and the
                    // factory returns an instance of that class.
                    String pClass = config.getZAdClassName(platformKey, type);
                    ZAd ad = PublicizesFactory.getZAdFormClass(pClass);
                    ZLog.log("showZAd:" + platformKey + "," + ad + "," + pClass);
                    // The banner is recorded before it is shown, so a repeated showBannerAd is
                    // blocked from then on.
                    if (ad instanceof BannerAd) {
                        currentBannerAd = (BannerAd) ad;
                    }
                    // Only BaseAd instances are shown. Other ZAd results are created but not
                    // displayed.
                    if (ad instanceof BaseAd) {
                        ((BaseAd) ad).onShow();
                    }
                }
            } else {
                ZLog.log("广告位[" + adPos + "]类型不是[" + type + "]类型，请调整");
            }
        } else {
            if (point != null)
                ZLog.log("广告位[" + adPos + "]还正在尝试" + point.getCount() + "次调用，每" + count + "次会成功调用1次");
            else
                ZLog.log("广告位[" + adPos + "]未配置！");
        }
    }

    /**
     * Picks a flow ad platform from the plan named "CommentAd" and creates an ad from the
     * registered FlowAd whose key equals the config's class name for that platform. Returns null
     * when the plan has no weighted platform or when no registered key matches.
     */
    public FlowDataAd createFlowAd() {
        String adTag = null;
        // 信息流广告配置方案,类型存入CommentAd中
        PlansConfig plan = getInstance().plans.getPlanConfigByName("CommentAd");
        if (plan != null) {
            ZLog.log("已配置COMMENT_AD广告方案，输出广告方案：" + plan);
            adTag = plan.getWeightAdPlatformKey();
            if (adTag == null) {
                ZLog.error("信息流广告方案配置为空，请核实后台是否添加对应配置");
                return null;
            }
        } else {
            ZLog.error("未配置信息流广告方案，请核实后台是否添加对应配置");
        }
        ZLog.log("信息流广告标识:" + adTag);
        String bannerName = PublicizesHandler.getInstance().config.getBannerClassName(adTag);
        FlowDataAd bannerAd = null;
        Map<String, FlowAd> baners = PublicizesFactory.getAllFlowAd();
        Iterator<Map.Entry<String, FlowAd>> it = baners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FlowAd> item = it.next();
            // A null bannerName never equals a key, so the loop ends without a match and null is
            // returned.
            if (item.getKey().equals(bannerName)) {
                ZLog.log("返回信息流广告");
                bannerAd = item.getValue().createAd();
                break;
            }
        }
        return bannerAd;
    }
}
