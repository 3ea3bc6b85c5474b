/*
 * Raw description of one form element, mostly as strings; the view classes parse what they need,
 * such as "true" for require or "48" for height.
 */
package com.ralravel.zalo.zalosdk.model;

public class DynamicNode {
	public int id;
	public String param;
	public String height;
	public String width;
	public String errClientMess;
	public String name;
	public String value;
	public String type;
	public String text;
	public String hint;
	public String label;
	public String scaleType;
	public String require;
	public String regex;
	public String regexes;
	public String pattern;
	/**
	 * Stays 0 when absent; ZHiddenView keeps only positive values.
	 */
	public int maxLength;
	public String background;
	public String backgroundEnable;
	public String enable;
	public String cache;
	public String encode;
}
