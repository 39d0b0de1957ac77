/*
 * Loads a JSON asset whose "Plugin" array lists entries by name, and turns it into two lookups
 * from name to class name: one for the "plugin" field and one for the "init" field. The
 * constructor reads the asset, decrypts it when needed, and stores the array in a static field. It
 * then builds both maps through getTypeList, which reads that static array. Lookups and the name
 * listings only read those maps. When loading fails, the maps stay empty, so lookups return null
 * and listings return an empty array.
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

/**
 * 插件配置读取
 */
public class PluginConfig {

	private static JSONArray _array;
	private Map<String, String> mPluginFullClassName;
	private Map<String, String> mAppInitClassName;

	public PluginConfig(String path) {
		if (mPluginFullClassName == null) {
			mPluginFullClassName = new HashMap<String, String>();
			mAppInitClassName = new HashMap<String, String>();
			try {
				InputStream is = Utils.getContext().getResources().getAssets().open(path);
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				// The bytes are decoded as GB2312, so the asset must be in that encoding (or plain
				// ASCII) for its text and the "{" test below to read correctly.
				String json = new String(buffer, "GB2312");
				// 不含"{"时视为加密内容，先解密
				if(json.indexOf("{") == -1){
					json = Utils.decrypt(json);
				}
				// _array is static, so it must be set before the getTypeList calls below, which
				// read it rather than take it as a parameter.
				_array = new JSONObject(json).getJSONArray("Plugin");
				// 初始化默认
				mAppInitClassName = getTypeList("init");
				mPluginFullClassName = getTypeList("plugin");

			} catch (IOException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取列表
	 * 
	 * @param type 字段名
	 * @return name到该字段值的映射
	 */
	private static HashMap<String, String> getTypeList(String type) {
		// Entries without the requested field are skipped, and a name seen twice keeps the later
		// entry's value. Example: [{"name":"a","plugin":"p.A"},{"name":"b","init":"p.B"}] gives
		// {a=p.A} for "plugin" and {b=p.B} for "init".
		HashMap<String, String> maps = new HashMap<String, String>();
		if (_array != null) {
			for (int i = 0; i < _array.length(); i++) {
				try {
					JSONObject obj = _array.getJSONObject(i);
					if (obj.has(type)) {
						// getString throws JSONException when "name" is missing, so such an entry
						// is logged and skipped while the loop goes on.
						maps.put(obj.getString("name"), obj.getString(type));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return maps;
		} else {
			return maps;
		}

	}

	/**
	 * 获取插件类配置
	 * 
	 * @param pluginPlatfromName
	 *            插件平台名称
	 * @param type
	 *            插件类型(plugin,init)
	 * @return 获取指定类型插件类
	 */
	public String getPluginFullClassName(String pluginPlatfromName, String type) {
		// Any type other than "plugin" or "init" falls through to null; a null type makes the
		// string switch throw NullPointerException.
		switch (type) {
		case "plugin":
			return getPluginClassName(pluginPlatfromName);
		case "init":
			return getInitClassName(pluginPlatfromName);
		}
		return null;
	}

	/**
	 * 获取android系统级别初始化插件类
	 * 
	 * @param initAppfromName
	 * @return
	 */
	public String getInitClassName(String initAppfromName) {
		return mAppInitClassName == null ? null : mAppInitClassName.get(initAppfromName);
	}

	/**
	 * 获取插件平台类
	 * 
	 * @param pluginPlatfromName
	 * @return
	 */
	public String getPluginClassName(String pluginPlatfromName) {
		return mPluginFullClassName == null ? null : mPluginFullClassName.get(pluginPlatfromName);
	}

	public String[] getSDKPlatformNames() {
		if (mPluginFullClassName != null) {
			// Keys are joined with commas, the trailing comma is cut, then the string is split
			// again: keys a and b give "a,b,", then "a,b", then [a, b]. No keys give an empty
			// array. The order is the HashMap's, not the asset's.
			String pStrings = "";
			Iterator<String> list = mPluginFullClassName.keySet().iterator();
			while (list.hasNext()) {
				pStrings += list.next() + ",";
			}
			if (pStrings.length() != 0)
				pStrings = pStrings.substring(0, pStrings.length() - 1);
			return pStrings.length() == 0 ? new String[0] : pStrings.split(",");
		}
		return null;
	}

	/**
	 * 获取初始化插件列表
	 * 
	 * @return
	 */
	public String[] getInitPayformName() {
		// Same joining as getSDKPlatformNames, applied to the init map.
		if (mAppInitClassName != null) {
			String pStrings = "";
			Iterator<String> list = mAppInitClassName.keySet().iterator();
			while (list.hasNext()) {
				pStrings += list.next() + ",";
			}
			if (pStrings.length() != 0)
				pStrings = pStrings.substring(0, pStrings.length() - 1);
			return pStrings.length() == 0 ? new String[0] : pStrings.split(",");
		}
		return null;
	}

}
