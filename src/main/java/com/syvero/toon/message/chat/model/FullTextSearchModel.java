/*
 * Checks arguments and forwards to the FullTextSearchDBMgr singleton, which holds the full-text
 * search tables for chat messages and for group and contact names. Writes are upserts done in two
 * steps: first the existing row id is looked up; a negative id means insert, otherwise the replace
 * call gets that row id. Group-info writes fill the pinyin columns before storing: for types "1"
 * to "3", body2 is always recomputed from body1, and body3 only when the caller left it empty.
 * Invalid input returns null or -1, or does nothing, instead of throwing.
 */
package com.syvero.toon.message.chat.model;

import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.message.chat.dao.FullTextSearchDBMgr;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class FullTextSearchModel {

    private static final String TAG = FullTextSearchModel.class.getSimpleName();

    /**
     * 根据talker查询对应的消息
     */
    public List<FullTextSearchMessageBean> getMessageResultBySession(String keyword, String talker, String myFeedId) {
        // Both keyword and talker are required. myFeedId is passed on unchecked and may be null.
        if (TextUtils.isEmpty(talker) || TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword or talker is null");
            return null;
        }
        return FullTextSearchDBMgr.getInstance().getMessageResultBySession(keyword, talker, myFeedId);
    }

    /**
     * 根据关键字查询聊天内容
     * @param keyword 关键字
     */
    public List<FullTextSearchMessageBean> getMessageResult(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword is null");
            return null;
        }
        return FullTextSearchDBMgr.getInstance().getMessageResult(keyword);
    }

    /**
     * 根据关键字查询群、人的昵称和备注
     * @param keyword 关键字
     * @param types 0:全部; 1:群; 2:人
     */
    public List<FullTextSearchGroupInfoBean> getGroupInfoResult(String keyword, String types) {
        if (TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword is null");
            return null;
        }

        // An empty types value defaults to "0" before the query.
        if (TextUtils.isEmpty(types)) {
            types = "0";
        }

        return FullTextSearchDBMgr.getInstance().getGroupInfoResult(keyword, types);
    }

    /**
     * 根据消息ID，删除表中对应对的行
     */
    public long deleteMessage(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            // -1 means the id was empty, and no database call is made.
            return -1;
        }
        return FullTextSearchDBMgr.getInstance().deleteMessage(msgId);
    }

    /**
     * 删除会话的所有聊天消息
     */
    public void deleteMessageBySession(String type, String talker, String feedId) {
        // Only type and talker are required; feedId is passed on even when empty.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(talker)) {
            return;
        }

        FullTextSearchDBMgr.getInstance().deleteMessageBySession(type, talker, feedId);
    }

    /**
     * 插入或者更新
     * @param msgId 消息ID
     * @param talker 会话ID
     * @param myFeedId myFeedId
     * @param sessionType 会话类型
     * @param text 聊天文字内容
     * @return -1表示参数不合法
     */
    public long insertOrReplaceMessage(String msgId, String seqId, String talker, String myFeedId, String sessionType, String text) {
        // A talker of "-1" is rejected like an empty one, returning -1 without touching the
        // database.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(talker) || TextUtils.equals(talker, "-1")) {
            return -1;
        }

        // The row id found for the message id decides the path. A negative id means there is no
        // row, so the message is inserted; otherwise insertAndDeleteMessage gets the existing row
        // id so that row is replaced.
        long rowId = FullTextSearchDBMgr.getInstance().getRowIdByMsgId(null, msgId);
        if (rowId < 0) {
            return FullTextSearchDBMgr.getInstance().insertMessage(null, null, msgId, seqId, talker, myFeedId, sessionType, text);
        } else {
            return FullTextSearchDBMgr.getInstance().insertAndDeleteMessage(null, null, rowId, msgId, seqId, talker, myFeedId, sessionType, text);
        }
    }

    public void updateSeqIdByMsgId(String msgId, long seqId) {
        // An empty id is ignored. Otherwise the seq id of the row for msgId is updated.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        FullTextSearchDBMgr.getInstance().updateSeqIdByMsgId(msgId, seqId);
    }


    /**
     * 批量插入或更新
     * @return -1表示参数不合法
     */
    public long insertOrReplaceMessageList(List<FullTextSearchMessageBean> list) {
        // A null or empty list is logged and returns -1.
        if (list == null || list.size() == 0) {
            IMLog.log_i(TAG, "insert message list is empty!");
            return -1;
        }

        List<FullTextSearchMessageBean> insertList = new ArrayList<>();
        List<FullTextSearchMessageBean> repalceList = new ArrayList<>();

        long result = -1;
        for (FullTextSearchMessageBean message : list) {
            // Null entries are skipped. Each remaining message costs one row-id lookup before any
            // write.
            if (message == null) {
                continue;
            }

            long rowId = FullTextSearchDBMgr.getInstance().getRowIdByMsgId(null, message.getMsgId());
            message.setBody(message.getBody());

            if (rowId < 0) {
                insertList.add(message);
            } else {
                // The row id is stored on the bean so the batch replace knows which row each entry
                // takes over.
                message.setRowId(rowId);
                repalceList.add(message);
            }
        }

        // Inserts run as one batch before the replacements. result starts at -1, and each batch's
        // return value is added to it.
        if (insertList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertMessageList(insertList);
        }

        if (repalceList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertAndDeleteMessageList(repalceList);
        }

        return result;
    }

    /**
     * 根据群ID删除match的信息
     */
    void deleteGroupInfo(String... groupIds) {
        if (groupIds == null || groupIds.length == 0) {
            return;
        }

        // The ids are joined by DBUtils.buildStringWithStrArray into one string argument. A null
        // or empty array does nothing.
        FullTextSearchDBMgr.getInstance().deleteGroupInfo(DBUtils.buildStringWithStrArray(groupIds));
    }

    /**
     * 删除单条match的信息
     */
    void deleteGroupInfo(String argId, String feedId, String... types) {
        // argId, feedId and at least one type are all required.
        if (TextUtils.isEmpty(argId) || TextUtils.isEmpty(feedId) || types == null || types.length == 0) {
            return;
        }

        FullTextSearchDBMgr.getInstance().deleteGroupInfo(argId, feedId, DBUtils.buildStringWithStrArray(types));
    }

    /**
     * 插入或者更新
     * @param argId toonId或者groupId
     * @param feedId feedId
     * @param type 类型
     * @param body1 昵称
     * @param body2 备注
     * @param body3 全拼
     * @return -1表示参数不合法
     */
    public long insertOrReplaceGroupInfo(String argId, String feedId, String type, String body1, String body2, String body3) {
        // Only argId and type are checked. feedId and the bodies may be empty.
        if (TextUtils.isEmpty(argId) || TextUtils.isEmpty(type)) {
            return -1;
        }

        // For type "3", the default full pinyin comes from the TitlePinYin column of the feed
        // found by feedId, not from body1. For all three handled types, the caller's body2 is
        // replaced by convertToPinYin(body1).
        if (TextUtils.equals(type, "3")) {
            if (TextUtils.isEmpty(body3)) {
                String titlePinYin = MessageModel.getInstance().getFeedByColumnName(feedId, FeedDao.Properties.TitlePinYin.columnName);
                body3 = SearchResultUtil.getPinyinSubSets(titlePinYin);
            }
            body2 = ChatUtils.convertToPinYin(body1);
        } else if (TextUtils.equals(type, "2")) {
            if (TextUtils.isEmpty(body3)) {
                body3 = SearchResultUtil.getPinyinSubSets(ChatUtils.rebuildStringToPinyin(body1));
            }
            body2 = ChatUtils.convertToPinYin(body1);
        } else if (TextUtils.equals(type, "1")) {
            if (TextUtils.isEmpty(body3)) {
                body3 = SearchResultUtil.getPinyinSubSets(ChatUtils.rebuildStringToPinyin(body1));
            }
            body2 = ChatUtils.convertToPinYin(body1);
        }

        // The existing row is looked up by argId, feedId and type together, and a negative result
        // means insert.
        long rowId = FullTextSearchDBMgr.getInstance().getRowIdByIdAndType(null, argId, feedId, type);
        if (rowId < 0) {
            return FullTextSearchDBMgr.getInstance().insertGroupInfo(null, null, argId, feedId, type, body1, body2, body3);
        } else {
            return FullTextSearchDBMgr.getInstance().insertAndDeleteGroupInfo(null, null, rowId, feedId, body1, body2, body3);
        }
    }

    /**
     * 批量插入或更新
     * @return -1表示参数不合法
     */
    public long insertOrReplaceGroupInfoList(List<FullTextSearchGroupInfoBean> list) {
        if (list == null || list.size() == 0) {
            return -1;
        }

        List<FullTextSearchGroupInfoBean> insertList = new ArrayList<>();
        List<FullTextSearchGroupInfoBean> repalceList = new ArrayList<>();

        // result starts at 1 here, and each batch's return value is added to it.
        long result = 1;
        for (FullTextSearchGroupInfoBean info : list) {
            if (info == null) {
                continue;
            }

            // Uses the same pinyin filling as insertOrReplaceGroupInfo, but writes it into each
            // bean in place, so the caller's objects change.
            if (TextUtils.equals(info.getType(), "3")) {
                if (TextUtils.isEmpty(info.getBody3())) {
                    String titlePinYin = MessageModel.getInstance().getFeedByColumnName(info.getFeedId(), FeedDao.Properties.TitlePinYin.columnName);
                    info.setBody3(SearchResultUtil.getPinyinSubSets(titlePinYin));
                }
                info.setBody2(ChatUtils.convertToPinYin(info.getBody1()));
            } else if (TextUtils.equals(info.getType(), "2")) {
                if (TextUtils.isEmpty(info.getBody3())) {
                    info.setBody3(SearchResultUtil.getPinyinSubSets(ChatUtils.rebuildStringToPinyin(info.getBody1())));
                }
                info.setBody2(ChatUtils.convertToPinYin(info.getBody1()));
            } else if (TextUtils.equals(info.getType(), "1")) {
                if (TextUtils.isEmpty(info.getBody3())) {
                    info.setBody3(SearchResultUtil.getPinyinSubSets(ChatUtils.rebuildStringToPinyin(info.getBody1())));
                }
                info.setBody2(ChatUtils.convertToPinYin(info.getBody1()));
            }

            // Rows found by argId, feedId and type get their row id set and go to the replace
            // batch. The rest are inserted.
            long rowId = FullTextSearchDBMgr.getInstance().getRowIdByIdAndType(null, info.getArgId(), info.getFeedId(), info.getType());

            if (rowId < 0) {
                insertList.add(info);
            } else {
                info.setRowId(rowId);
                repalceList.add(info);
            }
        }

        if (insertList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertGroupInfoList(insertList);
        }

        if (repalceList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertAndDeleteGroupInfoList(repalceList);
        }

        return result;
    }
}
