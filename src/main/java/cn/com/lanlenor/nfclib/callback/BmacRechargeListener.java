/*
 * Recharge callback: data results plus the page-close notice inherited from BmacBaseListener.
 */
package cn.com.lanlenor.nfclib.callback;

public interface BmacRechargeListener extends BmacBaseListener {
    public void onDataResult(String response);
}
