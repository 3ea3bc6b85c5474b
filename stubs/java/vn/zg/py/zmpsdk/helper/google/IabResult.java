/*
 * Stand-in for the ZaloPay SDK's store-billing result (vn.zg.py.zmpsdk.helper.google.IabResult),
 * which can't be had: a response code (0 is OK) and its message.
 */
package vn.zg.py.zmpsdk.helper.google;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public String getMessage() {
		return message;
	}
}
