/*
 * Builds payment modules by reflection from class names looked up per platform name, and records
 * them three ways: a map by class name, a default that is the first module initialised, and a list
 * of those implementing ExtendPay. init must run before initPay because it creates the map and the
 * list. Modules implementing ActivityLifeCycle are also registered with the lifecycle handler.
 */
package rentebex.factorys;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.config.PayConfig;
import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.PayHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.BasePay;
import rentebex.modules.ExtendPay;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

/***
 * 支付工厂
 * 
 *
 */
public class PayFactory {
	private static Map<String, BasePay> _paymap;
	private static BasePay _defaultBasePay; //默认支付对象
	private static ArrayList<ExtendPay> _extendPayList;  //扩展支付对象列表

	static public void init() {
		_paymap = new HashMap<String, BasePay>();
		_extendPayList = new ArrayList<>();
	}

	private static void initBasePay(String pClass, BasePay basePay) {
		if (basePay != null) {
			// If the same class name comes twice, the map keeps the second instance while the
			// default may still be the first. When the class implements ExtendPay, the extend list
			// gets both instances, and both are added to the lifecycle handler.
			_paymap.put(pClass, basePay);
			basePay.onInit(KengSDKEvents._getPayListener());
			
			// Set only once, and init does not clear it, so the first module initialised stays the
			// default across calls. Example: names resolving to A then B give default A, even
			// though both are in the map.
			if (_defaultBasePay == null) {
				_defaultBasePay = basePay;   //设置第一个初始化的支付对象为默认支付对象
				
			}
			if(basePay instanceof ExtendPay ){
				_extendPayList.add((ExtendPay)basePay);
			}

		}
	}

	public static BasePay getDefaultPay() { //获取初始化第一个支付插件
		return _defaultBasePay;
	}
	
	public static ArrayList<ExtendPay> getExtendPayList() { //获取扩展支付插件列表
		return _extendPayList;
	}
	

	/***
	 * 获取实例
	 * 
	 * @param pClass
	 * @return
	 */
	public static BasePay getPayFormClass(String pClass) {
		if (_paymap.containsKey(pClass)) {
			return _paymap.get(pClass);
		}
		return null;
	}

	/**
	 * 初始化支付
	 * 
	 * @param payPlatfromNames
	 */
	public static void initPay(String[] payPlatfromNames) {
		if (payPlatfromNames != null) {
			for (int i = 0; i < payPlatfromNames.length; i++) {
				String payPlatfromName = payPlatfromNames[i];

				PayConfig config = PayHandler.getInstance().config;
				String pClass = PayConfig.getPayClassName(payPlatfromName);
				// Platform names with no mapped class are skipped silently.
				if (pClass != null) {
					ZLog.log("开始初始化支付：" + pClass);
					BasePay basePay = newPayInstance(pClass);
					initBasePay(pClass, basePay);
					if (basePay != null) {
						if (basePay instanceof ActivityLifeCycle) {
							ActivityLifeCycleHandler.getInstance()
									.addActivityLifeCycle(
											(ActivityLifeCycle) basePay);
						}
					}
				}
			}
		}
	}

	/**
	 * 实例化对象
	 * 
	 * @param fullClassName
	 * @return
	 */
	public static BasePay newPayInstance(String fullClassName) {
		BasePay basePay = null;
		try {
			Class<?> ownerClass = Class.forName(fullClassName);
			Constructor<?>[] constructors = ownerClass.getConstructors();
			try {
				// Uses the first public constructor with no arguments. Every caught reflective
				// failure is printed and yields null, so initPay skips the module.
				basePay = (BasePay) (constructors[0].newInstance());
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
			ZLog.log("支付类不存在：" + fullClassName);
		}
		return basePay;
	}

	/**
	 * 获取已初始化的类名列表
	 */
	public static ArrayList<String> getInstanceArrayList() {
		ArrayList<String> arr1 = SDKUtils.mapToArrayList(_paymap);
		return arr1;
	}

}
