/*
 * Read-only view over a product JSON object whose price is stored as a string.
 */
package rentebex.data;

import org.json.JSONObject;

public class ProductData extends ObjectData 
{
	public ProductData(JSONObject obj) {
		super(obj);
	}
	
	public float getPrice()
	{
		// A missing price gives 0, while a non-numeric string makes Float.valueOf throw
		// NumberFormatException.
		String price = getValue("price");
		return price==null?0:Float.valueOf(price);
	}
	
	public String getPayID()
	{
		return getValue("productKey");
	}
	
	public String getDesc()
	{
		return getValue("description");
	}
	
	public String getName()
	{
		return getValue("name");
	}
}
