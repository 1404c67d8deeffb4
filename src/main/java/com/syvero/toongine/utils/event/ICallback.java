package com.syvero.toongine.utils.event;

/**
 * 通信传递的结果通知
 * Data 带的数据类型
 */
public interface ICallback<Data> {
    /**
     * Called synchronously on the posting thread with the posted data.
     */
    void call(Data data);
}
