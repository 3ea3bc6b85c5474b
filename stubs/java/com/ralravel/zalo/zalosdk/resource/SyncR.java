/*
 * Stand-in for the Zalo SDK's resource-id sync (zalosdk.resource.SyncR). The stand-in's views are
 * built in code and use no resource ids, so there is nothing to sync.
 */
package com.ralravel.zalo.zalosdk.resource;

public class SyncR {
	public static void syncR() {
	}
}
