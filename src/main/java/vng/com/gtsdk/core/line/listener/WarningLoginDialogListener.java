/*
 * Two callbacks a login warning dialog invokes, one per choice.
 */
package vng.com.gtsdk.core.line.listener;

public interface WarningLoginDialogListener {
	public void onLoginGuest();
	public void onLoginLine();
}
