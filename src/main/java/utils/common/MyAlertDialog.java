/*
 * Wraps an AlertDialog with a custom layout holding a title, a message and confirm and cancel
 * buttons. The constructor shows the dialog before setting the window's content view, since the
 * AlertDialog builds its own content on show and would replace the layout; the setters below
 * therefore change a dialog that is already visible.
 */
package utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.ddtank.R;

public class MyAlertDialog {
	private Context mContext;
	private AlertDialog ad;
	private TextView titleView, contentView;
	private Button confirmBtn, cancelBtn;

	public MyAlertDialog(Context context) {
		mContext = context;
		ad = new AlertDialog.Builder(mContext).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.ddt_alert_dialog);
		confirmBtn = window
				.findViewById(R.id.ddt_alertdialog_confirm_btn);
		cancelBtn = window
				.findViewById(R.id.ddt_alertdialog_cancel_btn);
		titleView = window.findViewById(R.id.ddt_alertdialog_title);
		contentView = window
				.findViewById(R.id.ddt_alertdialog_content);
	}

	public void setMessage(int resId) {
		setMessage(mContext.getString(resId));
	}

	public void setMessage(String str) {
		// Null or empty text keeps whatever the layout already shows.
		if (contentView != null && !TextUtils.isEmpty(str))
			contentView.setText(str);
	}

	public void setNegativeButton(int resId,
			final DialogInterface.OnClickListener listener) {
		if (cancelBtn != null) {
			cancelBtn.setText(resId);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener gets a null dialog and 0 as the button, and must itself be
					// non-null.
					listener.onClick(null, 0);
					// The negative button closes with cancel, the positive one with dismiss.
					ad.cancel();
				}
			});
		}
	}

	public void setPositiveButton(int resId,
			final DialogInterface.OnClickListener listener) {
		if (confirmBtn != null) {
			confirmBtn.setText(resId);
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(null, 0);
					ad.dismiss();
				}
			});
		}
	}

	public void setTitle(int resId) {
		setTitle(mContext.getString(resId));
	}

	public void setTitle(String str) {
		if (titleView != null && !TextUtils.isEmpty(str))
			titleView.setText(str);
	}

}
