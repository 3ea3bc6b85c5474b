/*
 * Callback interface with one method that is handed a String result.
 */
package vn.com.quadeno.so6wallet;

public interface CheckIPListener {
    void onSucess(String result);

}
