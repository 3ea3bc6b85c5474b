/*
 * Static entry points that route requests to the IApp stored by init and call back into Lua
 * through Cocos2dxLuaJavaBridge. Most methods cast that IApp to Activity to reach the application
 * context, so init must run first with an Activity; otherwise mApp is null and the call throws.
 * Only callLua and onNativeCrashed check for a missing app, while call, the log url accessors and
 * the storage size methods do not use it at all. Storage and memory figures come back in whole
 * megabytes.
 */
package utils.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import utils.PSNetwork;

public class AppJniHelper {
	private static IApp mApp;
	private static String logUploadUrl;
	private static final String TAG = "AppJniHelper";

	/**
	 * Passes a fixed test string to the Lua function registered as handler; works without init.
	 */
	public static void call(int handler) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "test javaluabridge");
	}

	// 调用lua函数
	public static void callLua(String name, String arg) {
		// Guarded by mApp so Lua is not called before init has run.
		if (mApp != null)
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, arg);
	}

	public static void downloadAndUninstall(String url) {
		Context context = ((Activity) mApp).getApplicationContext();
		// Uninstalls the current package only when the download call returns a positive value;
		// zero or negative skips it.
		long value = openApkUrl(url);
		if (value > 0) {
			ApkUtils.unInstall(context);
		}
	}

	public static void downloadApk(String url) {
		openApkUrl(url);
	}

	public static void exitGame() {
		mApp.exitGame();
	}

	public static int getCardFreeSize() {
		int ret = 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			// Free bytes are available blocks times block size, then integer-divided by 1024*1024;
			// e.g. 10,000 blocks of 4096 bytes give 40,960,000 bytes, which becomes 39.
			ret = (int) (availCount * blockSize / (1024 * 1024));
		}
		return ret;
	}

	public static int getFreeMemory() {
		ActivityManager manager = (ActivityManager) ((Activity) mApp)
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		// availMem is in bytes and is converted to whole megabytes by truncating division.
		return Math.round((info.availMem / (1024 * 1024)));
	}

	public static String getLogUploadUrl() {
		return logUploadUrl;
	}

	public static String getMacID() {
		return ApkUtils.getDeviceId(((Activity) mApp)
				.getApplicationContext());
	}

	public static String getPackageName() {
		return ((Activity) mApp).getApplicationContext()
				.getPackageName();
	}

	public static int getSysFreeSize() {
		// Measures the system partition under the root directory, with the same megabyte
		// conversion as getCardFreeSize.
		StatFs sf = new StatFs(Environment.getRootDirectory().getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		return (int) (availCount * blockSize / (1024 * 1024));
	}

	public static String getVersionCode() {
		// Empty string when ApkUtils returns no package info.
		String ret = "";
		PackageInfo packageInfo = ApkUtils.getPackageInfo(((Activity) mApp)
				.getApplicationContext());
		if (packageInfo != null) {
			ret = String.valueOf(packageInfo.versionCode);
		}
		return ret;
	}

	public static String getVersionName() {
		String ret = "";
		PackageInfo packageInfo = ApkUtils.getPackageInfo(((Activity) mApp)
				.getApplicationContext());
		if (packageInfo != null) {
			ret = packageInfo.versionName;
		}
		return ret;
	}

	/**
	 * The same object goes to PSNetwork as an Activity, so app must be an Activity or this cast
	 * throws ClassCastException.
	 */
	public static void init(IApp app) {
		mApp = app;
		PSNetwork.init((Activity) app);
	}

	public static void installApk(String path) {
		mApp.installApk(path);
	}

	public static void onNativeCrashed() {
		if (mApp != null) {
			mApp.onNativeCrashed();
		}
	}

	private static long openApkUrl(String url) {
		Context context = ((Activity) mApp).getApplicationContext();
		return ApkUtils.downloadApk(context, url);
	}

	public static void payCallback(boolean result) {
		mApp.payCallback(result);
	}

	public static void setLogUploadUrl(String logUploadUrl) {
		Log.i(TAG, logUploadUrl);
		AppJniHelper.logUploadUrl = logUploadUrl;
	}

	/**
	 * true shows, false hides; the dialog itself is managed by the IApp implementation.
	 */
	public static void showLoading(boolean isShow) {
		if (isShow) {
			mApp.showLoading();
		} else {
			mApp.hideLoading();
		}
	}

	public static void updateCLib(String paths, String version) {
		mApp.updateCLib(paths, version);
	}

	public static void viewWebPage(String url) {
		ApkUtils.viewWebPage(url, ((Activity) mApp).getApplicationContext());
	}

}
