/*
 * Wraps one RecommendData as an entry of the looping switcher's list, readable and replaceable
 * through its accessors.
 */
package rentebex.autolooppictrue;

import rentebex.data.RecommendData;

public class LoopModel
{
	private RecommendData data;

	public LoopModel(RecommendData data)
	{
		this.data = data;
	}

	public RecommendData getRecommendData()
	{
		return data;
	}

	public void setRecommendData(RecommendData data)
	{
		this.data = data;
	}
}
