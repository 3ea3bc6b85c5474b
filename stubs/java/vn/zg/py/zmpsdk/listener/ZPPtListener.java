/*
 * Stand-in for the ZaloPay SDK's payment listener (vn.zg.py.zmpsdk.listener.ZPPtListener), which
 * can't be had: how ZmpService.pay ends.
 */
package vn.zg.py.zmpsdk.listener;

import vn.zg.py.zmpsdk.entity.ZPPtResult;

public interface ZPPtListener {
	void onCancel();

	void onComplete(ZPPtResult result);

	void onSMSCallBack(String appTranxID);
}
