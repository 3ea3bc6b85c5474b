package com.android.m6.guestlogin;

import android.app.Activity;

/** The Zalo-app login screen (not done yet: its issue finishes it). */
public class M6_ZaloLoginActivity extends Activity {
}
