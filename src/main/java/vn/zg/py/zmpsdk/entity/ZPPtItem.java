/*
 * An item with ID, name, quantity and price, which fromJson builds from JSON text using Gson.
 */
package vn.zg.py.zmpsdk.entity;

import com.google.gson.Gson;

public class ZPPtItem extends DBaseEntity<ZPPtItem>{
	public String itemID;
	public String itemName;
	public long itemQuantity;
	public long itemPrice;

	public static ZPPtItem fromJson(String json) {
		return new Gson().fromJson(json, ZPPtItem.class);
	}
}
