/*
 * Handles the reply to a follow-up status query, which is made after a wallet post reports a
 * timeout, and turns it into a final dialog or a reopened wallet screen. The body is parsed as
 * JSON. ErrorCode picks pending, completed or failed, and for a completed reply ErrorCodeBilling
 * then picks a confirmed charge, a reopen of the wallet, or a rejection. Every outcome, transport
 * failure included, first closes the loading dialog handed over by the posting listener. A pending
 * reply ends with a dialog rather than another query.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;

import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Fields carry the original purchase values so the wallet screen can be reopened unchanged; within
 * this class appTxId is used only in message text.
 */
class RequeryListener extends M6_HTTPListener
    {
        private final LoadingDialog loading;
        private final Activity      owner;
        private final String        userID;
        private final String        serverID;
        private final long          amount;
        private final String        itemID;
        private final String        appTransID;
        private final String        addInfo;
        private final String        appTxId;

        /**
         * Takes over the loading dialog still open from the wallet post; this listener is the one
         * that closes it.
         */
        RequeryListener(final LoadingDialog loading, final Activity owner, final String userID, final String serverID,
                                final long amount, final String itemID, final String appTransID, final String addInfo,
                                final String appTxId)
        {
            this.loading = loading;
            this.owner = owner;
            this.userID = userID;
            this.serverID = serverID;
            this.amount = amount;
            this.itemID = itemID;
            this.appTransID = appTransID;
            this.addInfo = addInfo;
            this.appTxId = appTxId;
        }

        /**
         * Called when the query request fails: closes loading and shows a network-error dialog
         * quoting appTxId, with OK handled by RequeryNetworkErrorClick.
         */
        @Override
        public void onFailure(final int statusCode, final Header[] headers, final byte[] bytes, final Throwable throwable)
        {
            this.loading.dismiss();

            MessageDialog msg = new MessageDialog(this.owner, false, false);
            msg.setText("Lỗi xảy ra trong quá trình giao dịch. Vui lòng kiểm tra kết nối mạng. Mã giao dịch: " + this.appTxId);
            msg.onOKbtnClick(new RequeryNetworkErrorClick(msg));
            msg.show();
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final byte[] bytes)
        {
            // Decodes with the platform default charset; any JSON or number error below jumps to
            // the catch branch.
            String resp = new String(bytes);

            try
            {
                JSONObject jsonObj = new JSONObject(resp);
                // ErrorCode is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException and ends in the data-error dialog.
                int errorCode = Integer.parseInt(jsonObj.getString("ErrorCode"));
                String content = jsonObj.getString("Content");
                int billingCode = 0;

                // A pending reply may omit ErrorCodeBilling, but any other reply must carry a
                // numeric one; {"ErrorCode":"2","Content":"x"} therefore throws here and shows the
                // data-error dialog, not the cancelled one.
                if (errorCode != -1)
                {
                    billingCode = Integer.parseInt(jsonObj.getString("ErrorCodeBilling"));
                }

                switch (errorCode)
                {
                    // Pending here does not schedule another query; the user is told the SMS
                    // transaction is still processing and the flow stops.
                    case -1:
                        //PENDING
                        this.loading.dismiss();
                        MessageDialog lblPending = new MessageDialog(this.owner, false, false);
                        lblPending.setText("Giao dịch SMS đang được xử lí. Mã giao dịch: " + this.appTxId);
                        lblPending.onOKbtnClick(new RequeryProcessingClick(lblPending));
                        lblPending.show();
                        break;
                    case 1:
                        //WEB SUCCESS
                        //Kiểm tra tiếp mã lỗi trả về
                        this.loading.dismiss();

                        // Billing code 3 shows the server's Content text as-is.
                        if (billingCode == 3)
                        {
                            MessageDialog msg = new MessageDialog(this.owner, false, false);
                            msg.setText(content);
                            msg.onOKbtnClick(new RequerySuccessClick(msg));
                            msg.show();
                        }
                        else if (billingCode == 1)
                        {
                            // Billing code 1 reopens the wallet with the original values; itemID
                            // fills two argument slots and amount goes back to its decimal string,
                            // e.g. 20000 becomes "20000".
                            SO6Wallet.show(this.owner, this.userID, this.serverID, Long.toString(this.amount), this.itemID, this.itemID, this.appTransID, this.addInfo);
                        }
                        else
                        {
                            //Show dialog and let user back to main game
                            MessageDialog msg = new MessageDialog(this.owner, false, false);
                            // Any other billing code shows Content with appTxId appended.
                            msg.setText(content + ". Mã giao dịch: " + this.appTxId);
                            msg.onOKbtnClick(new RequeryFailureClick(msg));
                            msg.show();
                        }
                        break;
                    // Every ErrorCode other than -1 and 1, e.g. 0 or 2, is treated as a cancelled
                    // SMS transaction.
                    default:
                        //TRANSACTION FAIL
                        this.loading.dismiss();
                        MessageDialog lblFail = new MessageDialog(this.owner, false, false);
                        // Both appTxId and the raw errorCode are shown.
                        lblFail.setText("Giao dịch SMS đã hủy. Mã giao dịch: " + this.appTxId + ".\nMã lỗi: " + errorCode);
                        lblFail.onOKbtnClick(new RequeryDefaultClick(lblFail));
                        lblFail.show();
                        break;
                }
            }
            catch (Exception ex)
            {
                //WEB FAIL (Parser ngoại lệ)
                //Show dialog and let user back to main game
                this.loading.dismiss();
                // Reached on malformed JSON, a missing ErrorCode or Content key, a non-integer
                // code, or any exception thrown inside the branches above.
                MessageDialog msgFail = new MessageDialog(this.owner, false, false);
                msgFail.setText("Có lỗi trong quá trình xử lí. Mã giao dịch: " + this.appTxId + ".\nLỗi dữ liệu");
                msgFail.onOKbtnClick(new RequeryParseErrorClick(msgFail));
                msgFail.show();
            }
        }
    }
