/*
 * Static wrapper over the app's private SharedPreferences file, named after the package, that
 * stores every value as a string. init must run first. Before it, writes are logged and dropped,
 * and reads give null, 0 or false.
 */
package rentebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareManager 
{
	static SharedPreferences settings;
    static SharedPreferences.Editor editor;

    public static void init(Context c)
    {
        settings = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
    }
    public static void updateKey(String key, int cnt)
    {
        updateKey(key, String.valueOf(cnt));
    }
    public static void updateKey(String key, String val)
    {
        if (settings == null)
        {
            ZLog.log("异常保存：" + key + "(" + val + ")");

            return;
        }
        // When the stored key debug holds "true", each write is logged with its key and value.
        String debug = getString("debug");
        if(debug != null && debug.equals("true")) {
            ZLog.log("ShareData " + key + "=" + val);
        }
        editor = settings.edit();
        editor.putString(key, val);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static String getString(String key)
    {
        if (settings != null)
        {
            return settings.getString(key, null);
        }
        return null;
    }
    public static int getInt(String key)
    {
        int retInt = 0;
    	if(settings != null)
    	{
    		String ret = settings.getString(key, null);
    		// A value written as updateKey("n", 5) is stored as "5" and read back as 5. A
    		// non-numeric string such as "abc" makes Integer.valueOf throw NumberFormatException.
    		if(ret != null)
                retInt = Integer.valueOf(ret);
        }
		return retInt;
    }
    public static void applyRuningTag(String tag, Boolean state)
    {
        // Tags are stored under the prefix runing_. For example, tag "ad" becomes key runing_ad
        // holding "true" or "false".
        updateKey("runing_" + tag, state ? "true" : "false");
    }
    public static Boolean getRuningTag(String tag)
    {
        Boolean lastTag = false;
        String lastState = getString("runing_" + tag);
        if(lastState != null && "true".equals(lastState)){
            lastTag = true;
        }
        return lastTag;
    }
}
