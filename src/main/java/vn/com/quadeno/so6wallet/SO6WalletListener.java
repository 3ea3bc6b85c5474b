/*
 * The wallet's OK handlers call onWalletSuccess or onWalletFailure before dismissing their dialog.
 */
package vn.com.quadeno.so6wallet;

/** How a wallet payment ends, told to the listener given to SO6Wallet.initialize. */
public interface SO6WalletListener {
	void onWalletSuccess();

	void onWalletFailure();

	void onWalletCancelled();

	void onWalletProcessing();
}
