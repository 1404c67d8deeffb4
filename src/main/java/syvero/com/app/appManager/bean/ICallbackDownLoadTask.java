/*
 * Callback whose single call method takes a GlobalBean rather than an untyped Object.
 */
package syvero.com.app.appManager.bean;

import syvero.com.app.appManager.utils.event.bean.GlobalBean;

public interface ICallbackDownLoadTask {

    void call(GlobalBean globalBean);
}
