/*
 * Pager adapter base that pages over getDataCount items. For each position it asks the subclass
 * for a view, fills it through updateView and adds it to the pager. The page key is the view
 * itself, which is why isViewFromObject compares identity and destroyItem removes that same
 * object.
 */
package rentebex.autolooppictrue;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图的适配器基类
 */
public abstract class AutoLoopSwitchBaseAdapter extends PagerAdapter
{
	public abstract int getDataCount();

	public abstract View getView(int position);

	public abstract View getEmptyView();

	public abstract void updateView(View view, int position);

	public abstract Object getItem(int position);

	@Override
	public int getCount()
	{
		return getDataCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = getView(position);
		updateView(view, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
