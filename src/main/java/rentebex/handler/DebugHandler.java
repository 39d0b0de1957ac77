/*
 * Static entry points for a debug panel. Each list method gathers strings from a pay, ad or SDK
 * registry and shows them in DialogHandler's scrolling list dialog; showDebugTools opens the panel
 * itself. DialogHandler.initAppliction must have run first.
 */
package rentebex.handler;

import android.view.View;

import java.util.ArrayList;

import rentebex.activitys.DebugAlertDialog;
import rentebex.baseframe.kengsdk.R;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.factorys.PluginFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.utils.Utils;

public class DebugHandler {

    public static void showPayCodeList(){
        ArrayList<String> data = PayHandler.getInstance().payCodes.getPayCodeArrayList();
        DialogHandler.getInstance().showDialog("计费点列表", data);
    }


    public static void showSdkList(){
        // The resulting list holds the publicizes, pay, application-init and plugin entries, in
        // that order.
        ArrayList<String> data =  PublicizesFactory.getInstanceArrayList();
        data.addAll(PayFactory.getInstanceArrayList());
        data.addAll(ApplicationInitFactory.getInstanceArrayList());
        data.addAll(PluginFactory.getInstanceArrayList());
        DialogHandler.getInstance().showDialog("SDK列表", data);
    }

    public static void showAdPointList(){
        ArrayList<String> data = PublicizesHandler.getInstance().plans.getPlansArrayList();
        DialogHandler.getInstance().showDialog("广告位列表", data);
    }

    public static void showAdParamList(){
        ArrayList<String> data = PublicizesHandler.getInstance().plans.getPublicizesPlatformConfigArrayList();
        DialogHandler.getInstance().showDialog("广告参数列表", data);
    }

    public static void showDebugTools(){
        final DebugAlertDialog dialog = new DebugAlertDialog(Utils.getContext());
        dialog.builder(R.layout.rentebex_alertdialog_debug)
                .setTitle("调试面板")
                .setPositiveButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        // In portrait, the scroll area is doubled from the height the dialog reports after
        // building, e.g. 300 becomes 600.
        if (!Utils.getIsLandScape()){
            dialog.setScrollViewHeight(dialog.getScrollViewHeight()*2);
        }
        dialog.show();
    }


}
