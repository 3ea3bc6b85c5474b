/*
 * Holds one Globals made when the class loads, shared by every caller; setData stores the activity
 * and replaces any stored before.
 */
package vn.com.quadeno.eventbutton;

import android.app.Activity;

/** Shared state of the event button: the game's activity. */
public class Globals {
	private static final Globals instance = new Globals();
	private Activity activity;

	public static Globals getInstance() {
		return instance;
	}

	public void setData(Activity activity) {
		this.activity = activity;
	}
}
