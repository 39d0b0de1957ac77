/*
 * Wraps a JSONObject and reads typed values from it. Each JSONException becomes a printed stack
 * trace and a default value: null, false, 0 or 0.0.
 */
package rentebex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectData {
	private JSONObject _obj;
	/**
	 * obj must be non-null for the getters to work; only toString checks for null, falling back to
	 * Object.toString.
	 */
	public ObjectData(JSONObject obj) {
		_obj = obj;
	}

	public String getValue(String key) {
		try {
			return _obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Boolean getBoolean(String key) {
		try {
			return _obj.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public int getInt(String key) {
		try {
			return _obj.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public float getFloat(String key) {
		try {
			return (float) _obj.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String toString() {
		if(_obj!=null)
		{
			return _obj.toString();
		}
		return super.toString();
	}
}
