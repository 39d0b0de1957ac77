/*
 * View over a recommendation JSON object whose run() opens the named package or, failing that,
 * acts on its URL according to actionType.
 */
package rentebex.data;

import android.graphics.Color;

import org.json.JSONObject;

import rentebex.core.KengSDK;
import rentebex.handler.DialogHandler;
import rentebex.utils.Utils;

public class RecommendData extends ObjectData {

	public RecommendData(JSONObject obj) {
		super(obj);
	}
	
	public String getName()
	{
		return getValue("name");
	}
	
	public String getNote()
	{
		return getValue("note");	
	}
	
	public String getChannelPackageName()
	{
		return getValue("channelPackageName");
	}
	
	public String getVersionCode()
	{
		return getValue("versionCode");
	}
	
	public String getUrl()
	{
		return getValue("url");
	}
	
	public String getImage()
	{
		return getValue("image");
	}
	
	public int getActionType()
	{
		return getInt("actionType");
	}
	
	/**
	 * The package check wins over actionType. actionType comes from getInt, so a missing key gives
	 * 0, which falls to default and does nothing. For example, actionType 4 with a URL that
	 * cheakDeeplink rejects shows a failure dialog naming that URL instead of opening it.
	 */
	public void run()
	{
		if(Utils.cheakApp(getChannelPackageName()))
		{
			Utils.openApp(getChannelPackageName());
		}else{
			switch (getActionType()) {
			case 1:
				Utils.donwloadApk(getUrl());
				break;
			case 2:
				Utils.openUrl(getUrl());
				break;
			case 3:
				Utils.openWebView(getUrl(),Color.WHITE);
				break;
			case 4:
				if(Utils.cheakDeeplink(getUrl()))
				{
					Utils.openDeeplink(getUrl());
				}else{
					DialogHandler.getInstance().showDialog("启动失败","失败原因：未安装对应的应用，无法启动；失效Deeplink："+getUrl());
				}
				break;
			// Type 5 only shows a dialog and opens nothing.
			case 5:
				DialogHandler.getInstance().showDialog("打开失败","功能未支持！");
				break;
			case 6:
				KengSDK.getInstance().getAppStore().downloadApp(getChannelPackageName(),getUrl());
				break;
			default:
				break;
			}
		}
	}
}
