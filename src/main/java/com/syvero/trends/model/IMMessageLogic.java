package com.syvero.trends.model;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.syvero.interact.trends.bean.TrendsPromptingOutput;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.trends.bean.TrendsIMUnReadBean;
import com.syvero.trends.util.TrendsUtils;

import java.util.List;

/**
 * Unread trends notices (likes and comments on my posts) per card and catalog. They are kept in
 * the preferences, so they outlive a restart, and each change is sent on the local broadcast bus.
 */
public class IMMessageLogic {

    /** Local broadcast of a change; extras "feedId", "catalogId" and "type". */
    public static final String ACTION_TRENDS_MESSAGE = "broadcast_trends_message";

    private static final String KEY_COUNT = "TrendsMsgCount_";
    private static final String KEY_NEW = "TrendsHasNewMsg_";

    private static IMMessageLogic instance;

    private IMMessageLogic() {
    }

    public synchronized static IMMessageLogic getInstance() {
        if (instance == null) {
            instance = new IMMessageLogic();
        }
        return instance;
    }

    /**
     * Stores the counts the server answered for one catalog; they replace the stored ones.
     */
    public synchronized void saveIMMessageToFile(List<TrendsPromptingOutput> list, String catalogId) {
        if (list == null) {
            return;
        }
        for (TrendsPromptingOutput out : list) {
            if (out == null || TextUtils.isEmpty(out.getFeedId())) {
                continue;
            }
            String key = out.getFeedId() + "_" + catalogId;
            boolean hasNew = out.getMsgCount() > 0
                    || (out.getPromptingStatus() != null && out.getPromptingStatus() == 1);
            SharedPreferencesUtil.getInstance().putSpInteger(KEY_COUNT + key, out.getMsgCount());
            SharedPreferencesUtil.putSpBoolean(KEY_NEW + key, hasNew);
        }
        sendLocalMsg(null, catalogId, 1);
    }

    /**
     * One notice pushed through IM adds one to its card's count.
     */
    public synchronized void saveIMMessageToFile(TrendsIMUnReadBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getFeedId())) {
            return;
        }
        String key = bean.getFeedId() + "_" + bean.getCatalogId();
        int count = SharedPreferencesUtil.getInstance().getSpInteger(KEY_COUNT + key);
        SharedPreferencesUtil.getInstance().putSpInteger(KEY_COUNT + key, Math.max(count, 0) + 1);
        SharedPreferencesUtil.putSpBoolean(KEY_NEW + key, true);
        sendLocalMsg(bean.getFeedId(), bean.getCatalogId(), 1);
    }

    /**
     * The notices were read: the count goes back to 0.
     */
    public synchronized void cleanMsgNum(String feedId, String catalogId) {
        String key = feedId + "_" + catalogId;
        SharedPreferencesUtil.getInstance().putSpInteger(KEY_COUNT + key, 0);
        SharedPreferencesUtil.putSpBoolean(KEY_NEW + key, false);
        sendLocalMsg(feedId, catalogId, 2);
    }

    /**
     * The list was seen: the new-message mark goes, the count stays.
     */
    public synchronized void cleanHasNewMsgState(String feedId, String catalogId) {
        SharedPreferencesUtil.putSpBoolean(KEY_NEW + feedId + "_" + catalogId, false);
        sendLocalMsg(feedId, catalogId, 2);
    }

    /**
     * Tells the screens that the notices changed (type 1 new, 2 read, 3 a card went away).
     */
    public void sendLocalMsg(String feedId, String catalogId, int type) {
        TrendsUtils.log("IMMessageLogic", "sendLocalMsg feedId " + feedId + " catalogId " + catalogId + " type " + type);
        if (AppContextUtils.getAppContext() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_TRENDS_MESSAGE);
        intent.putExtra("feedId", feedId);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("type", type);
        LocalBroadcastManager.getInstance(AppContextUtils.getAppContext()).sendBroadcast(intent);
    }
}
