/*
 * Screen started after a crash whose only work is to run CrashLogTask with the url extra from its
 * intent and then close. The task finishes the activity when it completes or is cancelled, and a
 * Handler timer cancels it after five seconds if it is still running. The static helpers build the
 * report text: readAllOf drains a stream line by line, and getLogDetail puts a header with app
 * version, device model, ROM name and build fingerprint above the log.
 */
package utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

public class CrashActivity extends Activity {
	public static final String TAG = "CrashActivity";
	private Handler handler = new Handler();

	static String getLogDetail(Context context, String log) {
		String romname = "";
		Process process = null;
		try {
			// Reads the ro.modversion system property; any failure leaves romname empty.
			process = Runtime.getRuntime().exec(
					new String[] { "getprop", "ro.modversion" });
			romname = readAllOf(process.getInputStream()).trim();
		} catch (Exception e) {
		} finally {
			if (process != null)
				process.destroy();
		}
		// Empty output or a failed exec both end up labelled original in the header.
		if (romname.length() == 0) {
			romname = "original";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(MessageFormat.format(
				"=============Crash: {0} v{1} on {2} / {3} / {4}================",
				"弹弹堂口袋版", getVersion(context), Build.MODEL, romname,
				Build.FINGERPRINT));
		buffer.append("\n" + log);
		return buffer.toString();
	}

	static String getVersion(Context context) {
		String version = "";
		// Any failure yields an empty version so the header still builds.
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pkgInfo.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	public static String readAllOf(InputStream in) throws IOException {
		// Each line gets a trailing newline, so the result always ends with one unless empty; the
		// reader, and with it the stream, is closed even on error.
		BufferedReader br = new BufferedReader(new InputStreamReader(in), 8096);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} finally {
			br.close();
		}
		return sb.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the intent carries no url extra; it is passed on unchanged.
		String uploadUrl = getIntent().getStringExtra("url");
		final AsyncTask<Void, Void, Void> task = new CrashLogTask(this,
				uploadUrl).execute();
		// Give up on the upload after five seconds
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					task.cancel(true);
				}
			}
		}, 5000);
	}
}
