package rentebex.activitys;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import rentebex.baseframe.kengsdk.R;

/**
 * SDK通用弹窗：标题、内容、输入框、列表和两个按钮
 */
public class AlertDialog {
	/**
	 * The context inflates the layout and owns the Dialog. builder() must run before any setter or
	 * show(), or the view fields are still null.
	 */
	private Context context;
	private Dialog dialog;
	protected View currentView;
	private TextView txtTitle;
	private TextView txtMsg;
	private EditText editMsg;
	private ListView listView;
	private Button btnNeg;
	private Button btnPos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Uses the SDK's default layout.
	 */
	public AlertDialog builder() {
		return builder(R.layout.rentebex_alertdialog);
	}

	/**
	 * @param maxLength 输入框最多可输入的字数
	 */
	public AlertDialog builder(String maxLength) {
		builder();
		editMsg.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(maxLength)) });
		return this;
	}

	/**
	 * @param layout 弹窗布局，需含标题与按钮
	 */
	public AlertDialog builder(int layout) {
		currentView = LayoutInflater.from(context).inflate(layout, null);
		txtTitle = (TextView) currentView.findViewById(R.id.txt_title);
		txtMsg = (TextView) currentView.findViewById(R.id.txt_msg);
		editMsg = (EditText) currentView.findViewById(R.id.edittxt_msg);
		listView = (ListView) currentView.findViewById(R.id.listview_msg);
		btnNeg = (Button) currentView.findViewById(R.id.btn_neg);
		btnPos = (Button) currentView.findViewById(R.id.btn_pos);
		// Each call replaces the previous Dialog, so a dialog already shown is no longer reachable
		// through this object.
		dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		dialog.setContentView(currentView);
		return this;
	}

	/**
	 * 隐藏内容、输入框、列表和按钮
	 */
	public AlertDialog setGone() {
		txtMsg.setVisibility(View.GONE);
		editMsg.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		btnNeg.setVisibility(View.GONE);
		btnPos.setVisibility(View.GONE);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		txtMsg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setEdit() {
		editMsg.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The hint is set before the field is shown.
	 */
	public AlertDialog setEdit(String hint) {
		editMsg.setHint(hint);
		return setEdit();
	}

	public AlertDialog setListView(ArrayList<String> data) {
		// Built from the dialog's context, not the one passed in.
		listView.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_1, data));
		listView.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		btnPos.setText(text);
		btnPos.setOnClickListener(listener);
		btnPos.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		btnNeg.setText(text);
		btnNeg.setOnClickListener(listener);
		btnNeg.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Returns the empty string when nothing was typed.
	 */
	public String getEditMsg() {
		return editMsg.getText().toString();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
