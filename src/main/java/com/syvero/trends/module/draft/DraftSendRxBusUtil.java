/*
 * Builds EventDraftChange messages that describe draft changes, and returns null when required
 * inputs are missing. The add/delete/resend builder packs its payload into a three-key map, which
 * DraftTrendsListUiLogic.addNewDraft unpacks by the same keys. The other two builders each carry a
 * single byte or string.
 */
package com.syvero.trends.module.draft;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.util.ContentLog;
import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.bean.TrendsHomePageListItem;

import java.util.HashMap;

public class DraftSendRxBusUtil {

    /**
     * 新增草稿、删除或者重新发送草稿操作
     * @param draft 数据库存储实体
     * @param uiDB 更新ui实体
     * @param isDraftWorkSend 草稿队列是否在执行操作
     */
    @Nullable
    static EventDraftChange createEventDraftChangeAddNew(DraftsPublishBean draft, TrendsHomePageListItem uiDB, boolean isDraftWorkSend) {
        EventDraftChange event = null;
        if (null != uiDB && null != draft) {
            int source = -1;
            // The source is stored as text in the backup field. An empty or non-numeric value
            // leaves -1, which isSupportSource rejects, so the method returns null.
            if (!TextUtils.isEmpty(draft.getBackup()) && TextUtils.isDigitsOnly(draft.getBackup())) {
                //转成int
                source = Integer.parseInt(draft.getBackup());
            } else {
                ContentLog.log_e("DraftSendRxBusUtil", "草稿来源异常 source" + draft.getBackup());
            }
            if (DraftUtil.isSupportSource(source)) {
                event = new EventDraftChange();
                event.setDraftId(draft.getUuid());
                event.setFeedId(draft.getFeedId());
                event.setSource(source);
                //表示新增草稿 或者是删除、重新发送操作
                event.setEventType((byte) 2);
                HashMap<String, Object> map = new HashMap<>(3);
                //0x7d表示新增草稿 0x7c删除重发
                map.put("action", (byte) 0x7d);
                map.put("data", uiDB);
                // The consumer treats 1 as the draft queue running and any other value as idle.
                // For example, false stores 2 here, so addNewDraft inserts a resend item.
                map.put("draftWorkState", isDraftWorkSend ? (byte) 1 : (byte) 2);
                event.setData(map);
            }
        }
        return event;
    }


    @Nullable
    static EventDraftChange createEventDraftChange(String draftId, int source, String feedId, byte data) {
        EventDraftChange event = null;
        // Returns null unless both ids are non-empty. Event type 10 carries a single byte as its
        // data.
        if (!TextUtils.isEmpty(draftId) && !TextUtils.isEmpty(feedId)) {
            event = new EventDraftChange();
            event.setDraftId(draftId);
            event.setEventType((byte) 10);
            event.setSource(source);
            event.setFeedId(feedId);
            event.setData(data);
        }
        return event;
    }


    @Nullable
    static EventDraftChange createEventSendSuccessToUI(String draftId, int source, String feedId, String data) {
        EventDraftChange event = null;
        // Unlike createEventDraftChange, this also returns null when the string payload is empty.
        if (!TextUtils.isEmpty(draftId) && !TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(data)) {
            event = new EventDraftChange();
            event.setDraftId(draftId);
            event.setEventType((byte) 9);
            event.setSource(source);
            event.setFeedId(feedId);
            event.setData(data);
        }
        return event;
    }


}
