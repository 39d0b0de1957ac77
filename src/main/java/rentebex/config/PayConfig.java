/*
 * Reads an asset JSON file once per process into static maps from platform name to class name, one
 * for "init" entries and one for "pay" entries, taken from the array under "Pay". Later instances
 * skip loading because the maps already exist, even when they name a different file. The name-list
 * methods return the keys of those maps.
 */
package rentebex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.utils.Utils;

public class PayConfig
{
	private static Map<String, String> mPayFullClassName;
	private static JSONArray _array;

	private static Map<String, String> mAppInitClassName;

	public PayConfig(String configFileName)
	{
		if (mPayFullClassName == null) {
			mPayFullClassName = new HashMap<String, String>();
			mAppInitClassName = new HashMap<String, String>();

			// The maps already exist before this point, so any failure leaves them empty rather
			// than null: lookups return null and the name lists come back empty.
			try {
				InputStream is = Utils.getContext().getResources().getAssets().open(configFileName);
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();

				String json = new String(buffer, "GB2312");

				// 不含JSON结构时按加密内容解密
				if (json.indexOf("{") == -1)
					json = Utils.decrypt(json);

				_array = new JSONObject(json).getJSONArray("Pay");

				mAppInitClassName = getTypeList("init");
				mPayFullClassName = getTypeList("pay");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects name-to-value pairs from each element that has the given key. For example,
	 * {"name":"x","pay":"a.B"} maps x to a.B for type "pay". Elements that fail to read are
	 * skipped.
	 */
	private static HashMap<String, String> getTypeList(String type)
	{
		HashMap<String, String> maps = new HashMap<String, String>();

		if (_array != null) {
			for (int i = 0; i < _array.length(); i++) {
				try {
					JSONObject obj = _array.getJSONObject(i);
					if (obj.has(type))
						maps.put(obj.getString("name"), obj.getString(type));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return maps;
		} else {
			return maps;
		}
	}

	public String getPayFullClassName(String platform, String type)
	{
		// Only "init" and "pay" are recognised; any other type gives null.
		switch (type) {
		case "init":
			return getInitClassName(platform);
		case "pay":
			return getPayClassName(platform);
		}
		return null;
	}

	public String getInitClassName(String platform)
	{
		return mAppInitClassName == null ? null : mAppInitClassName.get(platform);
	}

	public static String getPayClassName(String platform)
	{
		return mPayFullClassName == null ? null : mPayFullClassName.get(platform);
	}

	public String[] getSDKPlatformNames()
	{
		if (mPayFullClassName != null) {
			// Joins the keys with commas and splits them again, giving the key set as an array in
			// HashMap order, or an empty array when there are no keys.
			String pStrings = "";

			Iterator<String> list = mPayFullClassName.keySet().iterator();
			while (list.hasNext())
				pStrings += list.next() + ",";

			if (pStrings.length() != 0)
				pStrings = pStrings.substring(0, pStrings.length() - 1);

			return pStrings.length() == 0 ? new String[0] : pStrings.split(",");
		}
		return null;
	}

	public String[] getInitPayformName()
	{
		if (mAppInitClassName != null) {
			String pStrings = "";

			Iterator<String> list = mAppInitClassName.keySet().iterator();
			while (list.hasNext())
				pStrings += list.next() + ",";

			if (pStrings.length() != 0)
				pStrings = pStrings.substring(0, pStrings.length() - 1);

			return pStrings.length() == 0 ? new String[0] : pStrings.split(",");
		}
		return null;
	}
}
