/*
 * Single-method callback that hands a finished result over as an untyped Object.
 */
package syvero.com.app.appManager.bean;

/**
 * 处理完成后的回调结口
 */

public interface ICallbackAppType {
    void onCallBack(Object obj);
}
