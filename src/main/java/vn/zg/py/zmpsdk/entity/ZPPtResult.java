/*
 * Pairs a ZPPtInfo with an EPtStatus, plus two string fields and Purchase and IabResult objects
 * that the constructor leaves null.
 */
package vn.zg.py.zmpsdk.entity;

import com.google.gson.Gson;

import vn.zg.py.zmpsdk.entity.enumeration.EPtStatus;
import vn.zg.py.zmpsdk.helper.google.IabResult;
import vn.zg.py.zmpsdk.helper.google.Purchase;

public class ZPPtResult extends DBaseEntity<ZPPtResult> {
	public ZPPtInfo PtInfo;
	public EPtStatus PtStatus;
	public String ClID;
	public String ClDetail;
	public Purchase purchase;
	public IabResult iabResult;
	

	
	public ZPPtResult(ZPPtInfo ptInfo, EPtStatus status) {
		PtInfo = ptInfo;
		PtStatus = status;
	}
	
	/**
	 * Gson sets fields directly, so the constructor does not run here.
	 */
	public static ZPPtResult fromJson(String json) {
		return new Gson().fromJson(json, ZPPtResult.class);
	}
}
