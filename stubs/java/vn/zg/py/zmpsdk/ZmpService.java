/*
 * Stand-in for the ZaloPay billing service (vn.zg.py.zmpsdk.ZmpService), which can't be had. Like a
 * user who doesn't pay, it answers every order with onCancel, unless a test's own call has set the
 * next answer (the field answer: "pay" or "sms"). A paid order then completes with a result
 * computed from the order: a ZaloPay transaction id made of its app and app transaction, and a
 * payload holding that id, the amount and VND; an SMS order hands back its app transaction.
 * The answer comes on the main thread, as from the payment screen.
 */
package vn.zg.py.zmpsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import vn.zg.py.zmpsdk.entity.ZPPtInfo;
import vn.zg.py.zmpsdk.entity.ZPPtResult;
import vn.zg.py.zmpsdk.entity.enumeration.EPtStatus;
import vn.zg.py.zmpsdk.entity.google.DPayload;
import vn.zg.py.zmpsdk.helper.google.IabResult;
import vn.zg.py.zmpsdk.helper.google.Purchase;
import vn.zg.py.zmpsdk.listener.ZPPtListener;

public class ZmpService {
	/** The next order's answer, used once: null (the user cancels), "pay" or "sms". Only tests set it. */
	static String answer;

	public static void pay(Activity activity, final ZPPtInfo info, final ZPPtListener listener) {
		final String how = answer;
		answer = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if ("pay".equals(how)) listener.onComplete(paid(info));
				else if ("sms".equals(how)) listener.onSMSCallBack(info.appTransID);
				else listener.onCancel();
			}
		});
	}

	private static ZPPtResult paid(ZPPtInfo info) {
		DPayload payload = new DPayload();
		payload.zmpTransID = info.appID + "-" + info.appTransID;
		payload.amount = info.amount;
		payload.currency = "VND";
		ZPPtResult result = new ZPPtResult(info, EPtStatus.SUCCESS);
		result.ClID = "ZALOPAY";
		result.purchase = new Purchase(payload.zmpTransID, info.skuID, new Gson().toJson(payload));
		result.iabResult = new IabResult(0, "OK");
		return result;
	}
}
