/*
 * Builds a list of RecommendData from each object in the "buttonDataList" array of the given JSON
 * object.
 */
package rentebex.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.RecommendData;

public class RecommendConfig {
	
	private ArrayList<RecommendData> _list;
	
	public RecommendConfig(JSONObject obj){
		try {
			// The list is created before parsing, so a missing array leaves it empty and a failing
			// element keeps the items added before it.
			_list = new ArrayList<RecommendData>();
			JSONArray array = obj.getJSONArray("buttonDataList");
			for (int i = 0; i < array.length(); i++) {
				_list.add(new RecommendData(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	public  ArrayList<RecommendData> getDataList() {
		return _list; 
	}
	
}
