package com.android.m6.guestlogin.helper;

public class Constants {
	public static final String VNG_LOGTAG = "VNG_LOG";
}
