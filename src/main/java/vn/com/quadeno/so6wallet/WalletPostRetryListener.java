/*
 * Settles the reply to a retried wallet payment post. A transport failure closes loading and shows
 * a network-error dialog. A parsed reply with ErrorCode -1 keeps the loading dialog open and, 2000
 * ms later on the main thread, posts the stored RequestParams to the WALLET_MEMCACHE address with
 * a RequeryListener. ErrorCode 1 is split by ErrorCodeBilling into a success dialog, a reopened
 * wallet screen, or a failure dialog. DismissFailureListener and DismissSuccessListener report
 * through the static SO6Wallet.m_listener before closing their dialogs, and other codes and
 * unreadable replies end in an error dialog quoting appTxId.
 */
package vn.com.quadeno.so6wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.helper.MessageDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Uses the same reply handling as WalletPostListener, but with named click handlers.
 */
class WalletPostRetryListener extends M6_HTTPListener
    {
        private final LoadingDialog loading;
        private final Activity      owner;
        private final String        userID;
        private final String        serverID;
        private final long          amount;
        private final String        itemID;
        private final String        appTransID;
        private final String        addInfo;
        /**
         * Sent again, unchanged, with the status query after a timeout reply.
         */
        private final RequestParams params;
        private final String        appTxId;

        /**
         * The loading dialog passed in is closed by this listener, or by RequeryListener after a
         * timeout reply.
         */
        WalletPostRetryListener(final LoadingDialog loading, final Activity owner, final String userID,
                                    final String serverID, final long amount, final String itemID,
                                    final String appTransID, final String addInfo, final RequestParams params,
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
            this.params = params;
            this.appTxId = appTxId;
        }

        /**
         * A transport failure closes loading and ends with the failure callback, as on the first post.
         */
        @Override
        public void onFailure(final int statusCode, final Header[] headers, final byte[] bytes, final Throwable throwable)
        {
            this.loading.dismiss();

            MessageDialog msg = new MessageDialog(this.owner, false, false);
            msg.setText("Lỗi xảy ra trong quá trình giao dịch. Vui lòng kiểm tra kết nối mạng. Mã giao dịch: " + this.appTxId);
            msg.onOKbtnClick(new DismissFailureListener(msg));
            msg.show();
        }

        /**
         * Outcomes depend on two string fields parsed as integers: ErrorCode, then
         * ErrorCodeBilling for every code but -1.
         */
        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final byte[] bytes)
        {
            // Decodes with the platform default charset; parse and number errors below go to the
            // catch branch.
            String resp = new String(bytes);

            try
            {
                JSONObject jsonObj = new JSONObject(resp);
                int errorCode = Integer.parseInt(jsonObj.getString("ErrorCode"));
                String content = jsonObj.getString("Content");
                int billingCode = 0;
                // A missing ErrorCodeBilling on a non-timeout reply throws, so
                // {"ErrorCode":"3","Content":"x"} shows the data-error dialog and never appends
                // the code 3.
                if (errorCode != -1)
                {
                    billingCode = Integer.parseInt(jsonObj.getString("ErrorCodeBilling"));
                }

                switch (errorCode)
                {
                    // Loading stays open through the delay and is closed only by the status
                    // query's listener; the query address is looked up from the application
                    // context.
                    case -1:
                        //WEB TIMEOUT

                        //Wait 2 secs before query
                        // The requery is posted to the main looper 2000 ms later, so this callback
                        // thread is not blocked meanwhile.
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                            M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(this.owner.getApplicationContext()),
                                    this.params,
                                    new RequeryListener(this.loading, this.owner, this.userID, this.serverID, this.amount, this.itemID, this.appTransID, this.addInfo, this.appTxId)), 2000);

                        break;
                    case 1:
                        //WEB SUCCESS
                        //Kiểm tra tiếp mã lỗi trả về
                        this.loading.dismiss();

                        // Billing code 3 shows Content, and OK goes through
                        // DismissSuccessListener, which reports success before dismissing.
                        if (billingCode == 3)
                        {
                            MessageDialog msg = new MessageDialog(this.owner, false, false);
                            msg.setText(content);
                            msg.onOKbtnClick(new DismissSuccessListener(msg));
                            msg.show();
                        }
                        else if (billingCode == 1)
                        {
                            // Billing code 1 shows no dialog and calls no m_listener method here;
                            // the wallet is reopened with itemID in two slots and amount as text,
                            // e.g. 15000 becomes "15000".
                            SO6Wallet.show(this.owner, this.userID, this.serverID, Long.toString(this.amount), this.itemID, this.itemID, this.appTransID, this.addInfo);
                        }
                        else
                        {
                            //Show dialog and let user back to main game
                            MessageDialog msg = new MessageDialog(this.owner, false, false);
                            // Content is shown alone, without appTxId.
                            msg.setText(content);
                            msg.onOKbtnClick(new WalletPostRetryFailureClick(msg));
                            msg.show();
                        }
                        break;
                    default:
                        //WEB FAIL
                        //Show dialog and let user back to main game
                        this.loading.dismiss();
                        // Every ErrorCode other than -1 and 1 lands here, with the code appended
                        // to the message.
                        MessageDialog msgFail = new MessageDialog(this.owner, false, false);
                        msgFail.setText("Có lỗi trong quá trình xử lí. Mã giao dịch: " + this.appTxId + ".\nMã lỗi: " + errorCode);
                        msgFail.onOKbtnClick(new WalletPostRetryDefaultClick(msgFail));
                        msgFail.show();
                        break;
                }
            }
            catch (Exception ex)
            {
                //WEB FAIL (Parser ngoại lệ)
                //Show dialog and let user back to main game
                this.loading.dismiss();
                // Reached on malformed JSON, a missing key, a non-integer code, or any exception
                // thrown inside the switch above.
                MessageDialog msgFail = new MessageDialog(this.owner, false, false);
                msgFail.setText("Có lỗi trong quá trình xử lí. Mã giao dịch: " + this.appTxId + "\n. Lỗi dữ liệu");
                msgFail.onOKbtnClick(new WalletPostRetryParseErrorClick(msgFail));
                msgFail.show();
            }
        }
    }
