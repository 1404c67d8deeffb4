/*
 * Callback whose only method receives a String, unlike the Object-typed callbacks beside it.
 */
package syvero.com.app.appManager.bean;

public interface ICallbackLoadUrl {

    void onCallBack(String obj);
}
