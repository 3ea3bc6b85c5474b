/*
 * Three modes, NORMAL, RETRY and RETRY_FROM_DATABASE, with no values or behaviour attached.
 */
package vn.zg.py.zmpsdk.entity.enumeration;

public enum EVerifyReceiptMode {
	NORMAL,
	RETRY,
	RETRY_FROM_DATABASE,
}
