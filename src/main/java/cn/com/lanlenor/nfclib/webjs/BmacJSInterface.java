/*
 * Declares six operations whose implementations are not shown: five take string arguments, AppAuth
 * returns a string, and closePage takes none.
 */
package cn.com.lanlenor.nfclib.webjs;

public interface BmacJSInterface {
    void registerNfc(String url, String token);
    void postApdu(String sinNo, String apdu);
    void checkNfc(String token);
    void resultNotice(String msg, String token);
    String AppAuth();
    void closePage();
}
