package com.syvero.toon.common.utils.sync;

import com.solbeto.router.operators.CPromise;

/**
 * Queue of named CPromise tasks kept by group id and level id, run either per group or per level.
 */
public interface ISyncTasks {

    /**
     * Adds a task with the default group and default level.
     */
    void addTask(String name,CPromise cPromise);

    void addTask(String name,int taskLevelId,CPromise cPromise);

    void addTask(String name,int taskGroupId,int taskLevelId,CPromise cPromise);

    void executeTasks();

    void executeTasks(int taskLevelId);

    void executeTasksLevelControl(boolean isLevelControl);

    void setSyncCallBack(ISyncTaskCallBack iSyncTaskCallBack);

    /**
     * 每次执行完单部分task时调用
     * @param entity
     * @param taskGroupId
     */
    void removeTask(TaskEntity entity,int taskGroupId);

    /**
     * 清除任务,
     * @param taskGroup  -1为清除所有任务,否则为组ID
     * @param taskLevel  -1为清除所有任务, 否则为等级任务ID
     */
    void clearTasks(int taskGroup,int taskLevel);

    /**
     * 手动改变任务状态
     * @param status true 启动任务, false 暂停
     */
    void setTasksStatus(boolean status);
}
