/*
 * Plain mutable holder of six string fields and one int, without logic.
 */
package com.sdk.common;

public class SDKSharingVO {
	public String _name;
	public String _caption;
	public String _description;
	public String _link;
	public String _picture;
	public String _inviteMessage;
	/**
	 * Defaults to zero when never assigned.
	 */
	public int _friendID;
}
