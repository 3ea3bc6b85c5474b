/*
 * The one callback that GrossPromotion calls when its dialog is dismissed.
 */
package com.android.m6.guestlogin.listener;

/** Told when the promotion page closes. */
public interface M6_PromotionListener {
	void onCancel();
}
