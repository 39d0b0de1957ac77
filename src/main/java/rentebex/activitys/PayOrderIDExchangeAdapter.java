/*
 * Builds the rows of a list of payment orders, each showing the order's product, description,
 * amount, time and id plus a redeem button. getView lets SimpleAdapter bind the row first, then
 * fills the five text views from the OrderIDData stored under the "orderdata" key of that row's
 * map. A button click looks the order up again by id in PayOrderIDHandler, asks the server to
 * verify it, and turns the reply code into handler calls, a toast and a new button look. The
 * context must be an Activity, because reply handling casts it to post button updates to the UI
 * thread.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.config.OrderStateConfig;
import rentebex.core.KengSDKEvents;
import rentebex.data.OrderIDData;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PayApiListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayOrderIDExchangeAdapter extends SimpleAdapter{
	/**
	 * The same list passed to SimpleAdapter; each map in it must hold an OrderIDData under
	 * "orderdata", or the casts in getView fail.
	 */
	private List<Map<String, Object>> list;
	private Context context;
	/**
	 * Overwritten by every getView call, so after a pass it points at the button of the last row
	 * built; clicks use their own view argument instead.
	 */
	private Button exchangeBtn;

	public PayOrderIDExchangeAdapter(Context context,List<Map<String, Object>> data, int resource,String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.list=data;
		this.context=context;
	}
	
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		final View view = super.getView(i, convertView, viewGroup);
		// The five fields are final so the click listener below can capture them; orderidmsg is
		// the key used later to fetch fresh order data.
		final String goodsmsg = ((OrderIDData)list.get(i).get("orderdata")).productName;
		final String msgmsg = ((OrderIDData)list.get(i).get("orderdata")).desc;
		final String mountmsg = Float.toString(((OrderIDData)list.get(i).get("orderdata")).amount);
		final String timemsg= ((OrderIDData)list.get(i).get("orderdata")).time;
		final String orderidmsg= ((OrderIDData)list.get(i).get("orderdata")).orderId;
		
		TextView goodstext = (TextView) view.findViewById(R.id.payorder_listview_goodsmsg);
		TextView msgtext = (TextView) view.findViewById(R.id.payorder_listview_msgmsg);
		TextView mount = (TextView) view.findViewById(R.id.payorder_listview_mountmsg);
		TextView time = (TextView) view.findViewById(R.id.payorder_listview_timetmsg);
		TextView orderid = (TextView) view.findViewById(R.id.payorder_listview_orderidmsg);
		
		
		goodstext.setText(goodsmsg);
		msgtext.setText(msgmsg);
		mount.setText(mountmsg);
		time.setText(timemsg);
		orderid.setText(orderidmsg);
	
	    int state=((OrderIDData)list.get(i).get("orderdata")).state;
		exchangeBtn = (Button) view.findViewById(R.id.payorder_listview_button);
		// The tag holds the row position; the click handling itself works from the captured order
		// id.
		exchangeBtn.setTag(i);
		exchangeBtn.setText("兑换");
		exchangeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Re-fetches by id rather than using the row's object, so the click acts on
				// whatever record the handler holds at click time; null means no such order is
				// known.
				final OrderIDData data=PayOrderIDHandler.getOrderIDDataAt(orderidmsg);
				if(data==null) {
					Utils.showLongToast("订单数据异常！");
				} else {
					ZLog.warring("订单正在处理中。。。");
					// The reply arrives through the listener; its callbacks may run off the UI
					// thread, which is why view changes below go through runOnUiThread.
					PayOrderIDHandler.verifyOrderID(data.orderId, new PayApiListener(){
			
						@Override public void onError(int code,String msg) {
							Utils.showLongToast("网络异常，无法兑换订单");
							ZLog.error("订单兑换失败，错误代码："+code+"，错误原因："+msg);
						}
						@Override
						public void onCallBack(int code,String msg) {
							// DELIVER means the order may now be delivered: it is marked delivered
							// locally, the game's pay listener gets success with the order's
							// payid, and the button is redrawn from the order's state.
							if(code==OrderStateConfig.DELIVER) {
								((Activity)context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										PayOrderIDHandler.deliveryOrderID(data.orderId);
										KengSDKEvents._getPayListener().onPostPay(true, data.payid);
										updateBtnState((Button) arg0, data.state);
									}
								});
								Utils.showLongToast("订单已发货成功，请进入游戏查看道具发放情况！");
							}else {
								// NOT_EXIST and DELIVERED each change the stored order before the
								// shared button refresh; SIGN_ERROR only shows a toast, and any
								// other code changes nothing but still refreshes the button.
								if(code==OrderStateConfig.NOT_EXIST) {
									PayOrderIDHandler.errorOrderID(data.orderId);
									Utils.showLongToast("订单无效！");
								}else if(code==OrderStateConfig.DELIVERED) {
									PayOrderIDHandler.deliveryOrderID(data.orderId);
									Utils.showLongToast("订单已经完成兑换，无法二次发货！");
								}else if(code==OrderStateConfig.SIGN_ERROR) {
									Utils.showLongToast("订单签名异常！");
								}
								((Activity)context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										updateBtnState((Button) arg0, data.state);
									}
								});
							}
						}});
				}
			}
		});
		
		return view;
	}

	/**
	 * Maps an order state to the button's look: 0 gives an enabled "兑换" button, 1 a disabled blue
	 * one, 2 a disabled red one. Any other value leaves the button as it was.
	 */
	public void updateBtnState(Button exchangeBtn, int state) {
		switch(state) {
			case 0://未兑换
				exchangeBtn.setText("兑换");
				exchangeBtn.setEnabled(true);
				break;
			case 1://已兑换
				exchangeBtn.setText("已兑换");
				exchangeBtn.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_bule);
				exchangeBtn.setEnabled(false);
				break;
			case 2://无效订单
				exchangeBtn.setText("订单无效");
				exchangeBtn.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_red);
				exchangeBtn.setEnabled(false);
				break;
		}
	}
}
