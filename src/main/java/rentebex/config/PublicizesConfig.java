/*
 * Reads an ad configuration asset, decrypting it when it holds no "{", and keeps its root object
 * and its "Ad" array. From that array it builds one name-keyed map per ad field: start, init, ad,
 * banner, video, ignoreAdReview and name. Each map comes from getTypeList, which reads the static
 * array set just before, so the array assignment must come first. The getters look a platform name
 * up in one map and return null when that map was never built or holds no entry.
 * isIgnoreAdReviewPlatfrom also checks the current channel, and isIncludeADTag tests whether a
 * name is listed.
 */
package rentebex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.utils.Utils;

/**
 * 广告配置类
 */
public class PublicizesConfig{

	private static JSONArray _array;
	private Map<String, String> _startClasses;    // 开屏
	private Map<String, String> _initClasses;     // 初始化
	private Map<String, String> _adClasses;       // 插屏
	private Map<String, String> _bannerClasses;   // 横幅
	private Map<String, String> _videoClasses;    // 视频
	private Map<String, String> _channelClasses;  // 忽略广告审核的渠道
	private Map<String, String> _adtageClasses;	  // 当前渠道包支持的广告标记
	
	private JSONObject _data;
	public PublicizesConfig(String path){
		
		if(_data == null){
			try{
				InputStream is = Utils.getContext().getResources().getAssets().open(path);
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				String json = new String(buffer,"GB2312");
				// 不含"{"时视为加密内容，先解密
				if(json.indexOf("{") == -1){
					json = Utils.decrypt(json);
				}
				// If reading, parsing or the "Ad" lookup throws, none of the maps below is
				// assigned and all stay null, which every getter checks for.
				_data = new JSONObject(json);
				_array = _data.getJSONArray("Ad");
				// 初始化默认
				_startClasses = getTypeList("start");
				_initClasses = getTypeList("init");
				_adClasses = getTypeList("ad");
				_bannerClasses = getTypeList("banner");
				_videoClasses = getTypeList("video");
				_channelClasses = getTypeList("ignoreAdReview");
				// Mapping "name" to itself gives a set of every entry that has a name, which
				// isIncludeADTag tests.
				_adtageClasses = getTypeList("name");
			}catch(IOException e){
				e.printStackTrace();

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取广告平台参数列表
	 * 
	 * @param type 字段名
	 * @return name到该字段值的映射
	 */
	private static HashMap<String, String> getTypeList(String type){
		// Entries without the field are skipped, and a repeated name keeps the last value. An
		// entry without "name" makes getString throw, so it is logged and skipped.
		HashMap<String, String> maps = new HashMap<String, String>();
		if(_array != null){
			for(int i = 0;i < _array.length();i++){
				try{
					JSONObject obj = _array.getJSONObject(i);
					if(obj.has(type)){
						maps.put(obj.getString("name"), obj.getString(type));
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			return maps;
		}else{
			return maps;
		}

	}

	/**
	 * 获取广告配置
	 * 
	 * @param adPlatfromName
	 *            广告平台名称
	 * @param type
	 *            广告类型(banner,ad,init,start,video,ignoreAdReview)
	 * @return 获取指定类型广告类
	 */
	public String getZAdClassName(String adPlatfromName, String type){
		// ignoreAdReview has no dedicated getter, so its raw configured string is read here; any
		// unknown type returns null.
		switch(type){
		case "banner":
			return getBannerClassName(adPlatfromName);
		case "ad":
			return getAdClassName(adPlatfromName);
		case "init":
			return getInitClassName(adPlatfromName);
		case "start":
			return getStartClassName(adPlatfromName);
		case "video":
			return getVideoClassName(adPlatfromName);
		case "ignoreAdReview":
			return _channelClasses == null ? null : _channelClasses.get(adPlatfromName);
		}

		return null;
	}

	/**
	 * 获取开屏广告
	 * 
	 * @param adPlatfromName
	 * @return
	 */
	public String getStartClassName(String adPlatfromName){
		return _startClasses == null ? null : _startClasses.get(adPlatfromName);
	}

	/**
	 * 获取弹窗广告
	 * 
	 * @param adPlatfromName
	 * @return
	 */
	public String getAdClassName(String adPlatfromName){
		return _adClasses == null ? null : _adClasses.get(adPlatfromName);
	}

	/**
	 * 获取初始化广告
	 * 
	 * @param adPlatfromName
	 * @return
	 */
	public String getInitClassName(String adPlatfromName){
		return _initClasses == null ? null : _initClasses.get(adPlatfromName);
	}

	/**
	 * 获取bannber广告
	 * 
	 * @param adPlatfromName
	 * @return
	 */
	public String getBannerClassName(String adPlatfromName){
		return _bannerClasses == null ? null : _bannerClasses.get(adPlatfromName);
	}

	/**
	 * 获取视频广告
	 * 
	 * @param adPlatfromName
	 * @return
	 */
	public String getVideoClassName(String adPlatfromName){
		return _videoClasses == null ? null : _videoClasses.get(adPlatfromName);
	}

	/**
	 * 检测是否忽略广告审核
	 * 
	 * @param adPlatfromName
	 * @return
	 */
	public Boolean isIgnoreAdReviewPlatfrom(String adPlatfromName){
		// True only when a channel is known, the platform has an ignoreAdReview value, and that
		// value contains the channel as a substring. For example, value "c1,c2" with channel "c2"
		// gives true, and channel "c3" gives false.
		if(_channelClasses != null){
			String channel = Utils.getChannel();
			String channelClassName = _channelClasses.get(adPlatfromName);
			if(channel != null && channelClassName != null && channelClassName.indexOf(channel) != -1) return true;
		}
		return false;
	}
	
	/**
	 * 当前渠道中是否有启用此广告位
	 * @param adTag 广告标记，对应配置中的name
	 * @return
	 */
	public Boolean isIncludeADTag(String adTag){
		// Looks the tag up among entry names; false when the map was never built.
		return _adtageClasses != null && _adtageClasses.get(adTag) != null ? true : false;
	}
}
