/*
 * Shows the comments for one level, named by the launching intent's "levelKey" and "group" extras,
 * in a list with feed ads placed between rows. onCreate wires the views and starts getCommentList.
 * When the comment request returns, loadBannerAd fills adDatas with a number of ads chosen from
 * the comment count. Only then does getData build the row maps, with showAdRule choosing which
 * rows carry an ad, and addListview wraps those maps in a CommentViewApapter. A non-empty "token"
 * extra enables posting a comment; without it the input is hidden.
 */
package rentebex.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.data.CommentData;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.ApiHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.FlowAdListener;
import rentebex.listeners.PostListener;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class CommentViewActivity extends KengBaseActivity {
	private RelativeLayout commentview;
	private RelativeLayout commentviewtitle;
	private ImageButton closeBtu;
	private Button sengMsgBtu;
	private EditText editMsg;
	private ListView commentListview;
	private TextView commentTips;
	private TextView commentloadTips;
	private TextView editedTips;
	private CommentViewApapter adapter;
	/**
	 * Ads loaded by loadBannerAd, in load order. getData reads indexes 0, 1 and 2, and the close
	 * handlers set this field to null.
	 */
	private ArrayList<FlowDataAd> adDatas;
	private TextView titlePageNum;
	/**
	 * Read from the "token" extra and passed to the adapter; null, the text "null" and an empty
	 * string all count as not logged in.
	 */
	private String loginToken;
	/**
	 * Comments parsed from the last list response; getData and showAdRule both read it.
	 */
	private ArrayList<CommentData> list;
	private JSONArray commentArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_comment_view);
		commentview = (RelativeLayout) findViewById(R.id.comment_view);// 评论页面布局
		titlePageNum = (TextView) findViewById(R.id.comment_title_pagenum);// 评论数量
		sengMsgBtu = (Button) findViewById(R.id.comment_sendcomment);// 提交留言按钮
		closeBtu = (ImageButton) findViewById(R.id.comment_title_closebtu);// 关闭按钮
		editMsg = (EditText) findViewById(R.id.comment_editview);// 文本输入框
		commentListview = (ListView) findViewById(R.id.comment_listview);// 评论列表容器
		commentviewtitle = (RelativeLayout) findViewById(R.id.comment_title_layout);// 标题容器
		commentTips = (TextView) findViewById(R.id.comment_tips);// 无评论时的提示
		commentloadTips = (TextView) findViewById(R.id.comment_load_tips);// 加载中..
		editedTips = (TextView) findViewById(R.id.coment_edited_tips);// 已评论或未登录时的提示
		
		if(editMsg!=null){
			// Only a null token triggers this hint; a "null" or empty token is handled further
			// down by hiding the input entirely.
			editMsg.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(loginToken==null){
						Utils.showLongToast("需要登录后才可以评论哦！");
					}
				}
				
			});
		}
		adDatas = new ArrayList<FlowDataAd>();
		commentviewtitle.setVisibility(View.GONE);// 标题隐藏--等加载完成后，再显示
		getCommentList(getIntent().getStringExtra("levelKey"), getIntent()
				.getStringExtra("group"));// 加载评论内容
		loginToken = getIntent().getStringExtra("token");// 获取当前的用户的token
		// A logged-out user gets no send button and no input field, only a read-only hint.
		if (loginToken == null || loginToken.equals("null")
				|| loginToken.equals("")) {
			sengMsgBtu.setVisibility(View.GONE);
			editMsg.setVisibility(View.GONE);
			editedTips.setVisibility(View.VISIBLE);
			editedTips.setText("快来看看小伙伴都说了啥！");
		} else {
			sengMsgBtu.setOnClickListener(new View.OnClickListener() {// 留言发送按钮点击事件
						@Override
						public void onClick(View v) {
							closeKeyboard();// 关闭键盘
							String content = editMsg.getText().toString();// 获取评论内容
							// Comments shorter than 15 characters are rejected before any request
							// is made; a 14-character text only produces the toast.
							if (content.length() < 15) {
								Utils.showLongToast("评论失败，请发表满15字的评论！");
								return;
							}
							if (content.length() == 0 || content == null
									|| content == "") {
								Utils.showLongToast("评论失败，评论内容不能为空！");
								return;
							}
							// The post uses the same level identifiers from the intent that the
							// list request used, plus the fixed text "null" for avatar and
							// parentId.
							Map<String, String> params = new HashMap<String, String>();
							params.put("group", getIntent().getStringExtra(
									"group"));
							params.put("levelKey", getIntent().getStringExtra(
									"levelKey"));
							params.put("avatar", "null");
							params.put("content", content);
							params.put("parentId", "null");
							params.put("token", loginToken);
							ApiHandler.post("level/api/commentSubmit", params,
									new PostListener() {
										@Override
										public void onSuccess(JSONObject data) {
											try {
												int code = data.getInt("code");
												// Only code 0 counts as success. The new comment is
												// not added to the list; the input is removed and
												// the button made unclickable, so no second comment
												// can be sent from this screen.
												if (code == 0) {
													Utils.showLongToast("评论成功，管理员审核后才能展示!");
													editMsg.setClickable(false);
													editMsg
															.setVisibility(View.GONE);
													sengMsgBtu
															.setClickable(false);
													editedTips
															.setVisibility(View.VISIBLE);// 显示已经留言无法再继续评论了
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onError(String err) {
											ZLog.error("评论失败：" + err);
										}
									});
						}
					});
		}

		commentListview.setOverScrollMode(View.OVER_SCROLL_NEVER); // 禁用越界滚动效果

		// Tapping the page background and tapping the close button do the same thing: finish the
		// activity, drop the ad list and ask the SDK to close its banner.
		commentview.setOnClickListener(new View.OnClickListener() {// 评论页面点击事件
					@Override
					public void onClick(View v) {
						finish();
						adDatas = null;
						KengSDK.getInstance().closeBanner();
					}
				});
		closeBtu.setOnClickListener(new View.OnClickListener() {// 关闭按钮点击事件
					@Override
					public void onClick(View v) {
						finish();
						adDatas = null;
						KengSDK.getInstance().closeBanner();
					}
				});

	}

	// 获取评论列表
	public void getCommentList(String levelKey, String group) {
		// A fresh list is created on each call; the response handler fills it, and getData later
		// reads the same field.
		list = new ArrayList<CommentData>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("group", group);
		params.put("levelKey", levelKey);
		params.put("page", "1");// 只请求第一页
		// Only the first page of up to 100 comments is requested, so any comments beyond that
		// never appear.
		params.put("size", "100");// 每页100条
		ApiHandler.post("level/api/commentList", params, new PostListener() {
			@Override
			public void onSuccess(JSONObject data) {
				try {
					int code = data.getInt("code");
					// Any other code, like a request error, leaves the loading tip on screen and
					// the title hidden.
					if (code == 0) {
						commentArray = data.getJSONArray("data");
						// 遍历数组 为每条评论创建CommentData对象
						ZLog.log("输出当前的评论：" + commentArray);
						for (int i = 0; i < commentArray.length(); i++) {
							JSONObject obj = commentArray.getJSONObject(i);
							list.add(new CommentData(obj));
						}
						// With no comments, no ads are loaded and only the empty-state tip stays
						// visible.
						if (list == null || list.size() == 0) {
							commentloadTips.setVisibility(View.GONE);
							commentviewtitle.setVisibility(View.GONE);
							commentListview.setVisibility(View.GONE);
							commentTips.setVisibility(View.VISIBLE);
							return;
						}

						// The ad count grows with the comment count: 1 to 7 comments ask for 1 ad,
						// 8 to 14 for 2, and 15 or more for 3. For example, 10 comments ask for 2
						// ads, which matches the ad rows at indexes 1 and 7 that showAdRule picks.
						int count = (list.size() < 8) ? 1
								: ((list.size() < 15) ? 2 : 3);
						// The list is shown only when the ad chain calls onSuccess, so rows are
						// built with whatever ads loaded by then. loadBannerAd never calls
						// onError.
						loadBannerAd(count, adDatas, new CommonCallListener() {

							@Override
							public void onSuccess() {
								commentloadTips.setVisibility(View.GONE);// 隐藏文字：评论加载中…
								commentviewtitle.setVisibility(View.VISIBLE);// 标题显示根据最新评论数量

								adapter = addListview(getData());// 为listview添加adapter
								commentListview.setAdapter(adapter);// 为listview设置数据

								if (list != null && list.size() != 0) {
									titlePageNum.setText(String
											.valueOf(list.size()));// 设置头部标题后的评论数
								}
							}

							@Override
							public void onError(int errorCode, String msg) {
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(String err) {
				ZLog.error("评论内容获取失败：" + err);
			}
		});
	}

	// 加载广告接口 实现递归调用
	/**
	 * 
	 * @param count 广告的数量
	 * @param list -
	 *            保存每一项的banner广告
	 * @param listener
	 */
	public void loadBannerAd(final int count,
			final ArrayList<FlowDataAd> list, final CommonCallListener listener) {
		// Ads load one at a time: each ad's onViewCreated callback calls this method again with
		// count - 1. The chain ends with listener.onSuccess when count reaches zero, when no flow
		// ads are registered, or when createFlowAd returns null. For count 3 with every ad
		// loading, that is three loads followed by one onSuccess.
		if (count > 0) {
			int size = PublicizesFactory.getAllFlowAd().size();// 获取所有的信息流广告

			if (size == 0) {
				listener.onSuccess();
				return;
			}
			final FlowDataAd ad = PublicizesHandler.getInstance()
					.createFlowAd();// 创建一个广告对象
			if (ad != null) {
				ad.load(new FlowAdListener() {
					@Override
					public void onViewCreated(View view) {
						if (view != null) {
							// An ad whose view is null is skipped but still uses up one step of
							// count, so fewer ads than requested can end up in the list.
							list.add(ad);
						}
						// 递归加载下一个广告
						loadBannerAd(count - 1, list, listener);
					}
				});
			} else {
				listener.onSuccess();
			}
		} else {
			listener.onSuccess();
		}
	}

	// 关闭软键盘
	public void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);
	}

	public CommentViewApapter addListview(ArrayList<Map<String, Object>> data) {// 创建评论列表的适配器
		// The from/to keys name the text fields of each row layout, but the maps from getData hold
		// "commentdata", "icon" and "bannerview". The adapter's getView sets the name, text and
		// like count itself.
		return new CommentViewApapter(this, data,
				R.layout.rentebex_comment_view_item, new String[] { "username",
						"usercomment", "zannum" }, new int[] {
						R.id.comment_item_username, R.id.comment_item_usercomment,
						R.id.comment_item_zannum }, loginToken);
	}

	// 获取数据--处理评论内容信息--评论插入广告信息--对评论内容和广告进行存储
	private ArrayList<Map<String, Object>> getData() {
		// Builds one map per comment, in list order. Each map holds the CommentData, a random
		// number the adapter turns into an avatar, and, for rows that showAdRule picks, the view
		// of one loaded ad.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// 遍历对象获取用户名和评论
		if (list == null || list.size() == 0) {
			return data;
		}
		for (int i = 0; i < list.size(); i++) {
			boolean showAd = showAdRule(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("commentdata", list.get(i));
			map.put("icon", Math.random());// 随机头像
			// Ads are attached only when the first ad has a view. With 1 or 2 comments, the last
			// row gets ad 0. Otherwise index 7 gets ad 1, index 14 gets ad 2, and index 1 falls to
			// the last branch and gets ad 0; each is used only if that many ads loaded. With 10
			// comments and 2 ads, rows 1 and 7 show ads.
			if (adDatas != null && adDatas.size() != 0
					&& adDatas.get(0).getView() != null) {
				if (list.size() <= 2) {
					if (showAd) {
						map.put("bannerview", adDatas.get(0).getView());
					}
				} else if (2 < i && i < 8) {
					if (showAd && adDatas.size() > 1) {
						map.put("bannerview", adDatas.get(1).getView());
					}
				} else if (8 <= i && i < 15) {
					if (showAd && adDatas.size() > 2) {
						map.put("bannerview", adDatas.get(2).getView());
					}
				} else {
					if (showAd && adDatas.size() > 0) {
						map.put("bannerview", adDatas.get(0).getView());
					}
				}

			}
			data.add(map);
		}
		return data;
	}

	//确定展示广告的位置的规则
	private Boolean showAdRule(int i) {
		// With 1 or 2 comments, only the last index is an ad row. With 3 or more, indexes 1, 7 and
		// 14 are ad rows when they exist, so 3 comments give one ad row at index 1 and 16 comments
		// give rows 1, 7 and 14.
		Boolean b=false;
		if (list.size() > 0 && list.size() <= 2) {
			if (i == list.size() - 1)
				b= true;
		} else if (2 < list.size() && i < 15) {
			if (i == 1 || i == 7 || i == 14)
				b= true;
		}
		return b;
	}
}
