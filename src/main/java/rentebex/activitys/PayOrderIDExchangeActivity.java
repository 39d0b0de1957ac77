/*
 * Lists orders waiting to be exchanged, taken from PayOrderIDHandler, in a ListView backed by
 * PayOrderIDExchangeAdapter. When there are none, a tip image replaces the list. The close button
 * finishes the screen, and the static show() launches it from the shared Utils context.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.OrderIDData;
import rentebex.handler.PayOrderIDHandler;
import rentebex.utils.Utils;

/**待兑换订单
 */
public class PayOrderIDExchangeActivity extends KengBaseActivity {

    private Button closeBtu;
    private ListView listview;
    private ImageView imageTips;
    private LinearLayout llayout;
    private PayOrderIDExchangeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_payorderexchange_view);

        // The list layout and tip start hidden; getData makes exactly one of them visible.
        llayout = (LinearLayout) findViewById(R.id.payorder_listviewlayout);
        llayout.setVisibility(View.GONE);

        imageTips = (ImageView) findViewById(R.id.payorder_viewtips);
        imageTips.setVisibility(View.GONE);

        listview = (ListView) findViewById(R.id.payorder_listview);
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // getData must run after llayout and imageTips are assigned, because it sets their
        // visibility.
        adapter = addListview(getData());
        listview.setAdapter(adapter);

        closeBtu = (Button) findViewById(R.id.payorder_view_closebtu);
        closeBtu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**设置待兑换订单的Listview
     * @param data
     * @return
     */
    public PayOrderIDExchangeAdapter addListview(ArrayList<Map<String, Object>> data) {

        // The six keys map in order onto the six view ids, yet getData's rows hold only
        // "orderdata", so SimpleAdapter finds none of these keys in them.
        final PayOrderIDExchangeAdapter adapter = new PayOrderIDExchangeAdapter(this,
                data, R.layout.rentebex_payorderexchange_listview_item,
                new String[] {"goodsmsg","msgmsg","mountmsg","timemsg","orderidmsg","btu"}, new int[] {
                R.id.payorder_listview_goodsmsg,
                R.id.payorder_listview_msgmsg,
                R.id.payorder_listview_mountmsg,
                R.id.payorder_listview_timetmsg,
                R.id.payorder_listview_orderidmsg,
                R.id.payorder_listview_button});

        return adapter;

    }


    private ArrayList<Map<String, Object>> getData() {

        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // A null or empty list shows the tip and returns an empty data list.
        ArrayList<OrderIDData> list = PayOrderIDHandler.getWaitingOrderIDDatas();

        if (list == null || list.size() == 0) {
            llayout.setVisibility(View.GONE);
            imageTips.setVisibility(View.VISIBLE);
            //处理图片显示。
            return  data;

        }
        llayout.setVisibility(View.VISIBLE);
        imageTips.setVisibility(View.GONE);

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Each row wraps one OrderIDData under "orderdata".
            map.put("orderdata", list.get(i));
            data.add(map);
        }
        return data;

    }

    /**
     * Starts the screen through Utils.getContext(), which must be an Activity or the cast throws a
     * ClassCastException.
     */
    public static void show(){
        Intent intent = new Intent(Utils.getContext(), PayOrderIDExchangeActivity.class);
        ((Activity) Utils.getContext()).startActivity(intent);
    }
}
