/*
 * Supplies the pages of an auto-looping image switcher, one per LoopModel, each showing the
 * recommendation's image, name and note. Pages passed to destroyItem go into a recycle list, and
 * getView reuses them before inflating a new layout. Tapping an image runs the recommendation; if
 * the app named by its channel package is installed, a dialog asks first.
 */
package rentebex.autolooppictrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rentebex.activitys.AlertDialog;
import rentebex.activitys.web.WebImageView;
import rentebex.baseframe.kengsdk.R;
import rentebex.data.RecommendData;
import rentebex.handler.DialogHandler;
import rentebex.listeners.DialogListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class AutoSwitchAdapter extends AutoLoopSwitchBaseAdapter
{
	private Context mContext;
	private List<LoopModel> mDatas;
	/**
	 * Views handed back by destroyItem, reused by getView oldest first.
	 */
	private List<View> _views;

	/**
	 * With this constructor mDatas stays null, so getDataCount returns 0.
	 */
	public AutoSwitchAdapter()
	{
		_views = new ArrayList<View>();
	}

	public AutoSwitchAdapter(Context context, List<LoopModel> datas)
	{
		this.mContext = context;
		this.mDatas = datas;
		_views = new ArrayList<View>();
	}

	@Override
	public int getDataCount()
	{
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public View getView(final int i)
	{
		ZLog.log("调用getView");
		View v;
		// Takes the oldest recycled page if there is one; its image URL, texts and click listener
		// are all overwritten below.
		if (_views.size() > 0) {
			v = _views.get(0);
			_views.remove(0);
		} else
			v = LayoutInflater.from(mContext).inflate(R.layout.rentebex_auto_switch_adapter, null);

		WebImageView image = (WebImageView) v.findViewById(R.id.web_swtich_image);
		image.setScaleType(ImageView.ScaleType.FIT_XY);

		image.setUrl(mDatas.get(i).getRecommendData().getImage());

		TextView title = (TextView) v.findViewById(R.id.web_swtich_title);
		title.setText(mDatas.get(i).getRecommendData().getName());

		TextView desc = (TextView) v.findViewById(R.id.web_switch_desc);
		desc.setText(mDatas.get(i).getRecommendData().getNote());

		image.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Read at click time rather than at bind time, so it reflects whatever entry sits
				// at index i when tapped.
				final RecommendData data = mDatas.get(i).getRecommendData();
				boolean check = Utils.cheakApp(data.getChannelPackageName());
				if (check) {
					DialogHandler.getInstance().showDialog(mContext, "打开应用",
							"你已经安装了《" + data.getName() + "》应用，是否打开？", "确定", "取消", new DialogListener()
							{
								@Override
								public void onSure(AlertDialog pDialog)
								{
									// Runs only after the user confirms; cancelling does nothing.
									mDatas.get(i).getRecommendData().run();
								}

								@Override
								public void onChannel()
								{
								}
							});
				} else {
					data.run();
				}
			}
		});
		return v;
	}

	@Override
	public View getEmptyView()
	{
		return null;
	}

	@Override
	public void updateView(View view, int position)
	{
	}

	@Override
	public Object getItem(int position)
	{
		// Out-of-range positions, including every position when there is no data, give null
		// instead of throwing.
		if (position < 0 || position >= getDataCount())
			return null;
		return mDatas.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
		_views.add((View) object);
	}
}
