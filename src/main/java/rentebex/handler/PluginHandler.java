/*
 * Singleton that reads plugin settings from "kengpluginv2.config" and dispatches named calls to
 * the loaded plugins by reflection. initAppliction must come first: it prepares PluginFactory and
 * builds the instance, whose constructor runs the application-init class named for each configured
 * plugin through ApplicationInitFactory. init later asks PluginFactory to build plugins for the
 * configured SDK platform names. call and callArgs then look up a public method by name and String
 * arity on each plugin in PluginFactory's map.
 */
package rentebex.handler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import rentebex.config.PluginConfig;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PluginFactory;
import rentebex.modules.Plugin;
import rentebex.utils.ZLog;

public class PluginHandler {

    public PluginConfig config = new PluginConfig("kengpluginv2.config");


    // 单例模式
    private static PluginHandler mPluginHandler;


    /**
     * Returns null until initAppliction has run.
     */
    public static PluginHandler getInstance() {
        return mPluginHandler;
    }

    /**
     * Each call re-runs PluginFactory.init, but the instance is created only once.
     */
    public static void initAppliction() {
        PluginFactory.init();
        if (mPluginHandler == null)
            mPluginHandler = new PluginHandler();
    }

    public PluginHandler() {
        // 初始化所有拓展
        onInitAllPlugin();
    }

    private void onInitAllPlugin() {
        // Null means the mapping table could not be read. A warning is logged and no init classes
        // run.
        String[] _payments = config.getInitPayformName();
        if (_payments == null) {
            ZLog.warring("读取拓展映射配置表失败，配置表为空");
            return;
        }
        for (String key : _payments) {
            String payformName = config.getInitClassName(key);
            // Names without a mapped init class are skipped.
            if (payformName != null) {
                ApplicationInitFactory.initApplictionInitClass(payformName);
            }
        }
    }


    public void init() {
        PluginFactory.initPlugin(config.getSDKPlatformNames());
    }

    // Invokes the method on the first plugin that provides it, then stops
    public void callArgs(String name, String[] args) {
        Map<String, Plugin> payments = PluginFactory.getPlugins();
        Iterator<Map.Entry<String, Plugin>> entry = payments.entrySet().iterator();
        while (entry.hasNext()) {
            Map.Entry<String, Plugin> item = entry.next();
            try {
                // getMethod needs a public method taking exactly args.length String parameters.
                // For example, two args look up name(String, String). With more than five args no
                // branch matches, nothing is invoked, and the loop reaches break on the first
                // plugin.
                if (args.length == 0) {
                    Method mMethod = item.getValue().getClass().getMethod(name);
                    mMethod.invoke(item.getValue());
                } else if (args.length == 1) {
                    Method mMethod = item.getValue().getClass().getMethod(name, String.class);
                    mMethod.invoke(item.getValue(), args[0]);
                } else if (args.length == 2) {
                    Method mMethod = item.getValue().getClass().getMethod(name, String.class, String.class);
                    mMethod.invoke(item.getValue(), args[0], args[1]);
                } else if (args.length == 3) {
                    Method mMethod = item.getValue().getClass().getMethod(name, String.class, String.class,
                            String.class);
                    mMethod.invoke(item.getValue(), args[0], args[1], args[2]);
                } else if (args.length == 4) {
                    Method mMethod = item.getValue().getClass().getMethod(name, String.class, String.class,
                            String.class, String.class);
                    mMethod.invoke(item.getValue(), args[0], args[1], args[2], args[3]);
                } else if (args.length == 5) {
                    Method mMethod = item.getValue().getClass().getMethod(name, String.class, String.class,
                            String.class, String.class, String.class);
                    mMethod.invoke(item.getValue(), args[0], args[1], args[2], args[3], args[4]);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                continue;
            } catch (SecurityException e) {
                e.printStackTrace();
                continue;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                continue;
            } catch (InvocationTargetException e) {
                // A plugin whose method throws is treated like one that lacks the method, so the
                // call moves on to the next plugin.
                e.printStackTrace();
                continue;
            }
            // Reached only when no exception was thrown. That stops the loop after the first
            // successful invocation, or after the first entry when args.length exceeds five.
            break;
        }
    }

    /**
     * Varargs wrapper: call("x") passes an empty array and so looks up the no-argument method.
     */
    public void call(String name, String... args) {
        callArgs(name, args);
    }

}
