/*
 * Plain holder of payment fields; the constructor starts each one as an empty string rather than
 * null.
 */
package com.sdk.common;

public class ZingMePaymentVO {
	public String _url, _transid, _appid, _appdata, _appserverid, _apptransid, _pmcid;
	
	public ZingMePaymentVO() {
		_url = "";
		_transid = "";
		_appid = "";
		_appdata = "";
		_appserverid = "";
		_apptransid = "";
		_pmcid = "";
	}
}
