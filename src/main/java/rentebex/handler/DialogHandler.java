/*
 * Builds and shows AlertDialog variants (plain message, editable text, scrolling list) through one
 * shared instance created by initAppliction. Each button handler first notifies the optional
 * DialogListener, onSure with the dialog for the positive button and onChannel for the negative,
 * then dismisses. A listener can therefore still read input such as the edit text from the dialog.
 * Variants without a Context argument build on Utils.getContext().
 */
package rentebex.handler;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import rentebex.activitys.AlertDialog;
import rentebex.listeners.DialogListener;
import rentebex.utils.Utils;

public class DialogHandler {
    /**
     * Null until initAppliction runs; getInstance never creates it, so a call before init returns
     * null.
     */
    private static DialogHandler mAlertDialogHandler;

    /**
     * Set true by showLogList and set false again only in that dialog's positive button handler.
     */
    public static Boolean isShowBtuList = false;

    public static DialogHandler getInstance() {
        return mAlertDialogHandler;
    }

    /**
     * Repeated calls keep the first instance.
     */
    public static void initAppliction() {
        if (mAlertDialogHandler == null) {
            mAlertDialogHandler = new DialogHandler();
        }
    }

    //有编辑框
    public AlertDialog showEditDialog(String title, String editHint, String positive, String negative, DialogListener listener) {
        final AlertDialog myDialog = new AlertDialog(Utils.getContext()).builder();

        myDialog.setGone().
                setTitle(title).
                setEdit(editHint).
                setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // onSure gets the dialog before dismissal, so the listener can read
                            // the entered text from it.
                            listener.onSure(myDialog);
                        }
                        myDialog.dismiss();
                    }
                }).
                setNegativeButton(negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChannel();
                        }
                        myDialog.dismiss();
                    }
                }).show();
        // Returned already shown, giving the caller a handle to the open dialog.
        return myDialog;
    }

    //有编辑框 最大输入字符验证
    public AlertDialog showEditDialog(String title, String editHint, String positive, String negative, int textLength, DialogListener listener) {
        // The maximum length goes to builder as a string, e.g. 20 becomes "20"; the rest matches
        // the overload above.
        final AlertDialog myDialog = new AlertDialog(Utils.getContext()).builder(String.valueOf(textLength));

        myDialog.setGone().
                setTitle(title).
                setEdit(editHint).
                setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSure(myDialog);
                        }
                        myDialog.dismiss();
                    }
                }).
                setNegativeButton(negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChannel();
                        }
                        myDialog.dismiss();
                    }
                }).show();
        return myDialog;
    }

    public void showDialog(String title, String msg) {
        // Single button labelled 确定 with no listener, so pressing it only dismisses the dialog.
        showDialog(title, msg, "确定", null);
    }

    /**
     * No negative button is set and the dialog is not returned; the only button path is onSure,
     * then dismiss.
     */
    public void showDialog(String title, String msg, String positive, DialogListener listener) {
        final AlertDialog myDialog = new AlertDialog(Utils.getContext()).builder();

        myDialog.setGone().
                setTitle(title).
                setMsg(msg).
                setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSure(myDialog);
                        }
                        myDialog.dismiss();
                    }
                }).show();
    }

    public void showDialog(String title, String msg, String positive, String negative, DialogListener listener) {
        showDialog(Utils.getContext(), title, msg, positive, negative, listener);
    }

    /**
     * The negative button maps to onChannel and the positive to onSure. Either dismisses after the
     * listener runs; with a null listener it just dismisses.
     */
    public void showDialog(Context context, String title, String msg, String positive, String negative, DialogListener listener) {
        final AlertDialog myDialog = new AlertDialog(context).builder();

        myDialog.setGone().
                setTitle(title).
                setMsg(msg).
                setNegativeButton(negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChannel();
                        }
                        myDialog.dismiss();
                    }
                }).
                setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSure(myDialog);
                        }
                        myDialog.dismiss();
                    }
                }).show();
    }

    /**
     * 有滑动列表
     */
    public void showDialog(String title, ArrayList<String> data) {
        // Both list overloads delegate to the Context version, using the current Utils context.
        showDialog(Utils.getContext(),title,data, "确定", null);
    }

    /**
     * 有滑动列表
     */
    public void showDialog(String title, ArrayList<String> data,String positive, DialogListener listener) {
        showDialog(Utils.getContext(),title,data, positive, listener);
    }
    public void showDialog(Context context, String title, ArrayList<String> data, String positive, final DialogListener listener) {
        final AlertDialog dialog = new AlertDialog(context);
        // List content comes from setListView. A null listener makes the button only dismiss.
        dialog.builder()
                .setListView(data)
                .setTitle(title)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSure(dialog);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 有LOG在线情况列表 控制在线Log
     * @param title
     * @param data
     */
    public void showLogList(String title,ArrayList<String> data){
        showLogList(Utils.getContext(),title,data,"确定",null);
    }

    public void showLogList(Context context, String title, ArrayList<String> data, String positive, final DialogListener listener){
        // The flag is raised before the dialog is built and cleared after dismissal in the
        // positive handler.
        isShowBtuList = true;
        final AlertDialog dialog = new AlertDialog(Utils.getContext());
        dialog.builder()
                .setListView(data)
                .setTitle(title)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSure(dialog);
                        }
                        dialog.dismiss();
                        isShowBtuList = false;
                    }
                });
        dialog.show();
    }
}
