/*
 * Receives a result code and message from the volunteer flow.
 */
package cn.com.lanlenor.nfclib.callback;

public interface BmacVolunteerListener {

    public void resultNotice(String code, String msg);
}
