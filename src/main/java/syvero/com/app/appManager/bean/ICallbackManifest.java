/*
 * Callback that delivers the processed manifest result as an untyped Object.
 */
package syvero.com.app.appManager.bean;

/**
 * mainifest对象处理后的回调
 */

public interface ICallbackManifest {


    void onCallBack(Object obj);

}
