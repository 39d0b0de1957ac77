/*
 * Creates startup modules by reflection from fully qualified class names and keeps them in a
 * static map keyed by that name. initAppliction must run first, since every other method reads the
 * map it creates. initApplictionInitClass loads the class, registers and initialises the instance,
 * and also hands it to the activity lifecycle handler when it implements ActivityLifeCycle.
 * initActivity later passes an Activity to each registered module that implements ActivitysInit.
 */
package rentebex.factorys;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.ActivitysInit;
import rentebex.modules.ApplicationInit;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

public class ApplicationInitFactory {
	/**
	 * Keyed by the class name string; null until initAppliction runs.
	 */
	private static Map<String, ApplicationInit> _applicationinitmap;

	public static void initAppliction() {
		_applicationinitmap = new HashMap<String, ApplicationInit>();
	}

	private static void initApplicationInit(String pClass,
			ApplicationInit applicationInit) {
		if (applicationInit != null) {
			// The instance is stored before onInit runs, so a lookup made during onInit already
			// finds it; a repeated class name replaces the earlier entry.
			_applicationinitmap.put(pClass, applicationInit);
			applicationInit.onInit(KengSDKEvents._getCommonCallListener());
		}
	}

	public static Map<String, ApplicationInit> getApplictionInitList() {
		return _applicationinitmap;
	}

	public static void initActivity(Activity context) {
		Set<String> sets = _applicationinitmap.keySet();
		// Iterates in HashMap order, so modules receive the Activity in no fixed order.
		for (String key : sets) {
			ApplicationInit ad = _applicationinitmap.get(key);
			if (ad instanceof ActivitysInit) {
				((ActivitysInit) ad).onActivitysInit(context);
			}
		}
	}

	/***
	 * 获取实例
	 * @param pClass
	 * @return
	 */
	public static ApplicationInit getApplictionInitFormClass(String pClass) {
		if (_applicationinitmap.containsKey(pClass)) {
			return _applicationinitmap.get(pClass);
		}
		return null;
	}

	/**
	 * 初始化SDKApplication
	 * 
	 * @param pClass
	 */
	public static void initApplictionInitClass(String pClass) {
		if (pClass != null) {
			ZLog.log("开始初始化SDKapplication初始化：" + pClass);
			// Null when the class is missing or construction fails; the null checks below then
			// skip registration.
			ApplicationInit applicationInit = newAppInitInstance(pClass);
			initApplicationInit(pClass, applicationInit);

			if (applicationInit != null) {
				if (applicationInit instanceof ActivityLifeCycle) {
					ActivityLifeCycleHandler.getInstance()
							.addActivityLifeCycle(
									(ActivityLifeCycle) applicationInit);
				}
			}
		}
	}

	private static ApplicationInit newAppInitInstance(String fullClassName) {
		ApplicationInit applicationInit = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);

			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				// Invokes the first public constructor with no arguments. A constructor that needs
				// arguments throws IllegalArgumentException, which is caught, leaving the result
				// null.
				applicationInit = (ApplicationInit) (constructors[0]
						.newInstance());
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
			ZLog.log("SDKapplication初始化类不存在：" + fullClassName);
		}
		return applicationInit;
	}

	public static ArrayList<String> getInstanceArrayList() {
		return SDKUtils.mapToArrayList(_applicationinitmap);
	}
}
