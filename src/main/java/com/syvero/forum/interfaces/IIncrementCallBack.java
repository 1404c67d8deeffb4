/*
 * A listener with one method, called once an incremental list update completes.
 */
package com.syvero.forum.interfaces;

public interface IIncrementCallBack {

    /**
     * 列表已经更新成功，通知列表刷新或者刷新某个item
     */
    void onUpdateFinish();

}
