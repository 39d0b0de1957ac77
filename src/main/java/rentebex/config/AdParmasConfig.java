/*
 * Holds a named set of string parameters, looked up by key; the caller's default is returned when
 * the key was never put.
 */
package rentebex.config;

import java.util.HashMap;
import java.util.Map;

public class AdParmasConfig {

	public String name;
	private Map<String ,String> _adOnlineMaps;
	
	public AdParmasConfig(String parmaName) {
		this.name = parmaName;
		_adOnlineMaps = new HashMap<String, String>();
	}
	
	public void put(String key , String value){
		_adOnlineMaps.put(key, value);
	}
	
	public String getParmas(String key ,String def){
		return (this._adOnlineMaps.containsKey(key))?this._adOnlineMaps.get(key):def;
	}
	
}
