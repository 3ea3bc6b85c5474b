/*
 * Stand-in for the ZaloPay SDK's store purchase (vn.zg.py.zmpsdk.helper.google.Purchase), which
 * can't be had: the order, the product and the developer payload the purchase carries.
 */
package vn.zg.py.zmpsdk.helper.google;

public class Purchase {
	private final String orderId;
	private final String sku;
	private final String developerPayload;

	public Purchase(String orderId, String sku, String developerPayload) {
		this.orderId = orderId;
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
