/*
 * Background job that dumps the last 100 logcat lines with thread and time details, wraps them
 * through CrashActivity.getLogDetail and sends them with AppHelper.sendLog as crash type jni. It
 * finishes the owning activity both on completion and on cancel.
 */
package utils.common;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;

class CrashLogTask extends AsyncTask<Void, Void, Void> {

	public static final String TAG = "CrashLogTask";

	Activity activity;

	String uploadUrl;

	String log;

	/**
	 * Kept as a field so onCancelled can kill the logcat process if the timer cancels the task
	 * while it is still being read.
	 */
	Process process;

	CrashLogTask(Activity activity, String uploadUrl) {
		this.activity = activity;
		this.uploadUrl = uploadUrl;
	}

	@Override
	protected Void doInBackground(Void... args) {
		try {
			// -t 100 prints only the most recent 100 lines and exits, so readAllOf reaches end of
			// stream.
			process = Runtime.getRuntime().exec(
					new String[] { "logcat", "-d", "-t", "100", "-v",
							"threadtime" });
			log = CrashActivity.readAllOf(process.getInputStream());
			String detail = CrashActivity.getLogDetail(activity, log);
			AppHelper.getInstance().sendLog(activity, uploadUrl,
					detail, "jni");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null)
				process.destroy();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		// A cancelled upload (the activity's five-second timer) also ends the crash screen
		if (process != null)
			process.destroy();
		activity.finish();
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.finish();
	};

}
