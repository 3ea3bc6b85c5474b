/*
 * Plain holder for one bank entry's display and payment settings, filled entirely by its
 * constructor.
 */
package com.ralravel.zalo.zalosdk.model;

public class BankInfo {
	public String number;
	public int opt;
	public String bankCode;
	public String nameDisplay;
	public String captcha;
	public String icon;
	/**
	 * The default of 0 is always overwritten by the constructor argument.
	 */
	public int isPayWeb = 0;
	public BankInfo(String icon, String number, int opt, String bankCode, String nameDisplay, String captcha, int isPayWeb) {
		this.number = number;
		this.opt = opt;
		this.bankCode = bankCode;
		this.nameDisplay = nameDisplay;
		this.captcha = captcha;
		this.icon = icon;
		this.isPayWeb = isPayWeb;
	}
}
