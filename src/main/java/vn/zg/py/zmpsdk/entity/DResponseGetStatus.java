/*
 * Response with a processing flag, default false, and a long value.
 */
package vn.zg.py.zmpsdk.entity;

public class DResponseGetStatus extends DResponse {
	public boolean isProcessing = false;
	public long ppValue;
}
