/*
 * Callback for the outcome of a zip extraction, passed as a plain Object.
 */
package syvero.com.app.appManager.bean;

public interface ICallbackZipExtract {
    void onCallBack(Object obj);
}
