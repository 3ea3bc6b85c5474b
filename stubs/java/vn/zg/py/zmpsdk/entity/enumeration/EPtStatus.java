/*
 * Stand-in for the ZaloPay SDK's payment status (vn.zg.py.zmpsdk.entity.enumeration.EPtStatus),
 * which can't be had: the statuses the billing stand-in reports.
 */
package vn.zg.py.zmpsdk.entity.enumeration;

public enum EPtStatus {
	SUCCESS,
}
