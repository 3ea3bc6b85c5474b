/*
 * Builds the whole layout in code: a title, one text field per entry of FIELDS, and send and close
 * buttons. Each field's name, its hint and the game's value for it are matched by array index, so
 * the three arrays must keep the same order. A tap on send reads the fields' current text and
 * posts it through M6_HTTPModel. Every outcome then goes through answered, which shows a message
 * and informs the listener.
 */
package com.android.m6.guestlogin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.utils.FileUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import vng.com.gtsdk.core.customersupport.CustomerSupportListener;

/**
 * The customer support form, over the game: the player's role, level, guild, server and question,
 * filled with what the game knows. "Gửi" sends them with the last login's user to the login API
 * (do=CustomerSupport.send) and shows its answer; the listener, if any, hears whether it was taken.
 */
public class CustomerSupport extends Dialog {
	/**
	 * These are the request parameter names; index i must line up with HINTS[i] and with info[i]
	 * as built in show.
	 */
	private static final String[] FIELDS = { "roleName", "level", "guild", "serverID", "content" };
	private static final String[] HINTS = { "Nhân vật", "Cấp", "Bang hội", "Máy chủ", "Nội dung cần hỗ trợ" };
	/**
	 * Holds one EditText per FIELDS entry, created in the constructor and read again on each send.
	 */
	private final EditText[] values = new EditText[FIELDS.length];
	/**
	 * May be null when the five-argument show is used; answered checks for that before each call.
	 */
	private final CustomerSupportListener listener;

	public static void show(Activity activity, String roleName, String level, String guild, String serverId, String content) {
		show(activity, roleName, level, guild, serverId, content, null);
	}

	public static void show(Activity activity, String roleName, String level, String guild, String serverId, String content,
			CustomerSupportListener listener) {
		// The array order here must match FIELDS: role, level, guild, server, content.
		new CustomerSupport(activity, new String[] { roleName, level, guild, serverId, content }, listener).show();
	}

	private CustomerSupport(final Activity activity, String[] info, CustomerSupportListener listener) {
		super(activity);
		this.listener = listener;
		// Must run before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setText("Hỗ trợ khách hàng");
		layout.addView(title);
		for (int i = 0; i < FIELDS.length; i++) {
			values[i] = new EditText(activity);
			values[i].setHint(HINTS[i]);
			values[i].setText(info[i]);
			layout.addView(values[i]);
		}
		Button send = new Button(activity);
		send.setText("Gửi");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(activity);
			}
		});
		Button close = new Button(activity);
		close.setText("Đóng");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(send);
		layout.addView(close);
		setContentView(layout);
	}

	/**
	 * Reads the fields at tap time, so any edits the player made are what gets sent.
	 */
	private void send(final Activity activity) {
		RequestParams params = new RequestParams();
		params.put("do", "CustomerSupport.send");
		params.put("os", "android");
		// Takes the user from the last stored social login; getLastestSocial returns null when
		// none is stored.
		params.put("userID", FileUtils.getLastestSocial(activity, "userId"));
		for (int i = 0; i < FIELDS.length; i++) params.put(FIELDS[i], values[i].getText().toString());
		M6_HTTPModel.doPost(Constants.getURL(activity), params, new M6_HTTPListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject result = new JSONObject(new String(responseBody, "UTF-8"));
					// Only returnCode 1 closes the form. Any other code leaves it open so the
					// player can send again. For example, {"returnCode":0,"message":"x"} shows "x"
					// and passes Error("x") to the listener.
					if (result.getInt("returnCode") == 1) {
						dismiss();
						answered(activity, result.getString("message"), null);
					} else {
						answered(activity, result.getString("message"), new Error(result.getString("message")));
					}
				} catch (Exception e) {
					// Bad JSON, or a missing returnCode or message, ends here.
					answered(activity, "Lỗi dữ liệu", new Error(e));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				answered(activity, "Lỗi kết nối mạng", new Error(error));
			}
		});
	}

	/**
	 * A null error means the request was taken. The message dialog is shown for every outcome,
	 * before the listener is told.
	 */
	private void answered(Activity activity, String message, Error error) {
		// Built directly, with no runOnUiThread. This relies on the answer arriving on the thread
		// that posted it, which is the UI thread because send runs from a click.
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setText(message);
		dialog.show();
		if (listener != null && error == null) listener.onComplete();
		else if (listener != null) listener.onError(error);
	}
}
