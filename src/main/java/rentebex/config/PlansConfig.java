/*
 * Holds one ad plan as a map from platform to integer weight. Selection draws a random number
 * below the total weight of the eligible platforms, then walks those platforms summing weights
 * until the sum exceeds the draw. Eligibility depends on class names from PublicizesHandler's
 * config, ad objects from PublicizesFactory, load state and review mode.
 */
package rentebex.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rentebex.core.KengSDK;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.PublicizesHandler;
import rentebex.modules.BaseAd;
import rentebex.modules.ZAd;
import rentebex.utils.ZLog;

public class PlansConfig
{

	/**
	 * Sum of the weights passed to put; toString uses it for percentages.
	 */
	public int maxWeight = 0;
	public String name;

	public void put(String platform, int weight)
	{
		maxWeight += weight;
		this.weight.put(platform, weight);
	}

	/**
	 * Builds a plan holding only the platforms that have a class name for the type, with their
	 * weights and this plan's name.
	 */
	public PlansConfig clone(String type)
	{
		// 根据有效的广告集合创建新的方案
		PlansConfig pConfig = new PlansConfig();

		Iterator<String> keys = this.weight.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();

			if (existClassNameAt(key, type))
				pConfig.put(key, this.weight.get(key));
		}

		pConfig.name = this.name;

		return pConfig;
	}

	/**
	 * True once any platform with a class for the type has a loaded BaseAd that review mode does
	 * not exclude; the loop stops at that platform.
	 */
	public Boolean isAvailable(String type)
	{
		Boolean state = false;

		Iterator<String> keys = this.weight.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String pClass = PublicizesHandler.getInstance().config.getZAdClassName(key, type);

			if (pClass == null)
				continue;

			ZAd zad = PublicizesFactory.getZAdFormClass(pClass);
			if (zad instanceof BaseAd && ((BaseAd) zad).isLoaded()) {
				state = true;

				if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(key))
					state = false;

				if (state)
					break;
			}
		}

		return state;
	}

	public String getWeightAdPlatformKey()
	{
		if (KengSDK.getInstance().isInReview())
			return null;

		if (this.weight.size() == 0) {
			ZLog.log("广告方案[" + name + "]权重为0！");
			return null;
		}

		int maxWeight = 0;

		Map<String, Integer> _mathMap = new HashMap<String, Integer>();

		Iterator<String> keys = this.weight.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			maxWeight += this.weight.get(key);
			_mathMap.put(key, this.weight.get(key));
		}

		//  广告方案权重为0！
		if (maxWeight == 0) {
			ZLog.log("广告方案[" + name + "]可用广告权重为0！");
			return null;
		}

		int current = 0;
		// With weights a=2 and b=3 the draw is 0 to 4. If a is walked first, draws 0 and 1 pick a
		// and draws 2 to 4 pick b.
		int wgc = (int) (Math.random() * maxWeight);

		Iterator<String> keyMath = _mathMap.keySet().iterator();
		while (keyMath.hasNext()) {
			String pKey = keyMath.next();
			current += this.weight.get(pKey);
			// An untagged platform whose range holds the draw is passed over. Later platforms then
			// also match because current only grows, so the first tagged one at or after the draw
			// wins.
			if (wgc < current) {
				//广告是否包含在标签内
				if(PublicizesHandler.getInstance().config.isIncludeADTag(pKey)){
					return pKey;
				}
			}
		}

		return null;
	}

	/**
	 * Counts only platforms usable for the type and, unlike the other overload, still works during
	 * review for platforms set to ignore it.
	 */
	public String getWeightAdPlatformKey(String type)
	{
		if (this.weight.size() == 0) {
			ZLog.log("广告方案[" + name + "]权重为0！");
			return null;
		}

		int maxWeight = 0;

		Map<String, Integer> _mathMap = new HashMap<String, Integer>();

		Iterator<String> keys = this.weight.keySet().iterator();

		while (keys.hasNext()) {
			String key = keys.next();
			String pClass = PublicizesHandler.getInstance().config.getZAdClassName(key, type);

			if (pClass == null)
				continue;

			ZAd zad = PublicizesFactory.getZAdFormClass(pClass);


			// Loaded BaseAds join the draw; unloaded ones are asked to load and sit out this draw.
			if (zad instanceof BaseAd) {
				if (((BaseAd) zad).isLoaded()) {

					if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(key))
						continue;

					maxWeight += this.weight.get(key);
					_mathMap.put(key, this.weight.get(key));

				} else {
					((BaseAd) zad).onLoad();
				}
			} else if (zad != null) {

				// Ad objects that are not BaseAd have no load state and join whenever review mode
				// allows.
				if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(key))
					continue;

				maxWeight += this.weight.get(key);
				_mathMap.put(key, this.weight.get(key));
			} else {
				// With no ad object, only the "start" type still joins.
				if ("start".equals(type)) {

					if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(key)) {
						continue;
					}

					ZLog.warring("进入展示开屏广告类方法");
					maxWeight += this.weight.get(key);
					_mathMap.put(key, this.weight.get(key));
				}
			}
		}

		int current = 0;
		// If nothing qualified, the draw is 0, the walk has nothing to visit and null is returned.
		int wgc = (int) (Math.random() * maxWeight);

		Iterator<String> keyMath = _mathMap.keySet().iterator();
		while (keyMath.hasNext()) {
			String pKey = keyMath.next();
			current += this.weight.get(pKey);
			if (wgc < current)
				return pKey;
		}

		return null;
	}

	public String[] getAdPlatfromNameList()
	{
		String list = "";

		Iterator<String> keys = this.weight.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			list += key + ",";
		}

		// Drops the trailing comma. With no platforms, split yields a one-element array holding an
		// empty string.
		if (list.length() > 0 && list.lastIndexOf(",") == list.length() - 1)
			list = list.substring(0, list.length() - 1);

		return list.split(",");
	}

	private Map<String, Integer> weight = new HashMap<String, Integer>();

	private boolean existClassNameAt(String platfom, String type)
	{
		// Unknown types count as having no class, so clone drops every platform for them.
		switch (type) {
		case "init":
			return (PublicizesHandler.getInstance().config.getInitClassName(platfom) == null) ? false : true;
		case "ad":
			return (PublicizesHandler.getInstance().config.getAdClassName(platfom) == null) ? false : true;
		case "video":
			return (PublicizesHandler.getInstance().config.getVideoClassName(platfom) == null) ? false : true;
		case "banner":
			return (PublicizesHandler.getInstance().config.getBannerClassName(platfom) == null) ? false : true;
		case "start":
			return (PublicizesHandler.getInstance().config.getStartClassName(platfom) == null) ? false : true;
		}
		return false;
	}

	@Override
	public String toString()
	{
		String msg = "";
		Iterator<String> iterator = this.weight.keySet().iterator();
		while (iterator.hasNext()) {
			String pStrings = iterator.next();
			// Integer arithmetic, so a weight of 1 out of 3 shows as 33%.
			msg += pStrings + "(" + weight.get(pStrings) * 100 / maxWeight + "%)";
		}

		return "最大权重:" + maxWeight + " " + msg;
	}
}
