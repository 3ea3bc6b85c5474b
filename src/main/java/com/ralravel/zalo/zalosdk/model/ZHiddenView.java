package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.view.View;

/**
 * Hidden field. Its value is read through the adapter by view id rather than from this object.
 */
public class ZHiddenView extends AbstractView {
	String type;
	String text;
	String hint;
	String pattern;
	int maxLength;
	String label;

	public ZHiddenView(Context context, DynamicNode d) {
		super(context, d);
		this.type = d.type;
		this.text = d.text;
		this.hint = d.hint;
		// May be null. getParamValue checks it with TextUtils.isEmpty.
		this.pattern = d.pattern;
		// Non-positive lengths leave maxLength at 0.
		if (d.maxLength > 0) {
			this.maxLength = d.maxLength;
		}
		this.label = d.label;

	}

	@Override
	public View generateView() {
		return null;
	}

	public String getHint() {
		return hint;
	}

	public String getLabel() {
		return label;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public String getPattern() {
		return pattern;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

}
