/*
 * A lazily created singleton that keeps the activity given to init; getInstance returns that same
 * instance on every call after the first.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps the game activity for picking images; results come back through the activity.
 */
public class ImagePicker {
	private static ImagePicker _instance;
	private Activity _gameActivity;

	public static ImagePicker getInstance() {
		if (_instance == null) {
			_instance = new ImagePicker();
		}
		return _instance;
	}

	public void init(Activity activity) {
		// Replaces any earlier activity, and the reference lives as long as the singleton does.
		_gameActivity = activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
