/*
 * Callback telling the host that the page should be closed.
 */
package cn.com.lanlenor.nfclib.callback;

public interface BmacBaseListener{
    public void destroyPage();
}
