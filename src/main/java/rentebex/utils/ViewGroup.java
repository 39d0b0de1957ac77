/*
 * Creates a full-size RelativeLayout, adds it to an Activity's content on top of the existing
 * views, and returns it for callers to fill. The context must be an Activity. One overload also
 * sets the container's layout gravity from a string.
 */
package rentebex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

public class ViewGroup{
    public static RelativeLayout getContainer(Context context, String gravity){
        RelativeLayout mContainer = new RelativeLayout(context);
        // ActionBar.LayoutParams is used because it carries a gravity field alongside width and
        // height.
        android.app.ActionBar.LayoutParams contanierLayoutParams = new android.app.ActionBar.LayoutParams(
                android.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.app.ActionBar.LayoutParams.MATCH_PARENT);

        if(gravity.equals("BOTTOM")) {
            ZLog.log("横幅广告底部展示");
            contanierLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        else if(gravity.equals("TOP")) {
            ZLog.log("横幅广告顶部展示");
            contanierLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        else{
            // Any value other than "BOTTOM" or "TOP" falls back to bottom-centre, the same as
            // "BOTTOM". A null gravity throws on the first equals call.
            contanierLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        ((Activity)context).addContentView(mContainer, contanierLayoutParams);
        return mContainer;
    }

    public static RelativeLayout getContainer(Context context){
        RelativeLayout mContainer = new RelativeLayout(context);
        ((Activity)context).addContentView( mContainer, new android.app.ActionBar.LayoutParams(
                android.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.app.ActionBar.LayoutParams.MATCH_PARENT));
        return mContainer;
    }
}
