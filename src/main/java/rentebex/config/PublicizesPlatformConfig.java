/*
 * Holds one ad platform's name and a string map of its settings, with lookups that fall back to a
 * default and a printable dump.
 */
package rentebex.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告配置属性类
 */
public class PublicizesPlatformConfig{

	private Map<String, String> _keys = new HashMap<String, String>();
	public String name;

	public void put(String key,String value){
		_keys.put(key, value);
	}

	public String getValue(String key){
		return getValue(key, null);
	}

	public String getValue(String key,String defaultValue){
		// containsKey is tested rather than a null result, so a key stored with a null value
		// returns null, not the default.
		return _keys.containsKey(key) ? _keys.get(key) : defaultValue;
	}

	@Override
	public String toString(){
		String msg = "";
		Iterator<String> keys = _keys.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			// A newline goes between pairs but not after the last one.
			msg += key + "=" + _keys.get(key) + (keys.hasNext() ? "\n" : "");
		}
		return "广告标示:" + name + "\n" + msg;
	}

}
