package vn.com.quadeno.so6wallet;

/** The handler of a payment result that the wallet's dialogs and listeners were made for. */
interface PayResultHandler {
}
