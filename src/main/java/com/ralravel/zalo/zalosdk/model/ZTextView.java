/*
 * Model for a text label. The constructor sets only the base fields, so the fields declared here
 * stay at their defaults.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ZTextView extends AbstractView {
	String name;
	String text;
	TextView textView;
	String textColor;
	int inputType;
	String tag;
	String append;
	int gravity;
	int margin;
	String background;

	public ZTextView(Context context, DynamicNode node) {
		super(context, node);
	}

	/**
	 * Creates a bare TextView on each call and keeps the newest one for getTextView.
	 */
	@Override
	public View generateView() {
		textView = new TextView(owner);
		return textView;
	}

	public String getAppend() {
		return append;
	}

	public int getInputType() {
		return inputType;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public String getText() {
		return text;
	}

	public TextView getTextView() {
		return textView;
	}

}
