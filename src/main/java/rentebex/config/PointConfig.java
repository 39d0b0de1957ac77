package rentebex.config;

/**
 * 点位配置类 对应的是每一个广告所面对的参数
 * 
 * 主要用于处理：
 * 
 * 1.判断点位可用性
 * 
 * 2.判断点位间隔
 */
public class PointConfig{

	/**
	 *  0:没有权重 1:全屏 2:开屏 3:BANNER 4:原生 5:视频 6:导流按钮
	 */
	public int type;                

	/**
	 * 点位名称
	 */
	public String pointKey;
	public String planKey;
	public PlansConfig plan;

	// 次数计数
	private int count = 0;
	/**
	 * 获取类型
	 * 
	 * @return
	 */
	public String getType(){
		String key = "none";
		switch(type){
		case 1:
			key = "ad";
			break;
		case 2:
			key = "start";
			break;
		case 3:
			key = "banner";
			break;
		case 4:
			key = "native";
			break;
		case 5:
			key = "video";
			break;
		case 6:
			key = "button";
			break;
		}

		return key;
	}
	
	/**
	 * 对当前点位广告进行计数
	 * @param step 间隔次数
	 * @return 计数是否到达间隔
	 */
	public Boolean canShow(int step){
		// Counts before testing, so with step 3 the 3rd, 6th and 9th calls return true. Step 0
		// throws ArithmeticException. The count keeps growing until clearCount.
		count ++;
		return count % step == 0 ? true : false;
	}
	
	/**
	 * 获取当前点位计数
	 * @return
	 */
	public int getCount(){
		return count;
	}
	
	/**
	 * 清空点位计数
	 */
	public void clearCount(){
		count = 0;
	}

	/**
	 * 输出方案点位信息
	 */
	@Override
	public String toString(){
		// Requires plan to be set, otherwise this throws NullPointerException.
		return "广告位:" + pointKey + "(" + (plan.isAvailable(getType()) ? "可用" : "不可用") + ")\n" + " 类型:" + getType() + "\n 权重方案:" + planKey + "\n[" + plan.toString() + "]";
	}
}
