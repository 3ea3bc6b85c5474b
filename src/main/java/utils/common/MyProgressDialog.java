/*
 * Non-cancelable dialog built from the loading layout and style in R, whose only setting is the
 * message text; null or empty text leaves the layout's own text in place.
 */
package utils.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.peldenia.ddtank.R;

//用于显示加载进度转圈动画
public class MyProgressDialog extends Dialog {
	private TextView mView;

	public MyProgressDialog(Context context) {
		super(context, R.style.peldenia_CustomProgressDialog);
		setCancelable(false);
		setContentView(R.layout.ddt_dialog_loading);
		mView = findViewById(R.id.ddt_loading_msg_text);
	}

	public void setMessage(String str) {
		if (mView != null && !TextUtils.isEmpty(str))
			mView.setText(str);
	}
}
