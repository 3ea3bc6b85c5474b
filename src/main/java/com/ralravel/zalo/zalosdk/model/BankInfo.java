package com.ralravel.zalo.zalosdk.model;

/**
 * Plain holder for one bank or card entry. isPayWeb starts at 0 but the constructor always
 * overwrites it.
 */
public class BankInfo {
	public String number;
	public int opt;
	public String bankCode;
	public String nameDisplay;
	public String captcha;
	public String icon;
	public int isPayWeb = 0;
	public BankInfo(String icon, String number2, int ccOpt, String bankCode2, String nameDisplay2, String captcha2, int isPayWeb) {
		number = number2;
		opt = ccOpt;
		bankCode = bankCode2;
		nameDisplay = nameDisplay2;
		captcha = captcha2;
		this.icon = icon;
		this.isPayWeb = isPayWeb;
	}
}
