/*
 * Reads, counts and deletes chat messages held in SQLite tables whose name the caller passes in,
 * through a singleton that calls connectionToonDB each time it is fetched. getChatMsgList builds
 * raw SQL that filters by talker, own feed id, a sequence cutoff and OPERATE_STATUS, takes the
 * newest page, and re-sorts that page oldest first. cursor2Bean turns each row into a
 * ChatMessageBean by column position and attaches media details from RelationResourceDBMgr
 * according to the message type. getMsgCount counts a table's rows, and deleteChatMessageByIds
 * removes messages by MSG_ID in batches.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.im.process.chat.ChatMessageBean;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgDBMgr extends BaseDao {

    private static final String TAG = ChatMsgDBMgr.class.getSimpleName();

    private static ChatMsgDBMgr mInstance = null;

    /**
     * The instance is created once under the class lock, but connectionToonDB runs outside the
     * lock on every call, so each caller gets a connected instance.
     */
    public static ChatMsgDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (ChatMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatMsgDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * 分页查询消息，结果按 SEQ_ID、_id 升序返回
     */
    public List<ChatMessageBean> getChatMsgList(String talker, String myFeedId, Long lastFirstItemMsgSequence, String tableName, int pageSize, int chatType) {
        // The inner select sorts descending and applies LIMIT pageSize, so it keeps the newest
        // rows below the cutoff; the outer select flips them to ascending order. For example, with
        // SEQ_ID 1 to 10, a cutoff of 8 and pageSize 3, the inner query picks 7, 6 and 5, and the
        // method returns 5, 6, 7. It returns an empty list when no rows match, and null when the
        // cursor is null or the query throws.
        Cursor cursor = null;
        final String TEMP_TABLE_NAME = "temptable";
        // The clause starts empty, and each filter checks whether it is still empty to choose
        // between WHERE and AND.
        StringBuilder where = new StringBuilder("");
        List<String> selectionArgs = new ArrayList<>();
        // A null or empty talker adds no filter; selectionArgs is filled in the same order as the
        // ? placeholders are written.
        if (!TextUtils.isEmpty(talker)) {
            where.append(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            selectionArgs.add(talker);
        }
        if (!TextUtils.isEmpty(myFeedId)) {
            if (!TextUtils.isEmpty(where)) {
                where.append(" AND ");
            } else {
                where.append(" WHERE ");
            }
            DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
            where.append("=?");
            selectionArgs.add(myFeedId);
        }
        // A null or non-positive sequence means the first page, with no cutoff. The Long is
        // written straight into the SQL as a number rather than bound as an argument.
        if (lastFirstItemMsgSequence != null && lastFirstItemMsgSequence > 0) {
            if (!TextUtils.isEmpty(where)) {
                where.append(" AND ");
            } else {
                where.append(" WHERE ");
            }
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" < ");
            where.append(lastFirstItemMsgSequence);
        }
        // 排除 OPERATE_STATUS 为 2 的消息
        if (!TextUtils.isEmpty(where)) {
            where.append(" AND ");
        }
        // This runs only when no earlier filter was added, so the status condition is always
        // present and the clause is never empty when ORDER BY is appended.
        if (TextUtils.isEmpty(where)) {
            where.append(" WHERE ");
        }
        where.append("(");
        DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
        where.append("!=").append(2).append(")");

        where.append(" ORDER BY ");
        // _id breaks ties between rows with equal SEQ_ID, so the order within a page is stable.
        DBUtils.buildColumn(where, tableName, "SEQ_ID");
        where.append(" DESC ,");
        DBUtils.buildColumn(where, tableName, "_id");
        where.append(" DESC LIMIT ");
        where.append(pageSize);
        // The inner select reads from tableName with the built clause. The outer select reads the
        // same columns from that parenthesized result. Both column lists must keep this order,
        // because cursor2Bean reads positions 0 to 19.
        StringBuilder sql = DBUtils.buildSelectSql(
                " (",
                DBUtils.buildSelectSql(
                        tableName,
                        where.toString(),
                        "_id",
                        "MSG_ID",
                        "MSG_TYPE",
                        "FEED_ID",
                        "CREATE_TIME",
                        "IS_MY_SEND",
                        "TALKER",
                        "RELATION_SOURES_ID",
                        "RELATION_NOTICE_ID",
                        "CONTENT",
                        "SYS_MSG_DES",
                        "TOPIC_ID",
                        "STATUS",
                        "RESERVED",
                        "IS_READ",
                        "SEQ_ID",
                        "MY_FEED_ID",
                        "OPERATE_STATUS",
                        "EXT_INFO",
                        "FROM_USER_ID"
                ).toString()
                        + " )",
                "_id",
                "MSG_ID",
                "MSG_TYPE",
                "FEED_ID",
                "CREATE_TIME",
                "IS_MY_SEND",
                "TALKER",
                "RELATION_SOURES_ID",
                "RELATION_NOTICE_ID",
                "CONTENT",
                "SYS_MSG_DES",
                "TOPIC_ID",
                "STATUS",
                "RESERVED",
                "IS_READ",
                "SEQ_ID",
                "MY_FEED_ID",
                "OPERATE_STATUS",
                "EXT_INFO",
                "FROM_USER_ID"
        );
        // The alias lets the outer ORDER BY name the derived table's columns with a table prefix.
        sql.append(" AS ").append(TEMP_TABLE_NAME);
        sql.append(" ORDER BY ");
        DBUtils.buildColumn(sql, TEMP_TABLE_NAME, "SEQ_ID");
        sql.append(" ASC ,");
        DBUtils.buildColumn(sql, TEMP_TABLE_NAME, "_id");
        sql.append(" ASC");
        try {
            // Only talker and myFeedId are bound; null is passed when neither was given.
            String[] args = selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]);
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args);
            if (cursor == null) {
                return null;
            }
            List<ChatMessageBean> messageBeanList = new ArrayList<>();
            while (cursor.moveToNext()) {
                ChatMessageBean messageBean = cursor2Bean(cursor, chatType);
                messageBeanList.add(messageBean);
            }
            return messageBeanList;
        } catch (Exception e) {
            // After logging, control falls through to return null; the finally block still closes
            // the cursor.
            IMLog.log_e(TAG, e, "getChatMsgList is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Columns map by position. _id becomes the index, TOPIC_ID goes to setToUserId, STATUS to
     * setSendStatus, and RESERVED to setPushInfo. The method returns null only for a null cursor.
     */
    private ChatMessageBean cursor2Bean(Cursor cursor, int chatType) {
        ChatMessageBean messageBean = null;
        if (cursor == null) {
            return messageBean;
        }
        messageBean = new ChatMessageBean();
        messageBean.setChatType(chatType);
        messageBean.setIndex(cursor.getLong(0));
        messageBean.setMsgId(cursor.getString(1));
        int msgType = cursor.getInt(2);
        messageBean.setMsgType(msgType);
        messageBean.setFeedId(cursor.getString(3));
        messageBean.setTimestamp(cursor.getLong(4));
        messageBean.setIsMySend(cursor.getInt(5));
        messageBean.setTalker(cursor.getString(6));
        long resourcesId = cursor.getLong(7);
        messageBean.setRelationSourcesId(resourcesId);
        long noticeId = cursor.getLong(8);
        messageBean.setRelationNoticeId(noticeId);
        String content = cursor.getString(9);
        messageBean.setContent(content);
        messageBean.setSysMsgDes(cursor.getString(10));
        messageBean.setToUserId(cursor.getString(11));
        messageBean.setSendStatus(cursor.getInt(12));
        messageBean.setPushInfo(cursor.getString(13));
        messageBean.setIsRead(cursor.getInt(14));
        messageBean.setSeqId(cursor.getLong(15));
        messageBean.setMyFeedId(cursor.getString(16));
        messageBean.setOperateStatus(cursor.getInt(17));
        messageBean.setExtraInfo(cursor.getString(18));
        messageBean.setFromUserId(cursor.getString(19));

        // The value read from RELATION_SOURES_ID is the key for the resource lookup. Type 2 loads
        // a voice bean, types 3, 5 and 12 load an image bean, type 10 a video bean, and type 14 a
        // file bean; other types get no lookup.
        switch (msgType) {
            case 2:
                messageBean.setVoiceBean(RelationResourceDBMgr.getInstance().getVoiceInfoById(resourcesId));
                break;

            case 3:
                messageBean.setImageBean(RelationResourceDBMgr.getInstance().getImgInfoById(resourcesId));
                break;

            case 5:
                messageBean.setImageBean(RelationResourceDBMgr.getInstance().getImgInfoById(resourcesId));
                break;

            case 12:
                messageBean.setImageBean(RelationResourceDBMgr.getInstance().getImgInfoById(resourcesId));
                break;

            case 10:
                messageBean.setVideoBean(RelationResourceDBMgr.getInstance().getVideoInfoById(resourcesId));
                break;

            case 14:
                messageBean.setFileBean(RelationResourceDBMgr.getInstance().getFileInfoById(resourcesId));
                break;

            default:
                break;
        }
        // The content is handed to MsgUtils only after any media bean has been set on the message.
        MsgUtils.buildChatMessageBeanWithContent(null, messageBean, content);
        return messageBean;
    }

    /**
     * Returns -1 for an empty table name, the count on success, and 0 when the query fails or
     * yields no row. COUNT(SEQ_ID) counts only rows whose SEQ_ID is not null.
     */
    public long getMsgCount(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return -1L;
        }
        StringBuilder msql = new StringBuilder("SELECT COUNT(SEQ_ID) from ");
        msql.append(tableName);
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(msql.toString(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMsgCount is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return 0;
    }


    /**
     * Ids are deleted in chunks of at most 999 bound parameters, SQLite's classic per-statement
     * limit. For example, 2000 ids run as three statements of 999, 999 and 2. If one chunk throws,
     * the remaining chunks are skipped, and this method does not undo chunks that already ran.
     */
    public void deleteChatMessageByIds(List<String> msgIds, String tableName) {
        if (msgIds == null || msgIds.size() == 0 || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            final int maxArgs = 999;
            for (int start = 0; start < msgIds.size(); start += maxArgs) {
                // Math.min keeps the last chunk inside the list.
                List<String> part = msgIds.subList(start, Math.min(start + maxArgs, msgIds.size()));
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < part.size(); i++) {
                    if (i > 0) {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                }
                String sql = "delete from " + tableName + " where MSG_ID in (" + placeholders + ")";
                // The ids are bound through ? placeholders, while tableName is concatenated into
                // the SQL text.
                getDatabase(ChatSingleMessageDao.class).execSQL(sql, part.toArray());
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteChatMessageByIds is failed:" + e.getMessage());
        }
    }

}
