/*
 * Receives a card reply string, or null when the exchange failed.
 */
package cn.com.lanlenor.nfclib.callback;

public interface BmacOptCardListener {
    public void onDataResult(String response);
}
