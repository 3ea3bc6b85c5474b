/*
 * Operations the host supplies to AppJniHelper, which also casts the implementation to Activity.
 */
package utils.common;

public interface IApp {

	void exitGame();

	void hideLoading();

	void installApk(String path);

	void onNativeCrashed();

	void payCallback(boolean result);

	void showLoading();

	void updateCLib(String paths, String version);

}
