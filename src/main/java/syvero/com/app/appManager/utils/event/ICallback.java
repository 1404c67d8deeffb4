/*
 * Single-method callback that receives one value of type Data; GlobalEventBus uses it to deliver
 * beans.
 */
package syvero.com.app.appManager.utils.event;

/**
 * 回调接口
 */
public interface ICallback<Data> {
    void call(Data data);
}
