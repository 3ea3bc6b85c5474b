/*
 * Mutable holder for two lists of package names and one shared expiry time. TrackingStorage
 * rebuilds it from comma-joined JSON in loadPackagedNames, or replaces all three values in
 * setPackagedNames. toString logs only the list sizes.
 */
package com.ralravel.zalo.devicetrackingsdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PackageNameInfo {
	private List<String> packagedNames;
	private List<String> installedPackagedNames;
	private long packagedNamesExpiredTime;

	/**
	 * Both lists start empty, so an instance for which nothing was loaded reports sizes of zero
	 * instead of holding null lists.
	 */
	PackageNameInfo() {
		packagedNames = new ArrayList<String>();
		installedPackagedNames = new ArrayList<String>();
	}

	List<String> getInstalledPackagedNames() {
		return installedPackagedNames;
	}

	List<String> getPackagedNames() {
		return packagedNames;
	}

	long getPackagedNamesExpiredTime() {
		return packagedNamesExpiredTime;
	}

	/**
	 * Keeps the caller's list reference as given, so later changes to that list show through this
	 * holder.
	 */
	void setInstalledPackagedNames(List<String> installedPackagedNames) {
		this.installedPackagedNames = installedPackagedNames;
	}

	void setPackagedNames(List<String> packagedNames) {
		this.packagedNames = packagedNames;
	}

	void setPackagedNamesExpiredTime(long packagedNamesExpiredTime) {
		this.packagedNamesExpiredTime = packagedNamesExpiredTime;
	}

	@Override
	public String toString() {
		return String
				.format(Locale.getDefault(),
						"pkg names count: %d, installed pkg names count: %d expireDate %d",
						packagedNames.size(), installedPackagedNames.size(),
						packagedNamesExpiredTime);
	}

}
