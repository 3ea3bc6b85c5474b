/*
 * Handles the reply to the first wallet payment post, and either settles the purchase or hands it
 * to a delayed status query. A transport failure or an unreadable reply ends with a dialog whose
 * OK reports failure through the static SO6Wallet.m_listener. A parsed reply is routed by
 * ErrorCode. For -1 the loading dialog stays open and, 2000 ms later on the main thread, the same
 * RequestParams are posted to the WALLET_MEMCACHE address with a RequeryListener. For 1,
 * ErrorCodeBilling picks success, a reopened wallet, or failure, and each OK handler reports to
 * m_listener before dismissing its dialog.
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

class WalletPostListener extends M6_HTTPListener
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
         * Kept only to be sent again, unchanged, with the status query after a timeout reply.
         */
        private final RequestParams params;
        private final String        appTxId;

        /**
         * Receives the loading dialog shown while the post runs; it is closed here on every
         * outcome except a timeout, where RequeryListener takes it over.
         */
        WalletPostListener(final LoadingDialog loading, final Activity owner, final String userID, final String serverID,
                               final long amount, final String itemID, final String appTransID, final String addInfo,
                               final RequestParams params, final String appTxId)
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
         * Called when the post fails: closes loading and shows a network-error dialog quoting
         * appTxId.
         */
        @Override
        public void onFailure(final int statusCode, final Header[] headers, final byte[] bytes, final Throwable throwable)
        {
            this.loading.dismiss();

            MessageDialog msg = new MessageDialog(this.owner, false, false);
            msg.setText("Lỗi xảy ra trong quá trình giao dịch. Vui lòng kiểm tra kết nối mạng. Mã giao dịch: " + this.appTxId);
            // The callback runs before dismiss, so SO6Wallet.m_listener must already be non-null
            // when OK is pressed, or the click throws NullPointerException.
            msg.onOKbtnClick(v -> {
                SO6Wallet.m_listener.onWalletFailure();
                msg.dismiss();
            });

            msg.show();
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final byte[] bytes)
        {
            // Decodes with the platform default charset before JSON parsing.
            String resp = new String(bytes);

            try
            {
                JSONObject jsonObj = new JSONObject(resp);
                // ErrorCode arrives as a string and is parsed; a non-numeric value jumps to the
                // catch branch.
                int errorCode = Integer.parseInt(jsonObj.getString("ErrorCode"));
                String content = jsonObj.getString("Content");
                int billingCode = 0;
                // ErrorCodeBilling is skipped for a timeout reply but required for every other
                // code; {"ErrorCode":"5","Content":"x"} lacks it and so reaches the data-error
                // dialog instead of the default case.
                if (errorCode != -1)
                {
                    billingCode = Integer.parseInt(jsonObj.getString("ErrorCodeBilling"));
                }

                switch (errorCode)
                {
                    // The loading dialog is left showing here; RequeryListener dismisses it once
                    // the status query answers.
                    case -1:
                        //WEB REQUEST TIMEOUT
                        //Wait 2 secs, then query the result again
                        // The requery is posted to the main looper 2000 ms later, so this callback
                        // thread is not blocked meanwhile.
                        //Request again
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                            M6_HTTPModel.doPost(Constants.WALLET_MEMCACHE(this.owner.getApplicationContext()),
                                    this.params,
                                    new RequeryListener(this.loading, this.owner, this.userID, this.serverID, this.amount, this.itemID, this.appTransID, this.addInfo, this.appTxId)), 2000);

                        break;
                    case 1:
                        //WEB SUCCESS
                        //Kiểm tra tiếp mã lỗi trả về
                        this.loading.dismiss();

                        // Billing code 3 shows Content, and OK reports success to m_listener.
                        if (billingCode == 3)
                        {
                            MessageDialog msg = new MessageDialog(this.owner, false, false);
                            msg.setText(content);
                            msg.onOKbtnClick(v -> {
                                SO6Wallet.m_listener.onWalletSuccess();
                                msg.dismiss();
                            });
                            msg.show();
                        }
                        else if (billingCode == 1)
                        {
                            // Billing code 1 reopens the wallet with the original values, itemID
                            // in two slots and amount as text (20000 becomes "20000"); no dialog
                            // is shown and m_listener is not called here.
                            SO6Wallet.show(this.owner, this.userID, this.serverID, Long.toString(this.amount), this.itemID, this.itemID, this.appTransID, this.addInfo);
                        }
                        else
                        {
                            //Show dialog and let user back to main game
                            MessageDialog msg = new MessageDialog(this.owner, false, false);
                            // Other billing codes show Content without appTxId, and OK reports
                            // failure.
                            msg.setText(content);
                            msg.onOKbtnClick(v -> {
                                SO6Wallet.m_listener.onWalletFailure();
                                msg.dismiss();
                            });
                            msg.show();
                        }
                        break;
                    // Any ErrorCode besides -1 and 1 ends the flow with failure, and the dialog
                    // appends the code.
                    default:
                        //WEB FAIL
                        //Show dialog and let user back to main game
                        this.loading.dismiss();
                        MessageDialog msg = new MessageDialog(this.owner, false, false);
                        msg.setText("Có lỗi trong quá trình xử lí. Mã giao dịch: " + this.appTxId + ".\nMã lỗi: " + errorCode);
                        msg.onOKbtnClick(v -> {
                            SO6Wallet.m_listener.onWalletFailure();
                            msg.dismiss();
                        });
                        msg.show();
                        break;
                }
            }
            catch (Exception ex)
            {
                //WEB FAIL (Parser ngoại lệ)
                //Show dialog and let user back to main game
                this.loading.dismiss();
                // Covers malformed JSON, missing keys, non-integer codes and any exception raised
                // inside the switch.
                MessageDialog msgFail = new MessageDialog(this.owner, false, false);
                msgFail.setText("Có lỗi trong quá trình xử lí. Mã giao dịch: " + this.appTxId + "\n. Lỗi dữ liệu");
                msgFail.onOKbtnClick(v -> {
                    SO6Wallet.m_listener.onWalletFailure();
                    msgFail.dismiss();
                });
                msgFail.show();
            }
        }
    }
