package com.android.m6.guestlogin.listener;

import com.loopj.android.http.AsyncHttpResponseHandler;

/** The answer to a request of M6_HTTPModel: onSuccess or onFailure, on the thread that made it. */
public abstract class M6_HTTPListener extends AsyncHttpResponseHandler {
}
