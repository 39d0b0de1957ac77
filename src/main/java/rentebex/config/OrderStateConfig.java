/*
 * Integer order status codes held in mutable static fields. Values 0 to 2 track the payment
 * itself, and values from 200 up report signing, delivery and region checks.
 */
package rentebex.config;

public class OrderStateConfig
{
	/** 等待支付结果  */
	public static int WAIT	= 0;
	/** 支付完成  */
	public static int SUCCEED = 1;
	/** 异常订单  */
	public static int ERROR = 2;
	
	/** 已签名并已添加到待发货列表**/
	public static int DELIVER = 200;
	public static int NOT_EXIST = 402;
	/** 验签错误**/
	public static int SIGN_ERROR = 400;
	public static int DELIVERED = 401;
	/** 地区限制**/
	public static int NO_LOCALITY = 600;
	
}
