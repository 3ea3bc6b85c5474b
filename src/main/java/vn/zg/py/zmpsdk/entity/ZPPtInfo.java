/*
 * Public mutable fields for one record: identifiers, a long amount, an app time, a description,
 * ZPPtItem entries and text fields.
 */
package vn.zg.py.zmpsdk.entity;

import java.util.List;

public class ZPPtInfo extends DBaseEntity<ZPPtInfo>{
	public String accountID;
	public long amount;
	public String appTransID;
	public long appTime;
	public long appID;
	public String description;
	public List<ZPPtItem> items;
	public String mac;
	public String appUser;
	public String skuID;
	public String displayName;
	public String displayInfo;
	public String embedData;
}
