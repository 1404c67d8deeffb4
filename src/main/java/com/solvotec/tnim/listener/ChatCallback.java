/*
 * Receives chat-layer events: synced messages with a batch flag, filtered notice messages with
 * their type and catalog, and event notices. It also signals database readiness and delivers
 * per-chat data-collection maps and hot-session responses.
 */
package com.solvotec.tnim.listener;

import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;

public interface ChatCallback
{
	void onSyncedMessage(CTNMessage message, boolean isBatch);
	void onFilterNoticeMsg(int type, int contentType, CTNMessage message, String
			data, int subCatalogId);
	void noticeEvent(int eventType, int type, String eventBody);
    void onDBInited();

	/**
	 * 数据采集回调方法
	 * @param cid 聊天id
	 * @param map 数据集合
	 */
	void daInfo(String cid, HashMap<String, String> map);

    void onHotSessionResp();

}
