package com.android.m6.guestlogin;

import android.app.Activity;

/** The Facebook friends and profile screen (not done yet: its issue finishes it). */
public class M6_CustomFBActivity extends Activity {
}
