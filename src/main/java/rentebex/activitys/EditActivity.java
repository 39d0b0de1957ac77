/*
 * Input screen configured from static fields on KengSDK. The confirm button passes the typed text
 * to KengSDK.mEditTextListener when one is set, then closes the screen. Every call to finish also
 * notifies the close listener.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;

/**
 * 游戏调用的输入界面（KengSDK.showInput）
 */
public class EditActivity extends KengBaseActivity {
	private EditText editInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_edit_view);
		editInput = (EditText) findViewById(R.id.edit_input);
		// The hint and length limit are read once in onCreate, so later changes to them don't
		// reach a screen that is already open.
		editInput.setHint(KengSDK.mHintText);
		editInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(KengSDK.mWordNumber) });
		((TextView) findViewById(R.id.edit_limit)).setText("最多输入" + KengSDK.mWordNumber + "个字");
		findViewById(R.id.edit_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (KengSDK.mEditTextListener != null) {
					KengSDK.mEditTextListener.onEditText(editInput.getText().toString());
				}
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		if (KengSDK.mCmmonCloseListener != null) {
			KengSDK.mCmmonCloseListener.onClose();
		}
	}
}
