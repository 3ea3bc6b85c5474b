/*
 * Persists the tracking SDK's state. Simple values go to shared preferences through the Storage
 * base class. The device id, the ads device id, the package-name lists and a self id are written
 * as small JSON or plain-text files. File access prefers a fixed directory on external storage and
 * falls back to app-internal files; on Android M and later the external path is used only when
 * write-external-storage permission is granted. Events are kept in an in-memory list plus pending
 * write and delete lists that saveEvents flushes to EventDataSource, so loadEvents must run before
 * any event method.
 */
package com.ralravel.zalo.devicetrackingsdk.model;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.ralravel.zalo.devicetrackingsdk.ZPermissionManager;
import com.ralravel.zalo.devicetrackingsdk.event.Event;
import com.ralravel.zalo.devicetrackingsdk.event.EventDataSource;
import com.ralravel.zalo.zalosdk.core.helper.Storage;
import com.ralravel.zalo.zalosdk.core.helper.Utils;
import com.ralravel.zalo.zalosdk.core.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingStorage extends Storage {

	private final String PREF_OAUTH_CODE = "PREFERECE_ZALO_SDK_OAUTH_CODE";
	private final String PREF_OAUTH_CODE_CHANNEL = "PREFERECE_ZALO_SDK_OAUTH_CODE_CHANNEL";
	private final String PREF_ZALO_ID = "PREFERECE_ZALO_SDK_ZALO_ID";
	private final String PREF_ZALO_ID_NOTI = "PREFERECE_ZALO_SDK_ZALO_ID_NOTI";
	private final String PREF_ZALO_DISPLAY_NAME = "PREFERECE_ZALO_SDK_ZALO_DISPLAY_NAME";
	private final String PREF_ACESS_TOKEN = "PREF_ACESS_TOKEN";
	private final String PREF_SDK_ID = "PREF_SDK_ID";
	private final String PREF_PRIVATE_KEY = "PREF_PRIVATE_KEY";
	private final String PREF_GUEST_DEVICE_ID = "PREF_GUEST_DEVICE_ID";
	private final String PREF_GUEST_IS_CERT = "PREF_GUEST_IS_CERTIFICATE";
	private final String PREF_IS_PROTECTED = "PREF_IS_PROTECTED";
	private final String PREF_GCM_TOKEN = "PREF_GCM_TOKEN";
	private final String PREF_APP_VERSION_NOTI = "PREF_APP_VERSION_NOTI";
	private final String PREF_OSV = "PREF_APP_VERSION";
	private final String PREF_APP_USER = "PREF_APP_USER";
	private final String PREF_LOGIN_CHANNEL = "PREF_LOGIN_CHANNEL";
	private final String PREF_DISTRIBUTION_RESOURCE = "PREF_DISTRIBUTION_RESOURCE";
	private final String PREF_APP_UTM_SOURCE = "PREF_APP_UTM_SOURCE";

	/**
	 * Base names of the files used both in the external directory and as app-internal files;
	 * readers and writers must use the same name for a value to round-trip.
	 */
	private static final String DID_FILE_NAME = "ddinfo2";
	private static final String DID4ADS_FILE_NAME = "ddinfo4ads";
	private static final String SELF_ID_FILE = "self_id_file";
	private static final String PKGN_FILE_NAME = "pkgninfo";

	/**
	 * Both eventDataSource and events are assigned only in loadEvents. Until it runs they are
	 * null, and the event methods dereference them.
	 */
	private EventDataSource eventDataSource;
	private List<Event> events;
	/**
	 * Copy-on-write lists that collect changes made since the last saveEvents. The add and remove
	 * calls only touch memory; the data source changes only on flush.
	 */
	private List<Event> pendingWriteEvents;
	private List<Event> pendingDeleteEvents;
	private DeviceIdInfo deviceIdInfo;
	private DeviceId4AdsInfo deviceId4AdsInfo;
	private SDKIDInfo sdkIdInfo;
	private PackageNameInfo pkgNameInfo;
	private String sdkVersion;
	/**
	 * Identifier that persists across instances: it is read from SELF_ID_FILE, or created once
	 * when that file is missing or empty.
	 */
	private String self_id = "";

	public TrackingStorage(Context context) {
		super(context);
		pendingWriteEvents = new CopyOnWriteArrayList<Event>();
		pendingDeleteEvents = new CopyOnWriteArrayList<Event>();
		deviceIdInfo = new DeviceIdInfo();
		deviceId4AdsInfo = new DeviceId4AdsInfo();
		sdkIdInfo = new SDKIDInfo();
		pkgNameInfo = new PackageNameInfo();
		// Default version string, returned by getSDKVersion until setSDKVersion overrides it in
		// memory.
		sdkVersion = "1.1.0328";
		// A missing or empty file yields null or "", both caught by isEmpty. The current time in
		// milliseconds then becomes the id and is written back, so later constructions read the
		// same value.
		self_id = readFromFile(this.context, SELF_ID_FILE);
		if (TextUtils.isEmpty(self_id)) {
			self_id = String.valueOf(new Date().getTime());
			writeToFile(this.context, self_id, SELF_ID_FILE);
		}
	}

	/**
	 * Resolves the file inside a fixed directory under the external storage root and creates the
	 * parent directories. In write mode it deletes any existing file so the write starts from an
	 * empty file. The returned File may not exist yet.
	 */
	private File prepareFileInExternalStore(String fileName, boolean forWrite) {
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/com.google.android.zdt.data/"
				+ fileName;
		File externalPreInstallDir = new File(filePath);
		externalPreInstallDir.getParentFile().mkdirs();
		if (forWrite && externalPreInstallDir.exists()) {
			externalPreInstallDir.delete();
		}
		return externalPreInstallDir;
	}

	/**
	 * Mirrors writeToFile. On M and later without the permission, only the internal file is read;
	 * otherwise wrapperReadFromFile tries external storage first. Lines are concatenated without
	 * separators. The result is null when nothing could be read.
	 */
	private String readFromFile(Context context, String fileName) {
		String content = null;
		if (ZPermissionManager.isAndroidMOrHigher()) {
			if (ZPermissionManager.isPermissionGranted(context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				content = wrapperReadFromFile(context, fileName);
			} else {
				try (FileInputStream inputStream = context
							.openFileInput(fileName)) {
					InputStreamReader ireader = new InputStreamReader(
							inputStream);
					BufferedReader reader = new BufferedReader(ireader);
					StringBuilder sb = new StringBuilder(256);
					String line = "";

					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					content = sb.toString();
					Log.v("read file " + fileName + " from internal storage");
				} catch (FileNotFoundException e) {
					Log.v("ZDK",
							"file %s not found in internal storage", fileName);
				} catch (Exception e) {
					Log.e(e);
				}
				if (content == null) {
					Log.v("can't read file " + fileName);
				}
			}
		} else {
			content = wrapperReadFromFile(context, fileName);
		}
		return content;
	}

	/**
	 * The external copy wins whenever storage is readable and the file exists: its content is
	 * returned even if empty, and the internal file is not consulted. An exception on the external
	 * path falls through to the internal read.
	 */
	private String wrapperReadFromFile(Context context, String fileName) {
		String content = null;
		try {
			if (isExternalStorageReadable()) {
				File sourceFile = prepareFileInExternalStore(fileName, false);
				if (sourceFile.exists()) {
					try (FileInputStream inputStream = new FileInputStream(
							sourceFile)) {
						InputStreamReader ireader = new InputStreamReader(
								inputStream);
						BufferedReader reader = new BufferedReader(ireader);
						StringBuilder sb = new StringBuilder(256);
						String line = "";

						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						content = sb.toString();
					}
					Log.v("read file " + fileName + " from external storage");
					return content;
				}
			}

		} catch (Exception e) {
			Log.e(e);
		}
		try (FileInputStream inputStream = context.openFileInput(fileName)) {
			InputStreamReader ireader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(ireader);
			StringBuilder sb = new StringBuilder(256);
			String line = "";

			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			content = sb.toString();
			Log.v("read file " + fileName + " from internal storage");
		} catch (FileNotFoundException e) {
			Log.v("ZDK", "file %s not found in internal storage",
					fileName);
		} catch (Exception e) {
			Log.e(e);
		}
		if (content == null) {
			Log.v("can't read file " + fileName);
		}
		return content;
	}

	/**
	 * Writes to only one location. When external storage is mounted writable, the external file is
	 * replaced and the method returns early. Otherwise, or if any step throws, the content goes to
	 * the internal file. A copy in the other location is left untouched.
	 */
	private void wrapperWrite(Context context, String writeString,
			String fileName) {
		try {
			if (isExternalStorageWritable()) {
				File destFile = prepareFileInExternalStore(fileName, true);
				// The file was just deleted in write mode, so this recreates it empty before the
				// stream opens.
				destFile.createNewFile();
				try (FileOutputStream fos = new FileOutputStream(destFile)) {
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
							fos);
					outputStreamWriter.write(writeString);
					// Closing the writer flushes its buffered characters; try-with-resources
					// closes only fos, which would drop that buffer.
					outputStreamWriter.close();
				}
				Log.v("write file " + fileName + " to external storage");
				return;
			}

		} catch (Exception e) {
			Log.e(e);
		}
		try (FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE)) {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
			outputStreamWriter.write(writeString);
			outputStreamWriter.close();
			Log.v("write file " + fileName + " to internal storage");

		} catch (Exception e) {
			Log.e(e);
			Log.v("can't write file " + fileName);
		}
	}

	/**
	 * Chooses the same location as readFromFile: external via wrapperWrite, unless on M or later
	 * without write permission, where it writes only the internal file.
	 */
	private void writeToFile(Context context, String writeString,
			String fileName) {
		if (ZPermissionManager.isAndroidMOrHigher()) {
			if (ZPermissionManager.isPermissionGranted(context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				wrapperWrite(context, writeString, fileName);
			} else {
				try (FileOutputStream fos = context.openFileOutput(fileName,
						Context.MODE_PRIVATE)) {
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
							fos);
					outputStreamWriter.write(writeString);
					outputStreamWriter.close();
					Log.v("write file " + fileName + " to internal storage");
				} catch (Exception e) {
					Log.e(e);
				}
			}
		} else {
			wrapperWrite(context, writeString, fileName);
		}
	}

	/**
	 * The event enters both the live list and the pending write list; it reaches the data source
	 * only at the next saveEvents.
	 */
	public void addEvent(Event event) {
		this.events.add(event);
		this.pendingWriteEvents.add(event);
	}

	/**
	 * Unlike removeEvent, this clears the data source immediately and discards pending changes,
	 * because they no longer matter.
	 */
	public void clearEvents() {
		this.events.clear();
		this.pendingWriteEvents.clear();
		this.pendingDeleteEvents.clear();
		this.eventDataSource.clearAllEvents();
		Log.v("remove all events");
	}

	public String getAccessToken() {
		return getString(PREF_ACESS_TOKEN);
	}

	public String getAppUTMSource() {
		return localPref.getString(PREF_APP_UTM_SOURCE, "");
	}

	public String getAppUser() {
		return getString(PREF_APP_USER);
	}

	public int getAppVersion() {
		// Integer.MIN_VALUE signals that no version was stored by storeRegistrationId.
		return localPref.getInt(PREF_APP_VERSION_NOTI, Integer.MIN_VALUE);
	}

	public String getDeviceId() {
		return deviceIdInfo.getDeviceId();
	}

	public String getDeviceId4Ads() {
		return deviceId4AdsInfo.getDeviceId4Ads();
	}

	public long getDeviceId4AdsExpiredTime() {
		return deviceId4AdsInfo.getDeviceIdExpiredTime();
	}

	public long getDeviceIdExpiredTime() {
		return deviceIdInfo.getDeviceIdExpiredTime();
	}

	public String getDistributionSource() {
		return getString(PREF_DISTRIBUTION_RESOURCE);
	}

	public List<Event> getEvents() {
		return events;
	}

	public String getGCMToken() {
		return localPref.getString(PREF_GCM_TOKEN, "");
	}

	public String getGuestDeviceId() {
		return getString(PREF_GUEST_DEVICE_ID);
	}

	public List<String> getInstalledPackagedName() {
		return pkgNameInfo.getInstalledPackagedNames();
	}

	public int getIsGuestCertificated() {
		return getInt(PREF_GUEST_IS_CERT);
	}

	public int getIsProtected() {
		return getInt(PREF_IS_PROTECTED);
	}

	public String getLastestLoginChannel() {
		return getString(PREF_OAUTH_CODE_CHANNEL);
	}

	public String getLoginChannel() {
		return localPref.getString(PREF_LOGIN_CHANNEL, "");
	}

	public String getOAuthCode() {
		return getString(PREF_OAUTH_CODE);
	}

	public String getOSV() {
		return localPref.getString(PREF_OSV, "");
	}

	public List<String> getPackageNames() {
		return pkgNameInfo.getPackagedNames();
	}

	public long getPackagedNameExpiredTime() {
		return pkgNameInfo.getPackagedNamesExpiredTime();
	}

	public String getPrivateKey() {
		return sdkIdInfo.getPrivateKey();
	}

	public String getSDKId() {
		return sdkIdInfo.getSdkId();
	}

	public String getSDKVersion() {
		return sdkVersion;
	}

	public String getSelfId() {
		return self_id;
	}

	/**
	 * Reads from a separate preferences file named "zacPref", not from localPref, and returns ""
	 * when the key is absent.
	 */
	public String getZMOAuthCode() {
		SharedPreferences sharedPref = context.getSharedPreferences("zacPref",
				Context.MODE_PRIVATE);
		return sharedPref.getString("zmoauth", "");
	}

	public String getZaloDisplayName() {
		return getString(PREF_ZALO_DISPLAY_NAME);
	}

	public long getZaloId() {
		return getLong(PREF_ZALO_ID);
	}

	public long getZaloIdNoti() {
		return getLong(PREF_ZALO_ID_NOTI);
	}

	/**
	 * A read-only mount counts as readable, while isExternalStorageWritable requires a full mount.
	 */
	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Uses a marker file named after the app's package in the external directory. If it exists,
	 * the result is true; otherwise the file is created and the result is false, so later calls
	 * return true. Exceptions are swallowed and leave the result false.
	 */
	public boolean ispreInstalled() {
		boolean havePreInstalledATZNS = false;
		try {
			if (isExternalStorageReadable()) {
				File externalPreInstallDir = prepareFileInExternalStore(
						this.context.getPackageName(), false);
				if (externalPreInstallDir.exists()) {
					havePreInstalledATZNS = true;
				} else {
					externalPreInstallDir.createNewFile();
				}
			}
		} catch (Exception e) {
		}
		return havePreInstalledATZNS;
	}

	/**
	 * Starts from a fresh holder so stale values never survive. If the JSON is malformed, the id
	 * stays null and the expiry 0. If a key is missing, optString gives "" and optLong gives 0.
	 * optLong also converts the quoted number that setDeviceId writes.
	 */
	public void loadDeviceId() {
		deviceIdInfo = new DeviceIdInfo();
		String json = readFromFile(this.context, DID_FILE_NAME);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonData = new JSONObject(json);
				deviceIdInfo.setDeviceId(jsonData.optString("deviceId"));
				deviceIdInfo.setDeviceIdExpiredTime(jsonData
						.optLong("expiredTime"));
			} catch (JSONException e) {
			}
		}
		Log.v("Loaded device info: " + deviceIdInfo.toString());
	}

	/**
	 * Same scheme as loadDeviceId, but the JSON key for the id is "zaId", matching
	 * setDeviceId4Ads.
	 */
	public void loadDeviceId4Ads() {
		deviceId4AdsInfo = new DeviceId4AdsInfo();
		String json = readFromFile(this.context, DID4ADS_FILE_NAME);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonData = new JSONObject(json);
				deviceId4AdsInfo
						.setDeviceId4Ads(jsonData.optString("zaId"));
				deviceId4AdsInfo.setDeviceId4AdsExpiredTime(jsonData
						.optLong("expiredTime"));
			} catch (JSONException e) {
			}
		}
		Log.v("Loaded device4Ads info: " + deviceId4AdsInfo.toString());
	}

	/**
	 * Creates the data source, prunes old events through clearOldEvent, and only then reads the
	 * list, so pruned events never enter memory.
	 */
	public void loadEvents() {
		eventDataSource = new EventDataSource(this.context);
		eventDataSource.clearOldEvent();
		events = eventDataSource.getListEvent();
	}

	/**
	 * Each comma-joined string is split back into a list. For example, "a,b" becomes [a, b]. A
	 * string of only commas, such as ",", splits to an empty array, and the length check then
	 * keeps the default empty list. The split results are copied into LinkedLists because
	 * Arrays.asList is fixed-size.
	 */
	public void loadPackagedNames() {
		pkgNameInfo = new PackageNameInfo();
		String json = readFromFile(this.context, PKGN_FILE_NAME);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonData;
				jsonData = new JSONObject(json);
				if (!TextUtils
						.isEmpty(jsonData.optString("packagedNames"))) {
					String[] pkgnames = jsonData.optString("packagedNames")
									.split(",");
					if (pkgnames.length > 0) {
						List<String> listLoad = new LinkedList<String>(Arrays.asList(pkgnames));
						pkgNameInfo.setPackagedNames(listLoad);
					}
				}
				pkgNameInfo.setPackagedNamesExpiredTime(jsonData
						.optLong("expiredTime"));
				if (!TextUtils.isEmpty(jsonData
						.optString("installedPackagedNames"))) {
					String[] pkgnames = jsonData.optString(
									"installedPackagedNames").split(",");
					if (pkgnames.length > 0) {
						List<String> listLoad = new LinkedList<String>(Arrays.asList(pkgnames));
						pkgNameInfo.setInstalledPackagedNames(listLoad);
					}
				}
			} catch (JSONException e) {
			}
		}
		Log.v("Loaded package name info: " + pkgNameInfo.toString());
	}

	/**
	 * Missing preference values load as "", so the getters return empty strings rather than null
	 * after this runs.
	 */
	public void loadSDKId() {
		if (sdkIdInfo == null) {
			sdkIdInfo = new SDKIDInfo();
		}
		sdkIdInfo.setSdkId(localPref.getString(PREF_SDK_ID, ""));
		sdkIdInfo.setPrivateKey(localPref.getString(PREF_PRIVATE_KEY, ""));
		Log.v("Loaded sdk info: sdkid: " + sdkIdInfo.getSdkId());
	}

	/**
	 * Dropping the event from the pending write list stops an unsaved event from being written.
	 * Adding it to the pending delete list removes an already stored copy at the next flush.
	 */
	public void removeEvent(Event event) {
		this.events.remove(event);
		this.pendingWriteEvents.remove(event);
		this.pendingDeleteEvents.add(event);
	}

	/**
	 * Deletes are applied before adds, and both lists are cleared afterwards, so each change is
	 * flushed once.
	 */
	public void saveEvents() {
		this.eventDataSource.removeAllEvents(pendingDeleteEvents);
		this.eventDataSource.addAllEvents(pendingWriteEvents);
		this.pendingWriteEvents.clear();
		this.pendingDeleteEvents.clear();
	}

	public void setAccessToken(String accessToken) {
		setString(PREF_ACESS_TOKEN, accessToken);
	}

	public void setAppUTMSource(String utmSource) {
		setString(PREF_APP_UTM_SOURCE, utmSource);
	}

	public void setAppUser(String appUser) {
		setString(PREF_APP_USER, appUser);
	}

	/**
	 * Updates memory first, then the file. The expiry is written as a quoted string; for ("abc",
	 * 5000) the file holds {"deviceId":"abc","expiredTime":"5000"}, which loadDeviceId reads back
	 * through optLong.
	 */
	public void setDeviceId(String deviceId, long expiredTime) {
		this.deviceIdInfo.setDeviceId(deviceId);
		this.deviceIdInfo.setDeviceIdExpiredTime(expiredTime);
		writeToFile(this.context, "{\"deviceId\":\"" + deviceId
				+ "\",\"expiredTime\":\"" + expiredTime + "\"}", DID_FILE_NAME);
		Log.v("write device info: " + deviceIdInfo.toString());
	}

	/**
	 * Same format as setDeviceId, but under the key "zaId", which loadDeviceId4Ads expects.
	 */
	public void setDeviceId4Ads(String deviceId, long expiredTime) {
		this.deviceId4AdsInfo.setDeviceId4Ads(deviceId);
		this.deviceId4AdsInfo.setDeviceId4AdsExpiredTime(expiredTime);
		writeToFile(this.context, "{\"zaId\":\"" + deviceId
				+ "\",\"expiredTime\":\"" + expiredTime + "\"}",
				DID4ADS_FILE_NAME);
		Log.v("write device4Ads info: " + deviceId4AdsInfo.toString());
	}

	public void setDistributionSource(String distributionSource) {
		setString(PREF_DISTRIBUTION_RESOURCE, distributionSource);
	}

	public void setGuestDeviceId(String guestDeviceId) {
		setString(PREF_GUEST_DEVICE_ID, guestDeviceId);
	}

	public void setIsGuestCertificated(int isCertificated) {
		setInt(PREF_GUEST_IS_CERT, isCertificated);
	}

	public void setIsProtected(int isProtected) {
		setInt(PREF_IS_PROTECTED, isProtected);
	}

	public void setLoginChannel(String loginChannel) {
		setString(PREF_LOGIN_CHANNEL, loginChannel);
	}

	public void setOAuthCode(String channel, String OAuthCode) {
		setString(PREF_OAUTH_CODE_CHANNEL, channel);
		setString(PREF_OAUTH_CODE, OAuthCode);
	}

	/**
	 * Both lists are joined with commas. For example, [a, b] and [c] are stored as "a,b" and "c",
	 * and loadPackagedNames splits them back. A name that contains a comma would come back split
	 * into two names.
	 */
	public void setPackagedNames(List<String> packagedNames, long expiredTime,
			List<String> installedPackagedNames) {
		pkgNameInfo.setPackagedNames(packagedNames);
		pkgNameInfo.setPackagedNamesExpiredTime(expiredTime);
		pkgNameInfo.setInstalledPackagedNames(installedPackagedNames);
		writeToFile(this.context,
				"{\"packagedNames\":\"" + Utils.join(packagedNames, ",")
						+ "\",\"expiredTime\":\"" + expiredTime
						+ "\",\"installedPackagedNames\":\""
						+ Utils.join(installedPackagedNames, ",") + "\"}",
				PKGN_FILE_NAME);
		Log.v("save pkg name info: " + pkgNameInfo.toString());
	}

	/**
	 * After storing both preferences, the method reloads them so the cached SDKIDInfo reflects
	 * what is in preferences.
	 */
	public void setSDKId(String sdkId, String privateKey) {
		setString(PREF_SDK_ID, sdkId);
		setString(PREF_PRIVATE_KEY, privateKey);
		loadSDKId();
		Log.v("write sdkid info: sdkid: " + sdkIdInfo.getSdkId());
	}

	public void setSDKVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setZaloDisplayName(String zaloDisplayName) {
		setString(PREF_ZALO_DISPLAY_NAME, zaloDisplayName);
	}

	public void setZaloId(long zaloId) {
		setLong(PREF_ZALO_ID, zaloId);
	}

	/**
	 * Uses one editor and a synchronous commit, so the four registration values are written
	 * together before the method returns.
	 */
	public void storeRegistrationId(String regId, int appVersion, String osv,
			long zaloId) {
		SharedPreferences.Editor edit = localPref.edit();
		edit.putString(PREF_GCM_TOKEN, regId);
		edit.putInt(PREF_APP_VERSION_NOTI, appVersion);
		edit.putString(PREF_OSV, osv);
		edit.putLong(PREF_ZALO_ID_NOTI, zaloId);
		edit.commit();
	}
}
