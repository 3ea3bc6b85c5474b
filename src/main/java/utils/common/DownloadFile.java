/*
 * AsyncTask that downloads the url given as its first argument into external storage and reports
 * through MyDownloadListener: progress during the copy from the worker thread, then onComplete
 * with the file path or onError on the main thread. The local name is the package name joined
 * directly to the last path segment of the url, and an existing file with that name is reused
 * without any request.
 */
package utils.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//用于下载文件
public class DownloadFile extends AsyncTask<String, String, String> {
	private Context mContext;
	private MyDownloadListener mListener;

	public DownloadFile(Context context, MyDownloadListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... args) {
		String downloadPath = null;
		try {
			String urlpath = args[0];
			File sdcardDir = Environment.getExternalStorageDirectory();
			int index = urlpath.lastIndexOf('/');
			// Everything after the last '/' becomes the name; e.g. package com.example.app and a
			// url ending in /game.apk give com.example.appgame.apk, and a url ending in '/' gives
			// an empty segment.
			String cardFileName = urlpath
					.substring(index + 1, urlpath.length());
			File cardFile = new File(sdcardDir, mContext.getPackageName()
					+ cardFileName);
			// Presence of the file alone counts as a finished download; its size and content are
			// not checked.
			if (!cardFile.exists()) {
				URL url = new URL(urlpath);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(false);
				urlConnection.connect();
				FileOutputStream fos = new FileOutputStream(cardFile);
				try {
					InputStream is = urlConnection.getInputStream();
					// -1 when the server sends no length, and that value reaches the listener as
					// size.
					int size = urlConnection.getContentLength();
					int len = 0;
					int totalLen = 0;
					byte[] buffer = new byte[1024 * 4];
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
						totalLen += len;
						// Called on the background thread, so the listener must not touch views
						// here.
						if (mListener != null)
							mListener.onProgressUpdate(totalLen, size);
					}
				} catch (Exception e) {
					// An error status or a dropped connection leaves no partial file behind
					fos.close();
					cardFile.delete();
					throw e;
				}
				fos.close();
			}
			// Reached both after a fresh download and when the file already existed; any exception
			// above leaves downloadPath null.
			downloadPath = cardFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadPath;
	}

	@Override
	protected void onPostExecute(String path) {
		// A null path means failure and becomes onError; with no listener nothing is reported.
		if (path != null && mListener != null)
			mListener.onComplete(path);
		else if (mListener != null)
			mListener.onError();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... size) {
	}
}
