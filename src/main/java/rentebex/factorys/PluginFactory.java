/*
 * Creates extension plugins by reflection and keeps them in a static map keyed by class name.
 * initPlugin(String[]) maps each platform name to a class name through the plugin handler's
 * config, instantiates the class, stores it, and calls onInit with the common listener. It also
 * registers the plugin with the lifecycle handler when it implements ActivityLifeCycle. init must
 * run first, since every other method uses the map it creates.
 */
package rentebex.factorys;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.PluginHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.Plugin;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

public class PluginFactory {
	private static Map<String, Plugin> _pluginmap;

	/** 初始化插件工厂 */
	static public void init() {
		_pluginmap = new HashMap<String, Plugin>();
	}

	/**
	 * 初始化Plugin对象 并把初始化回调放入 对象
	 * 
	 * @param pClass
	 * @param plugin
	 */
	private static void initPlugin(String pClass, Plugin plugin) {
		if (plugin != null) {
			// The put happens before onInit, so the plugin is already findable by
			// getPluginFormClass during its own initialisation; a repeated class name replaces the
			// stored instance.
			_pluginmap.put(pClass, plugin);
			plugin.onInit(KengSDKEvents._getCommonCallListener());
		}
	}

	/***
	 * 获取实例
	 * 
	 * @param pClass
	 * @return
	 */
	public static Plugin getPluginFormClass(String pClass) {
		if (_pluginmap.containsKey(pClass)) {
			return _pluginmap.get(pClass);
		}
		return null;
	}

	/**
	 * 初始化Plugin
	 * 
	 * @param pluginPlatfromNames
	 */
	public static void initPlugin(String[] pluginPlatfromNames) {
		ZLog.log("开始初始插件");
		if (pluginPlatfromNames != null) {
			for (int i = 0; i < pluginPlatfromNames.length; i++) {
				String pluginPlatfromName = pluginPlatfromNames[i];
				PluginHandler pluginHandler = PluginHandler.getInstance();

				String pClass = pluginHandler.config.getPluginClassName(pluginPlatfromName);
				ZLog.log("初始化:" + pluginPlatfromName + ":" + pClass);
				// A null class name is logged first and then skipped.
				if (pClass != null) {
					Plugin plugin = newPluginInstance(pClass);
					initPlugin(pClass, plugin);
					if (plugin != null) {
						if (plugin instanceof ActivityLifeCycle) {
							ActivityLifeCycleHandler.getInstance()
									.addActivityLifeCycle(
											(ActivityLifeCycle) plugin);
						}
					}
				}
			}
		}
	}

	public static Plugin newPluginInstance(String fullClassName) {
		Plugin plugin = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);

			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				// Uses the first public constructor with no arguments; caught failures leave null,
				// which initPlugin then ignores.
				plugin = (Plugin) (constructors[0].newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			ZLog.log("拓展插件类不存在：" + fullClassName);
		}
		return plugin;
	}

	public static ArrayList<String> getInstanceArrayList() {
		return SDKUtils.mapToArrayList(_pluginmap);
	}
	
	public static Map<String,Plugin>  getPlugins() {
		// Returns the map field itself, so callers see later registrations.
		return _pluginmap;
	}
}
