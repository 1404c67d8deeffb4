/*
 * Callback whose one method receives an app info result as a plain Object.
 */
package syvero.com.app.appManager.bean;

/**
 * appid获取appinfo的东东之后的回调
 */

public interface ICallbackAppinfo {

    void onCallBack(Object obj);

}
