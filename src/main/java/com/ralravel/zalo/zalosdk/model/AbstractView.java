/*
 * Holds the settings shared by every dynamic form element, copied from a DynamicNode, and declares
 * generateView for subclasses that build the Android view. Subclasses call this constructor first
 * and then read their own node fields; ViewFactory later reads id, param and errClientMess through
 * the getters when it collects input.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for the form elements described by a DynamicNode. Width and height default to
 * WRAP_CONTENT when the node leaves them empty.
 */
public abstract class AbstractView {
	int id;
	int height;
	int width;
	String param;
	String errClientMess;
	Context owner;

	/**
	 * A null node leaves id, width and height at 0 and the strings null. A non-empty size must be
	 * a plain integer or parseInt throws: "48" gives 48, "" gives WRAP_CONTENT.
	 */
	public AbstractView(Context owner, DynamicNode node) {
		if (node != null) {
			this.id = node.id;
			this.param = node.param;
			this.errClientMess = node.errClientMess;

			this.height = TextUtils.isEmpty(node.height) ? ViewGroup.LayoutParams.WRAP_CONTENT : Integer
					.parseInt(node.height);
			this.width = TextUtils.isEmpty(node.width) ? ViewGroup.LayoutParams.WRAP_CONTENT : Integer
					.parseInt(node.width);

		}
		this.owner = owner;

	}
	/**
	 * Padding is saved and restored because a background resource can replace it with the
	 * drawable's own padding.
	 */
	public static void setBackgroundResource(View v, int resid) {
		int l = v.getPaddingLeft();
		int t = v.getPaddingTop();
		int r = v.getPaddingRight();
		int b = v.getPaddingBottom();
		v.setBackgroundResource(resid);
		v.setPadding(l, t, r, b);
	}
	public abstract View generateView();

	public String getErrClientMess() {
		return errClientMess;
	}

	public int getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getParam() {
		return param;
	}

	public int getWidth() {
		return width;
	}

	public void setErrClientMess(String m) {
		errClientMess = m;
	}

	public void setHeight(int h) {
		height = h;
	}

	public void setParam(String p) {
		param = p;
	}

	public void setWidth(int w) {
		width = w;
	}

}
