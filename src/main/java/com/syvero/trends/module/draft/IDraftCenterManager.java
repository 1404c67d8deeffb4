/*
 * Contract for the draft store and send queue. Observers registered here receive draft change
 * callbacks. Drafts are saved, listed per feed id and source either synchronously or through a
 * callback, published asynchronously with a success callback, and resent by draft id.
 */
package com.syvero.trends.module.draft;

import android.content.Context;

import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsHomePageListItem;

import java.util.List;

public interface IDraftCenterManager {

    /**
     * 注册观察者,用来接收草稿的状态
     */
    void registerObserver(IAsyncPublishDraft observer);

    void unregisterObserver(IAsyncPublishDraft observer);

    /**
     * 入库
     */
    void updateDB(TrendsAddContentInput addContentInput);

    /**
     * 草稿box
     */
    List<TrendsHomePageListItem> getDraftList(String feedId, int source);

    void getDraftListAsync(String feedId, int source, IAsyncQueryDraftBack back);

    /**
     * 异步发布草稿的接口
     *
     * @param context     context
     * @param addTrendsDB 草稿实体内容
     */
    void asyncPublishDraft(final Context context, DraftsPublishBean addTrendsDB, IAddDraftBack addDraftBack);

    void deleteResourceFileAndDb();

    /**
     * 重新发送草稿
     *
     * @param context
     * @param draftId
     */
    void resendDraft(Context context, String draftId);

}
