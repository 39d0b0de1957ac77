/*
 * Fills each comment row with the name and text from the row's CommentData, an avatar picked from
 * the row's random number, a like count and button, and an optional ad view. The like state is
 * kept per comment in SharedObject, under "k_commentZanState" plus the comment's cid. When that
 * state is present, the button is disabled and the shown count is the server count plus one.
 * Liking needs a token; it updates the row at once, posts to the praise endpoint, and stores the
 * state only when the reply code is 0.
 */
package rentebex.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.CommentData;
import rentebex.handler.ApiHandler;
import rentebex.listeners.PostListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class CommentViewApapter extends SimpleAdapter {
	private Context context;
	private String loginToken;

	public CommentViewApapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to,String logintoken) {
		super(context, data, resource, from, to);
		// Keeps its own reference to the row maps so getView can read the keys that SimpleAdapter
		// does not bind.
		list = data;
		this.context = context;
		loginToken=logintoken;
	}

	private List<Map<String, Object>> list;

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {// 为每一项评论填充数据
		View view = super.getView(position, convertView, viewGroup);
		final String content = ((CommentData) list.get(position).get(
				"commentdata")).getComment();// 评论内容
		final String username = ((CommentData) list.get(position).get(
				"commentdata")).getUserName();// 用户名
		((CommentData) list.get(position).get("commentdata")).getSex();// 性别
		String zanCount = ((CommentData) list.get(position).get(
				"commentdata")).getZanNum();// 点赞数
		// A missing like count, or the text "null", is shown as 0.
		if (zanCount == null || zanCount.equals("null")) {
			zanCount = "0";
		}
		
		final String zannum = zanCount;
		final String cid = ((CommentData) list.get(position).get("commentdata"))
				.getCid();// 获取评论的cid

		ImageView userIcon = (ImageView) view.findViewById(R.id.comment_item_icon);// 显示用户头像
		TextView commentUserName = (TextView) view
				.findViewById(R.id.comment_item_username);// 显示用户名
		TextView commentUserComment = (TextView) view
				.findViewById(R.id.comment_item_usercomment);// 显示用户评论内容
		final ImageButton zanBtu = (ImageButton) view
				.findViewById(R.id.comment_item_zan);// 赞的按钮
		final TextView zanNum = (TextView) view
				.findViewById(R.id.comment_item_zannum);// 赞的数量
		// 广告
		RelativeLayout banneradItem = (RelativeLayout) view
				.findViewById(R.id.comment_item_bannerad);// 显示广告
		// 赞的按钮加个tag
		zanBtu.setTag(position);
		banneradItem.setTag(position);

		
		// Any stored value counts as liked; only null means not liked.
		String isZaned = SharedObject.getString("k_commentZanState"+cid);// cid为点赞是缓存的标识信息
		if (isZaned != null) {
			zanBtu.setClickable(false);
			zanBtu.setBackgroundResource(R.drawable.rentebex_cv_6);// 显示点赞后的状态
			// A stored like with a server count of 4 displays 5.
			setZanNum(zanNum, String.valueOf(Integer.parseInt(zannum) + 1));
		} else {
			zanBtu.setBackgroundResource(R.drawable.rentebex_cv_2);// 显示点赞前的状态
			setZanNum(zanNum, zannum);
		}

		// 设置头像
		setIconImage(userIcon, (Double) list.get(position).get("icon"));
		commentUserName.setText(username);
		commentUserComment.setText(content);

		// A View can have only one parent, and addView throws if it already has one. The ad view
		// is therefore detached from the row it was last shown in before it is added here.
		if (list.get(position).get("bannerview") != null) {
			View bannerview = (View) list.get(position).get("bannerview");
			if (bannerview.getParent() != null) {
				((ViewGroup) bannerview.getParent()).removeView(bannerview);
			}
			banneradItem.addView(bannerview);
			showBannerAd(banneradItem, true);
		}else{
			showBannerAd(banneradItem, false);
		}
		
		
		// Built on each bind and captured by the click listener, so a click sends the token and
		// cid of the row it was bound for.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("token", loginToken);
		params.put("id", cid);

		zanBtu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginToken == null || loginToken.equals("null")
						|| loginToken.equals("")) {// 当前没有登录
					Utils.showLongToast("需要登录后才可以点赞哦！");
					return;
				} else {
					// 更改图标状态和数量
					zanBtu.setBackgroundResource(R.drawable.rentebex_cv_6);// 显示点赞后的状态
					setZanNum(zanNum,
							String.valueOf(Integer.parseInt(zannum) + 1));// 显示增加后的值
					ApiHandler.post("level/api/commentPraise", params,
							new PostListener() {
								@Override
								public void onSuccess(JSONObject data) {
									try {
										int code = data.getInt("code");
										if (code == 0) {
											// 点赞成功后对点赞的状态进行更改--将状态保存到SH中去
											SharedObject.updateKey("k_commentZanState"+cid, "zaned");// 保存点赞的状态
											Utils.showLongToast("点赞成功");
											zanBtu.setClickable(false);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onError(String err) {
									ZLog.error("点赞失败：" + err);
								}
							});
				}
			}
		});
		// setOnClickListener makes the button clickable again, so the liked state read from
		// SharedObject has to be re-applied after it.
		zanBtu.setClickable(isZaned == null);// 已点赞的不可再点
		return view;
	}

	private void setIconImage(ImageView userIcon, double num) {// 设置头像
		// num is a Math.random value in [0, 1), so scaling by 12 and truncating gives 0 to 11, one
		// drawable each; 0.5 gives 6.
		int randNum = (int) (num * 12);
		if (randNum == 0) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang0);
		} else if (randNum == 1) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang1);
		} else if (randNum == 2) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang2);
		} else if (randNum == 3) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang3);
		} else if (randNum == 4) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang4);
		} else if (randNum == 5) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang5);
		} else if (randNum == 6) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang6);
		} else if (randNum == 7) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang7);
		} else if (randNum == 8) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang8);
		} else if (randNum == 9) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang9);
		} else if (randNum == 10) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang10);
		} else if (randNum == 11) {
			userIcon.setBackgroundResource(R.drawable.ksdk_personal_touxiang11);
		}
	}

	private void setZanNum(TextView zanNumText, String zanNum) {
		if (zanNum == null || zanNum == "null") {
			zanNumText.setText("0");
		} else if (Integer.parseInt(zanNum) <= 9999) {
			zanNumText.setText(zanNum);
		} else {
			// Counts above 9999 are shown in tens of thousands with one decimal. Integer division
			// by 1000 drops the last three digits, then dividing by 10 gives the decimal: 12345
			// becomes 12, then 1.2, shown as "1.2w". A count of 10000 shows as "1.0w".
			String commentNum = String.valueOf(Math.floor(Integer
					.parseInt(zanNum) / 1000) / 10)
					+ "w";
			zanNumText.setText(commentNum);
		}
	}

	private void showBannerAd(RelativeLayout bannerView, Boolean isShow) {// 广告的显示
		if (!isShow) {
			bannerView.setVisibility(View.GONE);
			return;
		} else {
			// Replaces the tag that getView set to the row position with the number of rows.
			bannerView.setTag(list.size());// 为广告添加tag
			bannerView.setVisibility(View.VISIBLE);
		}
	}
}
