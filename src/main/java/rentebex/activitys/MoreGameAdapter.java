/*
 * Binds recommended-game rows. Each row map supplies a Boolean under "button", an image URL under
 * "image" and a RecommendData under "apkdata". The flag picks the button's label and colour, the
 * URL goes to the row's WebImageView, and a tap calls run() on that row's RecommendData.
 */
package rentebex.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import rentebex.activitys.web.WebImageView;
import rentebex.baseframe.kengsdk.R;
import rentebex.data.RecommendData;

/**推荐游戏的适配器
 */
public class MoreGameAdapter extends SimpleAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    public MoreGameAdapter(Context context, List<Map<String, Object>> data,
                           int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        list = data;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        View view = super.getView(position, convertView, viewGroup);
        Button btn = (Button)view.findViewById(R.id.moregame_listview_button);
        btn.setTag(position);
        // The "button" value must be a Boolean: true gives "打开" with the blue selector, false
        // gives "下载" with the green one.
        if((Boolean) list.get(position).get("button")){
            btn.setText("打开");
            btn.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_bule);
        }
        else{
            btn.setText("下载");
            btn.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_green);
        }

         WebImageView webimage = (WebImageView) view.findViewById(R.id.moregame_listview_image);
        //设置背景图
        webimage.setUrl((String) list.get(position).get("image"));
        // A new listener is attached on every call, so a recycled convertView always acts on the
        // row now at this position.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendData apkdata = (RecommendData) list.get(position).get("apkdata");
                apkdata.run();
            }
        });
        return view;
    }

}
