/*
 * Mutable record of one order, built from its seven fields and turned back into a JSONObject whose
 * keys match the field names.
 */
package rentebex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderIDData {
	public String productName;
	public String orderId;
	public int payid;
	public String desc;
	public float amount;
	public int state;
	public String time;
	public OrderIDData(String orderId,int payid,String productName,String desc,float amount,int state,String time) {
		this.payid = payid;
		this.state = state;
		this.productName = productName;
		this.orderId = orderId;
		this.amount = amount;
		this.desc = desc;
		this.time = time;
	}
	
	/**
	 * If a put throws, the stack trace is printed and the partly filled object is returned; amount
	 * is a float widened to double by put.
	 */
	public JSONObject toJSONObject()
	{
		JSONObject json=null;
		try {
			json = new JSONObject();
			json.put("productName", productName);
			json.put("orderId", orderId);
			json.put("amount", amount);
			json.put("desc", desc);
			json.put("payid", payid);
			json.put("state", state);
			json.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
