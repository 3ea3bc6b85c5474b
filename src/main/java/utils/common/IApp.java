package utils.common;

public interface IApp {

	void exitGame();

	void hideLoading();

	void installApk(String url);

	void onNativeCrashed();

	void payCallback(boolean result);

	void showLoading();

	void updateCLib(String url, String md5);

}
