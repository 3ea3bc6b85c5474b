/*
 * Static wrappers over Android's PackageManager, ConnectivityManager, DownloadManager and
 * Settings, plus intents for installing, uninstalling and viewing pages. Every intent launcher
 * adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an activity. None of
 * the methods keep state between calls.
 */
package utils.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

public class ApkUtils {

	public static boolean isPkgInstalled(Context context, String pkgName) {
		try {
			// Flags of 0 fetch only the basic package info; a missing package throws
			// NameNotFoundException.
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void install(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Typed as an Android package, so the system's installer handles the file at the given
		// path.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isNetConnecting(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null with no active network, which gives false.
		return info != null && info.isConnected();
	}

	// Asks the system to uninstall this app.
	public static void unInstall(Context context) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// The hardware address is not readable by apps, so the device is named by its Android ID.
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Returns null if this app's own package cannot be found.
			return null;
		}
	}

	// Queues the download with the system's download manager and returns its id.
	public static long downloadApk(Context context, String url) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setMimeType("application/vnd.android.package-archive");
		// The file is named after the URL's last path segment, so a path ending "/files/game.apk"
		// saves "game.apk" in the app's external Downloads directory.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		// The notification shows while downloading and stays after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned id is DownloadManager's handle for querying or removing this download
		// later.
		return manager.enqueue(request);
	}

	public static void viewWebPage(String url, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
