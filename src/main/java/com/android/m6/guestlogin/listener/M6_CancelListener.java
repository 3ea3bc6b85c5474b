/*
 * NotifyDialog's close button calls onCancel after dismissing.
 */
package com.android.m6.guestlogin.listener;

/** Told when a notice dialog closes. */
public interface M6_CancelListener {
	void onCancel();

	void onMapping();
}
