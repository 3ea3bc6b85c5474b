/*
 * Mutable response fields: an integer code, a message, a transaction identifier.
 */
package vn.zg.py.zmpsdk.entity;

public class DResponse extends DBaseEntity<DResponse> {
	public int returnCode;
	public String returnMessage;
	public String zmpTransID;
	
	public DResponse() {
		returnCode = 0;
		returnMessage = null;
	}
}
