/*
 * isValid on a pass; otherwise isNotValid with the message to show.
 */
package com.android.m6.guestlogin.listener;

/** The result of the login API's age check. */
public interface M6_AgeRestrictedCompleted {
	void isValid();

	void isNotValid(String message);
}
