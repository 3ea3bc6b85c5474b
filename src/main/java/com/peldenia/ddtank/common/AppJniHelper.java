/*
 * Static forwarders to the IApp given to init; init must run first, or installApk and updateCLib
 * throw NullPointerException.
 */
package com.peldenia.ddtank.common;

public class AppJniHelper {
	private static IApp mApp;
	public static void init(IApp app)
	{
		mApp = app;
	}
	
	public static void installApk(String fileName)
	{
		mApp.installApk(fileName);
	}
	
	public static void updateCLib(String paths, String version) {
		mApp.updateCLib(paths, version);
	}
}
