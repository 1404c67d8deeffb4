/*
 * Reads and deletes rows of the chat_notice_message table for the notification list of one
 * session. getInstance returns one shared, lazily created instance and calls connectionToonDB on
 * every call before returning it. getNoticeMessagesBySessionId builds a where clause and its
 * argument list. commonQueryStatement puts a select of a fixed column list in front of that
 * clause, and cursor2Bean turns each row into a NoticeMessageBean by reading those columns by
 * position. deleteMessageByIds removes rows by message id in one statement, and failures in both
 * public methods are logged rather than thrown.
 */
package com.syvero.toon.message.notification.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatNoticeMessageDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天入口:消息通知列表数据表处理
 */
public class ChatNoticeMsgDBMgr extends BaseDao {

    private static final String TAG = ChatNoticeMsgDBMgr.class.getSimpleName();
    /**
     * Lazily created shared instance, assigned only inside the class-level lock in getInstance.
     */
    private static ChatNoticeMsgDBMgr mInstance = null;

    @Override
    public void initAccess() {
    }

    /**
     * Double-checked creation under the class lock; connectionToonDB then runs on every call, not
     * only on the first.
     */
    public static ChatNoticeMsgDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ChatNoticeMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatNoticeMsgDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 根据SessionId查询
     */
    public List<NoticeMessageBean> getNoticeMessagesBySessionId(String sessionId, String myFeedId, long oldSeqId, String appliedStatus) {
        // 参数校验
        if (TextUtils.isEmpty(sessionId)) {
            // An empty or null session id gives null rather than an empty list, so callers must
            // handle null.
            return null;
        }
        // Each "?" added to sql gets its value added to args at the same step, so the two must
        // stay in the same order.
        List<String> args = new ArrayList<>();
        String sql = " where " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=?";
        args.add(sessionId);
        // An empty feed id or "-1" means no receiver filter, so messages to any ToId are kept.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1",myFeedId)) {
            sql += " AND " + ChatNoticeMessageDao.Properties.ToId.columnName + "=?";
            args.add(myFeedId);
        }
        // The literal "查看全部消息" (view all messages) turns the handle-status filter off, as an empty
        // status does.
        if (!TextUtils.isEmpty(appliedStatus) && !TextUtils.equals(appliedStatus, "查看全部消息")) {
            sql += " AND " + ChatNoticeMessageDao.Properties.MsgHandleStatus.columnName + "=?";
            args.add(appliedStatus);
        }
        // Keeps rows whose ShowType is null, zero, or has its lowest bit set. In SQLite, & and |
        // bind tighter than =, so "& 1 = 1" tests that bit: 3 passes and 2 is dropped. The
        // OperateStatus condition that follows drops rows with the second bit (value 2) set: 6 is
        // dropped and 5 passes.
        sql += " AND (" + ChatNoticeMessageDao.Properties.ShowType.columnName + " = 0 OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " | 0 = 0 OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " is null OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " & 1 = 1)";
        // 1<<1 表示第二位标志位
        sql += " AND (" + ChatNoticeMessageDao.Properties.OperateStatus.columnName + " is null OR " + ChatNoticeMessageDao.Properties.OperateStatus.columnName + "| 0 = 0 OR " + ChatNoticeMessageDao.Properties.OperateStatus.columnName + " & (1<<1) != 2)";
        // oldSeqId picks the mode. 0 loads the newest page. A positive value loads the 15 rows
        // older than that seq id, for example 120 returns rows with seq id below 120. A negative
        // value returns every match, oldest first, with no limit.
        if (oldSeqId >= 0) {
            if (oldSeqId > 0) {
                sql += " AND " + ChatNoticeMessageDao.Properties.SeqId.columnName + "<" + oldSeqId;
            }
            // Newest first by timestamp, with seq id breaking ties, capped at 15 rows per page.
            sql += " ORDER BY " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " DESC , " + ChatNoticeMessageDao.Properties.SeqId.columnName + " DESC limit(15)";
        } else {
            sql += " ORDER BY " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " ASC ";
        }
        Cursor cursor = null;
        try {
            // The where clause becomes the tail of the select built in commonQueryStatement, and
            // args bind to its placeholders in order.
            cursor = commonQueryStatement(sql, args.toArray(new String[0]));
            if (cursor == null) {
                return null;
            }
            List<NoticeMessageBean> noticeMessageBeanList = new ArrayList<>();
            while (cursor.moveToNext()) {
                noticeMessageBeanList.add(cursor2Bean(cursor));
            }
            return noticeMessageBeanList;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, " getNoticeMessagesBySessionId is failed");
            return null;
        } finally {
            // Closing in finally releases the cursor both on return and on exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Puts a select of the columns below from chat_notice_message in front of the given clause.
     * cursor2Bean reads these columns by index, so this order and those indexes must change
     * together.
     */
    private Cursor commonQueryStatement(String whereClause, String[] selectionArgs) throws Exception {
        StringBuilder sql = DBUtils.buildSelectSql("chat_notice_message", whereClause,
                ChatNoticeMessageDao.Properties.MsgId.columnName,
                ChatNoticeMessageDao.Properties.Catalog.columnName,
                ChatNoticeMessageDao.Properties.Content.columnName,
                ChatNoticeMessageDao.Properties.Content_type.columnName,
                ChatNoticeMessageDao.Properties.Action_type.columnName,
                ChatNoticeMessageDao.Properties.Summary.columnName,
                ChatNoticeMessageDao.Properties.Biz_no.columnName,
                ChatNoticeMessageDao.Properties.IsHandle.columnName,
                ChatNoticeMessageDao.Properties.IsHide.columnName,
                ChatNoticeMessageDao.Properties.Time_stamp.columnName,
                ChatNoticeMessageDao.Properties.HandleTime.columnName,
                ChatNoticeMessageDao.Properties.Show_flag.columnName,
                ChatNoticeMessageDao.Properties.StartTime.columnName,
                ChatNoticeMessageDao.Properties.EndTime.columnName,
                ChatNoticeMessageDao.Properties.SubCatalog.columnName,
                ChatNoticeMessageDao.Properties.Catalog_id.columnName,
                ChatNoticeMessageDao.Properties.FromId.columnName,
                ChatNoticeMessageDao.Properties.ToId.columnName,
                ChatNoticeMessageDao.Properties.HeadFeed.columnName,
                ChatNoticeMessageDao.Properties.HeadFlag.columnName,
                ChatNoticeMessageDao.Properties.BubbleFlag.columnName,
                ChatNoticeMessageDao.Properties.SeqId.columnName,
                ChatNoticeMessageDao.Properties.SubCatalog_id.columnName,
                ChatNoticeMessageDao.Properties.Session_id.columnName,
                ChatNoticeMessageDao.Properties.FromUserId.columnName
        );
        return getDatabase(ChatNoticeMessageDao.class).rawQuery(sql.toString(), selectionArgs);
    }

    /**
     * Cursor转为Bean对象
     */
    private NoticeMessageBean cursor2Bean(Cursor cursor) {
        if (cursor != null) {
            NoticeMessageBean messageBean;
            // Column 2 is Content. It is parsed first because MsgUtils.buildNoticeWithContent can
            // return a bean already filled from it; a blank bean is used when it returns null.
            String content = cursor.getString(2);
            messageBean = MsgUtils.buildNoticeWithContent(null, content);
            if (messageBean == null) {
                messageBean = new NoticeMessageBean();
            }
            // The setters below then overwrite fields from the row, by the index order set in
            // commonQueryStatement, from 0 (MsgId) to 24 (FromUserId).
            messageBean.setMsgId(cursor.getString(0));
            messageBean.setCatalog(cursor.getString(1));
            messageBean.setContent(content);
            messageBean.setContentType(cursor.getInt(3));
            messageBean.setActionType(cursor.getInt(4));
            messageBean.setSummary(cursor.getString(5));
            messageBean.setBizNo(cursor.getString(6));
            messageBean.setFinishFlag(cursor.getInt(7));
            messageBean.setKaiTime(cursor.getLong(9));
            messageBean.setExpireTime(cursor.getLong(10));
            messageBean.setShowFlag(cursor.getLong(11));
            messageBean.setStartTime(cursor.getLong(12));
            messageBean.setEndTime(cursor.getLong(13));
            messageBean.setSubCatalog(cursor.getString(14));
            messageBean.setCatalogId(cursor.getInt(15));
            messageBean.setFrom(cursor.getString(16));
            messageBean.setTo(cursor.getString(17));
            messageBean.setHeadFeed(cursor.getString(18));
            messageBean.setHeadFlag(cursor.getInt(19));
            messageBean.setBubbleFlag(cursor.getInt(20));
            messageBean.setSeqId(cursor.getLong(21));
            messageBean.setSubCatalogId(cursor.getInt(22));
            messageBean.setAppInfo(cursor.getString(23));
            messageBean.setFromUserId(cursor.getString(24));
            return messageBean;
        }
        return null;
    }

    /**
     * (批量)删除消息
     *
     * @param msgIdList 消息Id集合
     */
    public void deleteMessageByIds(List<String> msgIdList) {
        // A null or empty list does nothing, so no empty "in ()" clause is ever run.
        if (msgIdList == null || msgIdList.size() == 0) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from ");
            sb.append("chat_notice_message").append(" where ");
            sb.append("MSG_ID").append(" in (");
            // DBUtils.buildStringWithList turns the id list into the text of the in (...) clause,
            // which goes straight into the SQL with no bound arguments.
            sb.append(DBUtils.buildStringWithList(msgIdList)).append(")");
            getDatabase(ChatNoticeMessageDao.class).execSQL(sb.toString());
        } catch (Exception e) {
            // Errors are only logged, so the caller is not told whether the delete ran.
            IMLog.log_e(TAG, e, "deleteMessageByIds is failed:");
        }
    }


}
