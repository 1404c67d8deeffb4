package com.syvero.trends.module.draft;

import com.syvero.trends.bean.EventDraftChange;

/**
 * 草稿变化的回调
 */
public interface IAsyncPublishDraft {

    /**
     * 新增草稿 包括新增和更新 用来更新作为草稿单独样式的item的ui
     */
    void addOneDraftTrends(EventDraftChange eventDraftChange);

    /**
     * 发送草稿失败的时候，通知ui更新
     */
    void draftSendFail(EventDraftChange eventDraftChange);

    /**
     * 草稿发送成功
     */
    void draftSendSuccess(EventDraftChange eventDraftChange);


    /**
     * 草稿队列工作状态变化
     */
    void draftWorkStateChange(EventDraftChange event);

}
