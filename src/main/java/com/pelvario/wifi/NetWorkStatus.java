/*
 * Callback for an authentication outcome: success text, or a failure status and message.
 */
package com.pelvario.wifi;

public  interface NetWorkStatus {
    void onSuccess(String result);
    void onFail(int status, String msg);
}
