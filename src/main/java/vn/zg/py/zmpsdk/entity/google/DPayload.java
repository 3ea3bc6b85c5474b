/*
 * Holds a transaction ID, a long amount, a currency and two string amounts.
 */
package vn.zg.py.zmpsdk.entity.google;

import vn.zg.py.zmpsdk.entity.DBaseEntity;

public class DPayload extends DBaseEntity<DPayload> {
	public String zmpTransID;
	public long amount;
	public String currency;
	public String orgAmount;
	public String amountMicro;
}
