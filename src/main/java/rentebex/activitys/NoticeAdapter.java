/*
 * Binds announcement rows and drives the activity's shared title, text and WebView. The first
 * getView call shows item 0; tapping a row's tag shows that item. choiseShowMsg picks the content
 * source in the order url, html, content, and choiseShowImage builds an img tag that prefers the
 * image matching the orientation. The Context must be the Activity whose layout holds
 * notice_textview, notice_textcontent and webview.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.AnnouncementData;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**公告的适配器
 */
public class NoticeAdapter extends SimpleAdapter {
    private Context context;
    private List<Map<String, Object>> list;

    /**
     * These three refer to activity views, not row views, and are looked up again on every
     * getView.
     */
    private WebView webview;
    private TextView textcontent;
    private TextView texttitle;
    /**
     * Counts showFirst calls so item 0 is displayed only on the first getView of this adapter.
     */
    private int showI = 0;
    /**
     * Last img tag built by choiseShowImage; cleared at the start of each getView.
     */
    private String imageData;
    public NoticeAdapter(Context context, List<Map<String, Object>> data,
                         int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        list = data;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        View view = super.getView(position, convertView, viewGroup);
        //数据
        final String tag = ((AnnouncementData) list.get(position).get("apkdata")).getTag();
        final String title = ((AnnouncementData) list.get(position).get("apkdata")).getTitle();
        final String content= ((AnnouncementData) list.get(position).get("apkdata")).getContent();
        final String url = ((AnnouncementData) list.get(position).get("apkdata")).getUrl();
        final String html = ((AnnouncementData) list.get(position).get("apkdata")).getHtml();
        final String imageH = ((AnnouncementData) list.get(position).get("apkdata")).getImageH();
        final String imageV = ((AnnouncementData) list.get(position).get("apkdata")).getImageV();
        //每次重新初始化
        imageData = null;
        TextView tagtext = (TextView)view.findViewById(R.id.notice_listview_title);
        tagtext.setText(tag);

        final ImageView clickImage = (ImageView)view.findViewById(R.id.notice_listview_clickimage);
        clickImage.setTag(position);
        //文字插入
        texttitle = (TextView)((Activity) context).findViewById(R.id.notice_textview);
        textcontent = (TextView)((Activity) context).findViewById(R.id.notice_textcontent);
        webview = (WebView)((Activity) context).findViewById(R.id.webview);
        // getView only runs when the list has rows, so list.get(0) in showFirst always has an
        // element here.
        if(showI < 1){
            showFirst();
            showI++;
        }
        /****************判断是否 点击读取到本地的信息***********/
        //避免重复读取，先判断是否已经是点击状态。
        String isClick = SharedObject.getString("k_click_Notice");
        ZLog.log("公告是否已经点击："+isClick);
        if(isClick.equals("click")){
            clickImage.setBackgroundResource(R.drawable.rentebex_unclickbtu);
        }
        tagtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap marks the indicator, stores the flag, sets the shared title, then shows
                // the content.
                clickImage.setBackgroundResource(R.drawable.rentebex_unclickbtu);
                SharedObject.updateKey("k_click_Notice","click");
                texttitle.setText(title);
                ZLog.log("输出当前url:" + url);
                choiseShowMsg(url, html,imageV,imageH,content);
            }
        });
        return view;
    }

    /**第一次的时候 读取数据显示
     */
    public void showFirst(){
        // Reads the first announcement, the same fields getView reads for a tapped row.
        String title = ((AnnouncementData) list.get(0).get("apkdata")).getTitle();
        String content= ((AnnouncementData) list.get(0).get("apkdata")).getContent();
        String url = ((AnnouncementData) list.get(0).get("apkdata")).getUrl();
        String html = ((AnnouncementData) list.get(0).get("apkdata")).getHtml();
        String imageH = ((AnnouncementData) list.get(0).get("apkdata")).getImageH();
        String imageV = ((AnnouncementData) list.get(0).get("apkdata")).getImageV();
        texttitle.setText(title);
        choiseShowMsg(url, html,imageV,imageH,content);
    }

    /**根据给出来的信息确定是否显示
     */
    public void choiseShowMsg(String url,String html,
                              String imageV,
                              String imageH,
                              String content){
        //显示当前的text(优先顺序 url -> html -> content)
        if(url != null && !url.equals("null")){
            ZLog.log("1");
            // Both null and the literal string "null" count as absent. With url "null" and html
            // "<p>x</p>", the html branch runs.
            webview.setVisibility(View.VISIBLE);
            textcontent.setVisibility(View.GONE);
            webview.loadUrl(url);
        }//再优先显示html
        else if(html != null && !html.equals("null")) {
            ZLog.log("2");
            webview.setVisibility(View.VISIBLE);
            textcontent.setVisibility(View.GONE);
            //根据当前的图片需求，获得当前的：图片类型
            String htmlmsg = choiseShowImage(imageH,imageV);
            if (htmlmsg == null) {
                htmlmsg = "";
            }
            htmlmsg += html;
            webview.loadDataWithBaseURL(null, htmlmsg, "text/html", "UTF-8", null);
        }else if(content != null && !content.equals("null")){
            ZLog.log("3");
            // Plain text goes to textcontent while the hidden WebView is still loaded with the
            // image markup.
            webview.setVisibility(View.GONE);
            textcontent.setVisibility(View.VISIBLE);
            textcontent.setText(content);
            webview.loadDataWithBaseURL(null, choiseShowImage(imageH,imageV), "text/html", "UTF-8", null);

        }
        else{
            // Nothing is changed, so whatever was shown before stays on screen.
            ZLog.log("4");
            //全部都没有定义。
        }

    }

    /****根据横竖屏给出当前要显示的图片html
     */
    public String choiseShowImage(String imageH,
                                  String imageV) {
        // Stays null when neither image is present.
        String data = null;

        // Landscape tries imageH and then imageV; portrait tries them in reverse. In portrait with
        // imageV "null" and imageH "h.png", the tag for h.png is returned.
        if(Utils.getIsLandScape()) {
            //横屏优先考虑是否存在：横屏的图片
            if (imageH != null && !imageH.equals("null")) {
                imageData = "<img style='max-width:100%;height:auto' src='" + imageH + "'/><br>";
                data = imageData;
            }
            //竖图是否存在
            else if (imageV != null && !imageV.equals("null")) {
                imageData = "<img style='max-width:100%;height:auto' src='" + imageV + "'/><br>";
                data = imageData;
            }

        }
        else{
            //竖屏优先考虑是否存在：竖屏的图片
            if (imageV != null && !imageV.equals("null")) {
                imageData = "<img style='max-width:100%;height:auto' src='" + imageV + "'/><br>";
                data = imageData;
            }
            //横图是否存在
            else if (imageH != null && !imageH.equals("null")) {
                imageData = "<img style='max-width:100%;height:auto' src='" + imageH + "'/><br>";
                data = imageData;
            }

        }

        return data;
    }
}
