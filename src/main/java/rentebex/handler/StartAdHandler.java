/*
 * Lazily created singleton that shows a start ad for the plan attached to point "START_AD" and
 * reports the outcome to a CommonCallListener. It picks a platform by weight for "start", maps it
 * to a class name through the PublicizesHandler config, and creates that class only when it is
 * found. An error inside the ad is passed through, while closing the ad counts as success. Every
 * failure before the ad is created reports code 404 with the same message.
 */
package rentebex.handler;

import rentebex.config.PlansConfig;
import rentebex.factorys.PublicizesFactory;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class StartAdHandler {
    private static StartAdHandler mStartAdHandler;

    /**
     * Lazy creation on the first call, with no synchronization.
     */
    public static StartAdHandler getInstance() {
        if (mStartAdHandler == null) {
            mStartAdHandler = new StartAdHandler();
        }
        return mStartAdHandler;
    }

    public void requestOtherStartAd(final CommonCallListener listener) {
        String adTag = null;
        // Depends on PublicizesHandler being initialised and its plans having arrived. Before that
        // the plan lookup gives null and the listener gets 404.
        PlansConfig plan = PublicizesHandler.getInstance().plans.getPlanConfig("START_AD");
        if (plan != null) {
            ZLog.log("已配置START_AD广告位，正在查询广告方案可用性");
            adTag = plan.getWeightAdPlatformKey("start");
        }
        if (adTag == null) {
            listener.onError(404, "开屏类不存在");
        } else {
            ZLog.log("开屏:" + adTag);
            String startAdClass = PublicizesHandler.getInstance().config.getStartClassName(adTag);
            if (startAdClass == null) {
                listener.onError(404, "开屏类不存在");
            } else if (Utils.foundClass(startAdClass)) {
                PublicizesFactory.newStartAdInstance(startAdClass).onInit(new AdListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onError(int stat, String message) {
                        listener.onError(stat, message);
                    }

                    @Override
                    public void onDataResuest() {

                    }

                    // A closed start ad counts as success, so the caller resumes only after the ad
                    // is dismissed.
                    @Override
                    public void onClose() {
                        listener.onSuccess();
                    }

                    @Override
                    public void onClick() {

                    }
                });
            } else {
                listener.onError(404, "开屏类不存在");
            }
        }
    }
}
