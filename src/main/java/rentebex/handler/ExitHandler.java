/*
 * Exits the game. Each extended pay SDK gets the chance to take over the exit; if none does, a
 * confirmation dialog calls Utils.close on confirm.
 */
package rentebex.handler;

import java.util.ArrayList;

import rentebex.activitys.AlertDialog;
import rentebex.factorys.PayFactory;
import rentebex.listeners.DialogListener;
import rentebex.modules.ExtendPay;
import rentebex.utils.Utils;

public class ExitHandler {

    public void exit(){
        ArrayList<ExtendPay> _list = PayFactory.getExtendPayList();
        // an extended pay SDK that handles the exit itself stops the default dialog
        for(ExtendPay ep : _list){
            if (ep.onExit()){
                return;
            }
        }
        // Cancel does nothing and the game keeps running; DialogHandler must already be
        // initialized.
        DialogHandler.getInstance().showDialog("退出游戏", "是否退出游戏？", "确定", "取消", new DialogListener() {
            @Override
            public void onSure(AlertDialog pDialog) {
                Utils.close();
            }

            @Override
            public void onChannel() {

            }
        });
    }
}
