package com.syvero.toon.common.utils.sync;

/**
 * Notified once per finished task, whether it succeeded or failed.
 */
public interface ISyncTaskCallBack {
    /**
     * 每一个任务执行完毕回调
     * @param entity 任务实体
     *@param taskGroupId  任务组id,  taskLevelId  任务等级id,  done 这个组任务是否执行完毕
     */
    void syncTaskCallBack(TaskEntity entity,int taskGroupId,int taskLevelId,boolean done);
}
