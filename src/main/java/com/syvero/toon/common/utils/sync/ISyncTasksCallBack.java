/*
 * Adds syncDone, which SyncTasksManage calls once its group or level map empties.
 */
package com.syvero.toon.common.utils.sync;

public interface ISyncTasksCallBack extends ISyncTaskCallBack {
    /**
     * 回调同步服务
     */
    void syncDone();
}
