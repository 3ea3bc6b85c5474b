/*
 * Model for a plain view element, keeping its enabled flag and its two background strings as they
 * come from the node.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class ZView extends AbstractView {

	boolean enable;
	String background;
	String backgroundEnable;

	public ZView(Context context, DynamicNode node) {
		super(context, node);
		// Only the text "true", in any case, enables the view; an empty or missing value gives
		// false.
		this.enable = TextUtils.isEmpty(node.enable) ? false : Boolean
				.parseBoolean(node.enable);
		this.background = node.background;
		this.backgroundEnable = node.backgroundEnable;
	}

	@Override
	public View generateView() {
		return null;
	}

	public String getBackground() {
		return background;
	}

	public String getBackgroundEnable() {
		return backgroundEnable;
	}

	public boolean isEnable() {
		return enable;
	}

}
