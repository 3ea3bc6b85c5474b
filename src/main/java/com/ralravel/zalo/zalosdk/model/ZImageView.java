/*
 * Model for an image element such as a captcha. generateView must run before setCaptcha, which
 * puts a decoded image into the view created there.
 */
package com.ralravel.zalo.zalosdk.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralravel.zalo.zalosdk.common.BitmapHelper;

public class ZImageView extends AbstractView {
	String type;
	ImageView imageView;
	String scaleType;

	public ZImageView(Context context, DynamicNode node) {
		super(context, node);
		this.type = node.type;
		this.scaleType = node.scaleType;
	}

	@Override
	public View generateView() {
		// Each call creates a new ImageView and replaces the stored one, so setCaptcha updates
		// only the latest view.
		ImageView imageView = new ImageView(owner);
		// Any value other than "FIT_XY", or none, keeps the ImageView default.
		if ("FIT_XY".equals(scaleType)) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		imageView.setLayoutParams(new LinearLayout.LayoutParams(this.width, this.height));
		this.imageView = imageView;
		return imageView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public String getType() {
		return type;
	}

	/**
	 * Needs an image view from generateView or setImageView first; the string is passed to
	 * BitmapHelper.b64ToImage and the result is shown.
	 */
	public void setCaptcha(String captcha) {
		imageView.setImageBitmap(BitmapHelper.b64ToImage(captcha));
		imageView.requestLayout();
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

}
