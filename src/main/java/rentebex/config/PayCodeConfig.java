/*
 * Loads per-platform payment codes from an asset JSON file, decrypting the text when it does not
 * parse as plain JSON. It also fetches the app's product list from the server into a map keyed by
 * productKey. That map is filled later in a callback, so product lookups can see it empty until
 * the request completes. Code lookups read platform object, then product ID key, and report
 * through KSDK when either is missing.
 */
package rentebex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.ObjectData;
import rentebex.data.ProductData;
import rentebex.handler.ApiHandler;
import rentebex.listeners.PostListener;
import rentebex.utils.KSDK;
import rentebex.utils.SDKUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayCodeConfig
{
	/* <pay code> */
	private Map<String, ProductData> _maps;
	/**
	 * Null when the file could not be read or neither parse succeeded; lookups then return null
	 * without reporting.
	 */
	private JSONObject _payJson;

	public PayCodeConfig()
	{
		try {
			init();
		} catch (IOException e) {
			ZLog.error("支付代码配置文件读取失败");
		}
	}

	private void init() throws IOException
	{
		InputStream is = Utils.getContext().getResources().getAssets().open("kengpay.config");
		byte[] buffer = new byte[is.available()];
		is.read(buffer);
		is.close();
		String json = new String(buffer, "utf-8");

		boolean errJson = false;

		try {
			_payJson = new JSONObject(json);
		} catch (JSONException e) {
			errJson = true;
		}

		// 非明文JSON时按加密内容解密
		if (errJson) {
			// If decryption or the second parse fails, _payJson stays null.
			try {
				json = Utils.decrypt(json);
				_payJson = new JSONObject(json);
			} catch (Exception e) {
				ZLog.error("支付代码配置文件无效");
			}
		}

		// Created before the request so the callback has a map to fill.
		_maps = new HashMap<String, ProductData>();

		ApiHandler.post("kengsdk/api/getAppProductList", new HashMap<String, String>(), new PostListener()
		{
			public void onSuccess(JSONObject data)
			{
				ZLog.log("计费点信息：" + data.toString());

				try {
					int code = data.getInt("code");
					// Only code 0 counts as success. A malformed entry ends the loop, but products
					// added before it are kept.
					if (code == 0) {
						JSONArray array = data.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							_maps.put(obj.getString("productKey"), new ProductData(obj));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onError(String msg)
			{
				ZLog.error("计费点信息获取错误:" + msg);
			}
		});
	}

	/**
	 * 获取计费点信息
	 * 
	 * @param productID
	 * @return
	 */
	public ProductData getProductData(int productID)
	{
		// Keys come from productKey as strings, so product 7 is looked up as "7".
		String key = String.valueOf(productID);
		return _maps.containsKey(key) ? _maps.get(key) : null;
	}

	/**
	 * 获取支付平台支付代码
	 * 
	 * @param platform
	 * @param productID
	 * @return
	 */
	public String getStringPayCode(String platform, int productID)
	{
		String pSt = null;

		if (_payJson != null) {

			try {
				if (_payJson.has(platform)) {
					JSONObject pJson = _payJson.getJSONObject(platform);
					// A missing product key throws JSONException and is reported the same way as a
					// missing platform.
					pSt = pJson.getString(String.valueOf(productID));
				} else {
					KSDK.errorPay(2001, platform + "_" + productID + "_" + "支付代码无法获取",
							"1、请在打包工具中包体维护的计费代码中配置" + platform + "计费集");
				}
			} catch (JSONException e) {
				KSDK.errorPay(2001, platform + "_" + productID + "_" + "支付代码无法获取",
						"1、请在打包工具中包体维护的计费代码中配置" + platform + "计费集");
			}

		}

		return pSt;
	}

	/**
	 * 获取支付平台支付代码
	 * 
	 * @param platform
	 * @param productID
	 * @return
	 */
	public ObjectData getObjectPayCode(String platform, int productID)
	{
		ObjectData pSt = null;

		if (_payJson != null) {

			try {
				if (_payJson.has(platform)) {
					JSONObject pJson = _payJson.getJSONObject(platform);
					pSt = new ObjectData(pJson.getJSONObject(String.valueOf(productID)));
				} else {
					KSDK.errorPay(2001, platform + "_" + productID + "_" + "支付代码无法获取",
							"1、请在打包工具中包体维护的计费代码中配置" + platform + "计费集");
				}
			} catch (JSONException e) {
				KSDK.errorPay(2001, platform + "_" + productID + "_" + "支付代码无法获取",
						"1、请在打包工具中包体维护的计费代码中配置" + platform + "计费集");
			}

		}

		return pSt;
	}

	/**
	 * 获取在线支付配置Key集合
	 * 
	 * @return
	 */
	public ArrayList<String> getPayCodeArrayList()
	{
		return SDKUtils.mapToArrayList(_maps);
	}
	/* </pay code> */
}
