package com.syvero.trends.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

public class RssCountMsgCountUtil {

    public int getMsgCount(@NonNull String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            ToonLog.log_e("RssCountMsgCountUtil", "saveMsgCount err :feedId is " + feedId);
            return -1;
        }
        return SharedPreferencesUtil.getInstance().getSpInteger("CirclePromptingMsgCount_" + feedId);
    }

    /**
     * 保存未读标注未读的消息数量
     */
    public void saveMsgCount(@NonNull String feedId, int msgCount) {
        if (TextUtils.isEmpty(feedId) || msgCount < 0) {
            ToonLog.log_e("RssCountMsgCountUtil", "saveMsgCount err :feedId is " + feedId + ",msgCount is " + msgCount);
        }
        SharedPreferencesUtil.getInstance().putSpInteger("CirclePromptingMsgCount_" + feedId, msgCount);
    }

    public int getRssCount(@NonNull String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            ToonLog.log_e("RssCountMsgCountUtil", "getRssCount err :feedId is " + feedId);
            return -1;
        }
        return SharedPreferencesUtil.getInstance().getSpInteger("CirclePromptingRssCount_" + feedId);
    }

    /**
     * 保存首页圈子tab新的订阅的数量
     */
    public void saveRssCount(String feedId, int rssCount) {
        if (TextUtils.isEmpty(feedId) || rssCount < 0) {
            ToonLog.log_e("RssCountMsgCountUtil", "saveRssCount err :feedId is " + feedId + ",rssCount is " + rssCount);
        }
        SharedPreferencesUtil.getInstance().putSpInteger("CirclePromptingRssCount_" + feedId, rssCount);
    }
}
