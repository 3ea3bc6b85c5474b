/*
 * A process-wide singleton that keeps at most one loading dialog open, stores a library path in
 * private shared preferences, wipes app data through DataCleanManager, and delivers crash logs.
 * sendLog first tries an HTTP POST and falls back to appending the log to a file on external
 * storage whenever the post is skipped, throws or gets no reply line. showLoading and hideLoading
 * share the mypDialog field, so a second showLoading before hideLoading is ignored and the first
 * message stays.
 */
package utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.DataCleanManager;

public class AppHelper {
	private static final String TAG = "AppHelper";
	/**
	 * Set by showLoading and cleared by hideLoading; non-null means a dialog from this helper is
	 * still open.
	 */
	private MyProgressDialog mypDialog = null;
	/**
	 * Formats the time shown in the separator line written before each fallback log entry.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	/**
	 * Returns the eagerly built _instance, so every caller shares mypDialog and format.
	 */
	public static AppHelper getInstance() {
		return _instance;
	}

	public void cleanAllData(Context packageContext) {
		DataCleanManager.cleanApplicationData(packageContext);
	}

	public String getClibAdddir() {
		return CLIB_ADDDIR;
	}

	/**
	 * Returns an empty string when setClibPath has never stored a value under CLIB_KEY.
	 */
	public String getClibPath(Context packageContext) {
		SharedPreferences settings = packageContext.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(CLIB_KEY, "");
	}

	public void hideLoading() {
		if (mypDialog != null) {
			mypDialog.dismiss();
			mypDialog = null;
		}
	}

	// Posts the log to the given url; if that fails, appends it to a file on external storage
	public void sendLog(Context context, String url, String log,
			String crashType) {
		// Stays true unless the POST gets a first response line back, so every other exit (no
		// network, any exception) ends in the file write in the finally block.
		boolean writeFile = true;
		try {
			if (ApkUtils.isNetConnecting(context)) {
				// url is expected to already have a query part, since the crash type is joined
				// with '&'.
				url = url + "&crashType=" + crashType;
				URL logUrl = new URL(url);
				Log.d(TAG, "sendLog " + url);
				Log.d(TAG, "log:" + log);
				HttpURLConnection urlConnection = (HttpURLConnection) logUrl
						.openConnection();
				urlConnection.setConnectTimeout(3000);
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setUseCaches(false);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.connect();
				String responseLine;
				try {
					// The request declares no charset: the log goes as UTF-8
					try (DataOutputStream dos = new DataOutputStream(
							urlConnection.getOutputStream())) {
						dos.write(log.getBytes("UTF-8"));
						dos.flush();
					}

					// Reading the reply is what counts as success: getInputStream throws on HTTP
					// error codes, which lands in the IOException handler and leaves writeFile
					// true.
					try (BufferedReader in = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()))) {
						responseLine = in.readLine();
					}
				} finally {
					// Runs even if writing or reading throws, releasing the connection before the
					// exception reaches the outer catch.
					urlConnection.disconnect();
				}
				// An empty body makes readLine return null, so a server that replies with no
				// content counts as a failed send and the log goes to file as well.
				boolean sendSuccess = responseLine != null;
				if (sendSuccess) {
					writeFile = false;
				}
			}
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (writeFile) {
				try {
					String time = format.format(new Date());
					// The name depends only on crashType, so all entries of one type accumulate in
					// one file.
					String fileName = "ddtankCrash_" + crashType + ".log";
					// Without mounted external storage the fallback is skipped and the log is not
					// kept anywhere.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						String path = Environment.getExternalStorageDirectory()
								.getAbsolutePath();
						File dir = new File(path);
						Log.i("CrashHandler", dir.toString());
						if (!dir.exists()) {
							dir.mkdir();
						}
						StringBuffer sb = new StringBuffer();
						sb.append("==========================").append(time)
								.append("=========================\n")
								.append(log);
						// Append mode: each failed send adds a separator line plus the log to the
						// end of the same file.
						try (FileWriter fw = new FileWriter(new File(dir, fileName),
								true)) {
							fw.write(sb.toString());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void setClibPath(Context packageContext, String path) {
		SharedPreferences settings = packageContext.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CLIB_KEY, path);
		editor.commit();
	}

	public void showLoading(Context context, int resource_id, CharSequence text) {
		if (mypDialog == null) {
			mypDialog = new MyProgressDialog(context);
			mypDialog.setMessage((String) text);
			mypDialog.setCancelable(false);
			mypDialog.show();
		}
	}

	private static final String CLIB_ADDDIR = "/mylib/";
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static final String CLIB_KEY = "clibpath";
	private static final AppHelper _instance = new AppHelper();
}
