/*
 * Announcement screen: a list of announcement tags from the SDK's announcement config, plus a
 * shared title, text and WebView area that NoticeAdapter fills. getData either shows the message
 * layout or, for a null or empty list, a tip image instead. After each WebView page load, a
 * loading image covers it for 800 ms.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.data.AnnouncementData;

/**公告
 */
public class NoticeAcyivity extends KengBaseActivity {

    private Button closeBtu;
    private ListView listview;
    private ImageView imageTips;
    private LinearLayout msglayout;
    private NoticeAdapter adapter;
    private WebView webview;
    private TextView title;

    private ImageView loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_notice_view);

        // These views are looked up before getData runs, because getData sets their visibility.
        listview = (ListView) findViewById(R.id.notice_listview);
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        imageTips = (ImageView) findViewById(R.id.notice_viewtips);
        msglayout = (LinearLayout) findViewById(R.id.notice_listview_msg);


        loading = (ImageView) findViewById(R.id.notice_loading);
        loading.setVisibility(View.GONE);

        // Must come after msglayout and imageTips are assigned.
        adapter = addListview(getData());
        listview.setAdapter(adapter);

        closeBtu = (Button) findViewById(R.id.moregame_view_closebtu);
        closeBtu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts hidden; NoticeAdapter finds this same R.id.webview through the activity and loads
        // the chosen announcement into it.
        webview = (WebView)findViewById(R.id.webview);
        webview.setVisibility(View.GONE);
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                //视图加载完成 停0.8秒
                view.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);
                        view.scrollTo(0, 0);
                    }
                }, 800);
            }
        });

    }

    /**设置公告的Listview
     * @param data
     * @return
     */
    public NoticeAdapter addListview(ArrayList<Map<String, Object>> data) {

        // The row maps built by getData hold only "apkdata", so the tag text and click indicator
        // are set in NoticeAdapter.getView.
        return new NoticeAdapter(this,
                data, R.layout.rentebex_notice_listview_item,
                new String[] {"title","msg"}, new int[] {
                R.id.notice_listview_title,R.id.notice_listview_clickimage});

    }


    private ArrayList<Map<String, Object>> getData() {

        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        // A null or empty list takes the early return with an empty data list and shows the tip
        // image.
        ArrayList<AnnouncementData> list = KengSDK.getInstance().getAnnouncemen().getAnnouncemenConfig();

        if (list == null || list.size() == 0) {
            msglayout.setVisibility(View.GONE);
            imageTips.setVisibility(View.VISIBLE);

            //处理图片显示。
            return  data;

        }
        msglayout.setVisibility(View.VISIBLE);
        imageTips.setVisibility(View.GONE);

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Each row wraps one AnnouncementData under "apkdata", the key NoticeAdapter reads.
            map.put("apkdata", list.get(i));
            data.add(map);
        }
        return data;

    }

}
