/*
 * Loads the native ad class named by the NATIVEAD_CLASSID metadata through reflection and keeps
 * the instance in one static field. The show, close and loaded calls all go through that field.
 * init must run first. Until init succeeds, showBigBannerAd and closeBigBannerAd do nothing and
 * isHasBigBannerAd returns false.
 */
package rentebex.nativesdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rentebex.listeners.AdListener;
import rentebex.modules.NativeGameAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class NativeADSDK {
    /**
     * Stays null when no class is configured, the class is not found or construction fails.
     */
    public static NativeGameAd _baseAd;

    public static void init(){
        String className = Utils.getMetaDataKey("NATIVEAD_CLASSID");
        ZLog.log("输出原生广告类："+className);
        NativeGameAd build  = null;
        if(className==null || "".equals(className)){
            ZLog.error("当前渠道无原生广告");
        }else{
            try {
                Class<?> adclass = Class.forName(className);
                Constructor<?>[] cs = adclass.getConstructors();
                try {
                    // Calls whichever constructor getConstructors lists first, with no arguments.
                    // If that constructor takes parameters, the IllegalArgumentException is caught
                    // and build stays null.
                    build=(NativeGameAd) cs[0].newInstance();
                } catch (InstantiationException e) { e.printStackTrace(); } catch (IllegalAccessException e) { e.printStackTrace(); } catch (IllegalArgumentException e) { e.printStackTrace(); } catch (InvocationTargetException e) { e.printStackTrace();}
            } catch (ClassNotFoundException e) { ZLog.log("广告类不存在："+ className); }
        }
        if(build!=null) {
            // Every callback on the listener passed to onInit is empty, so the ad's events are
            // ignored here.
            build.onInit(new AdListener() {
                @Override
                public void onClose() { }
                @Override
                public void onShow() { }
                @Override
                public void onError(int code, String message) { }
                @Override
                public void onDataResuest() { }
                @Override
                public void onClick() { }
            });
            _baseAd = build;
        }
    }

    public static void showBigBannerAd(){
        if(_baseAd!=null)_baseAd.onShow();
    }
    public static void closeBigBannerAd(){
        if(_baseAd!=null)_baseAd.onClose();
    }
    public static Boolean isHasBigBannerAd(){
        if(_baseAd!=null)return _baseAd.isLoaded();
        return false;
    }
}
