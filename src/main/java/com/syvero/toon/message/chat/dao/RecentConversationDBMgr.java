/*
 * Reads and clears the recent-conversation list stored in the rconversation table. Callers get the
 * shared instance through getInstance, which also calls connectionToonDB on every call. They then
 * call getAllConversations to load the rows newest first, or clearConversationSession to run a
 * delete on the table. The select fixes its column order and rebuildRecentConversation reads the
 * columns back by position, so the two must change together.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.db.dao.entity.RecentConversationDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteStatement;

/**
 * Singleton DAO whose initAccess hook does nothing in this class.
 */
public class RecentConversationDBMgr extends BaseDao {
    private static final String TAG = RecentConversationDBMgr.class.getSimpleName();

    /**
     * Lazily created shared instance, assigned once under the class lock in getInstance.
     */
    private static RecentConversationDBMgr mInstance;

    @Override
    public void initAccess() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating one. connectionToonDB
     * runs on every call, not only when the instance is created.
     */
    public static RecentConversationDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (RecentConversationDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new RecentConversationDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 获取所有的会话列表
     *
     * @return
     */
    public List<RecentConversation> getAllConversations() {
        // The ordering clause goes where buildSelectSql takes its condition, so the query has no
        // filter and only sorts by conversation time, newest first.
        StringBuilder whereCondition = new StringBuilder();
        whereCondition.append(" order by ");
        whereCondition.append(RecentConversationDao.Properties.ConversationTime.columnName);
        whereCondition.append(" desc ");

        // The order of these 18 column names fixes the cursor positions 0 to 17 that
        // rebuildRecentConversation reads, so inserting or moving a name here shifts every later
        // index there.
        StringBuilder sql = DBUtils.buildSelectSql("rconversation", whereCondition.toString(),
                RecentConversationDao.Properties.ChatId.columnName, RecentConversationDao.Properties.ChatType.columnName,
                RecentConversationDao.Properties.ConversationTime.columnName,
                RecentConversationDao.Properties.UnReadCount.columnName,
                RecentConversationDao.Properties.IsSend.columnName,
                RecentConversationDao.Properties.Digest.columnName,
                RecentConversationDao.Properties.DigestUser.columnName,
                RecentConversationDao.Properties.Draft.columnName,
                RecentConversationDao.Properties.Status.columnName,
                RecentConversationDao.Properties.ConversationName.columnName,
                RecentConversationDao.Properties.AvatarId.columnName,
                RecentConversationDao.Properties.FeedId.columnName,
                RecentConversationDao.Properties.Interrupt.columnName,
                RecentConversationDao.Properties.MsgType.columnName,
                RecentConversationDao.Properties.Pushinfo.columnName,
                RecentConversationDao.Properties.MsgId.columnName,
                RecentConversationDao.Properties.Session_status.columnName,
                RecentConversationDao.Properties.Operate_time.columnName);
        Cursor cursor = null;
        try {
            cursor = getDatabase(RecentConversationDao.class).rawQuery(sql.toString(), null);
            // A null cursor gives null, while a table with no rows gives an empty list, so callers
            // must handle both results.
            if (cursor == null) {
                return null;
            }
            RecentConversation tempR;
            List<RecentConversation> rConversations = new ArrayList<RecentConversation>();
            while (cursor.moveToNext()) {
                tempR = rebuildRecentConversation(cursor);
                rConversations.add(tempR);
            }
            return rConversations;
        } catch (Exception e) {
            // Any failure is logged and falls through to the null return after the finally block
            // has closed the cursor.
            IMLog.log_e(TAG, e, "getAllConversations is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 删除会话
     */
    public void clearConversationSession() {
        SQLiteStatement statement = null;
        try {
            // Only the table name is passed, with no condition, and the affected-row count
            // returned by executeUpdateDelete is ignored.
            StringBuilder sql = DBUtils.buildDeleteSql("rconversation");
            statement = getDatabase(RecentConversationDao.class).compileStatement(sql.toString());
            statement.executeUpdateDelete();
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no signal that the delete did not run.
            IMLog.log_e(TAG, "clearNoticeSession is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 构建会话对象
     *
     * @param cursor
     * @return
     */
    private RecentConversation rebuildRecentConversation(Cursor cursor) {
        // Maps one row by column position: index 0 is the chat id, 2 the conversation time read as
        // a long, and 17 the operate time. Each index must match the select list in
        // getAllConversations.
        RecentConversation rConversation = new RecentConversation();
        rConversation.setChatId(cursor.getString(0));
        rConversation.setChatType(cursor.getInt(1));
        rConversation.setConversationTime(cursor.getLong(2));
        rConversation.setUnReadCount(cursor.getInt(3));
        rConversation.setIsSend(cursor.getInt(4));
        rConversation.setDigest(cursor.getString(5));
        rConversation.setDigestUser(cursor.getString(6));
        rConversation.setDraft(cursor.getString(7));
        rConversation.setStatus(cursor.getInt(8));
        rConversation.setConversationName(cursor.getString(9));
        rConversation.setAvatarId(cursor.getString(10));
        rConversation.setFeedId(cursor.getString(11));
        rConversation.setInterrupt(cursor.getInt(12));
        rConversation.setMsgType(cursor.getInt(13));
        rConversation.setPushinfo(cursor.getString(14));
        rConversation.setMsgId(cursor.getString(15));
        rConversation.setSession_status(cursor.getInt(16));
        rConversation.setOperate_time(cursor.getLong(17));
        return rConversation;
    }

}
