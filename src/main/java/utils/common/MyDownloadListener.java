/*
 * No-op callbacks for DownloadFile; subclasses override only the ones they need.
 */
package utils.common;

public class MyDownloadListener {

	public void onComplete(String path) {
	}

	public void onError() {
	}

	public void onProgressUpdate(int totalLen, int size) {

	}
}
