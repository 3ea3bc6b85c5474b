/*
 * The layout is built in code as a message above one button labelled by the caller, and setText
 * fills the message after construction.
 */
package com.android.m6.guestlogin.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The login API's ban or forced update: it stays up, and its button opens the download link. */
public class DownloadDialog extends Dialog {
	private final TextView text;

	public DownloadDialog(Context context, final Activity activity, final String link, String button) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither back nor anything in this class dismisses it, so it stays until code outside
		// closes it.
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(context);
		Button download = new Button(context);
		download.setText(button);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting from the activity rather than the dialog's context avoids the new-task
				// flag that a non-activity context needs; the dialog stays up after the click.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});
		layout.addView(text);
		layout.addView(download);
		setContentView(layout);
	}

	public void setText(String message) {
		text.setText(message);
	}
}
