/*
 * One-method callback that delivers an HTML-load result as a plain Object.
 */
package syvero.com.app.appManager.bean;

public interface ICallbackLoadHtml {
    void onCallBack(Object obj);
}
