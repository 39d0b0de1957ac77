/*
 * Keeps one user profile in a static slot, and init reports to dataListener.
 */
package rentebex.data;

import rentebex.listeners.LoginDataListener;

public class UserData {
	public String openid;
	public String sex;
	public String nickName;
	public String avatar;
	public static UserData userData;
	public static LoginDataListener dataListener;
	/**
	 * Stores data, then calls onLogin for non-null data or onError for null; a dataListener set
	 * later gets no call.
	 */
	public static void init(UserData data)
	{
		userData = data;
		if(dataListener!=null)
		{
			if(userData!=null)
			{
				dataListener.onLogin();
			}else{
				dataListener.onError();
			}
		}
	}
}
