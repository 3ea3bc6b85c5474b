/*
 * Model for a field whose text ViewFactory reads through the payment adapter by resource id
 * instead of from a text input. It keeps the node's type, text, hint, pattern and label for that
 * check.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.view.View;

public class ZHiddenView extends AbstractView {
	String type;
	String text;
	String hint;
	String pattern;
	int maxLength;
	String label;

	public ZHiddenView(Context context, DynamicNode node) {
		super(context, node);
		this.type = node.type;
		this.text = node.text;
		this.hint = node.hint;
		this.pattern = node.pattern;
		// A zero or negative length from the node leaves maxLength at its default of 0.
		if (node.maxLength > 0) {
			this.maxLength = node.maxLength;
		}
		this.label = node.label;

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
