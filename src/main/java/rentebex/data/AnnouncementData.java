/*
 * Read-only view over an announcement JSON object; each getter returns the string stored under one
 * key, or null when that key is missing, via ObjectData.getValue.
 */
package rentebex.data;

import org.json.JSONObject;

public class AnnouncementData extends ObjectData {

	public AnnouncementData(JSONObject obj) {
		super(obj);
	}

	public String getUrl() {
		return getValue("url");
	}

	public String getHtml() {
		return getValue("html");
	}

	public String getContent() {
		return getValue("content");
	}
	
	public String getTag()
	{
		return getValue("tag");
	}
	
	public String getTitle()
	{
		return getValue("title");
	}
	
	public String getImageH()
	{
		return getValue("imageH");
	}
	
	public String getImageV()
	{
		return getValue("imageV");
	}

}
