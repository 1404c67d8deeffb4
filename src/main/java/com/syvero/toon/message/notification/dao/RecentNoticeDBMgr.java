/*
 * Reads and clears the rnotice table behind the recent notification list. getInstance returns one
 * shared, lazily created instance and calls connectionToonDB on every call. getRNoticeList selects
 * a fixed column list, optionally filtered by feed id, and cursor2Notice maps each row to a
 * RecentNotice by column position. clearNoticeSession runs a delete built from the table name.
 */
package com.syvero.toon.message.notification.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.RecentNotice;
import com.syvero.db.dao.entity.RecentNoticeDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteStatement;

/**
 * 聊天入口：消息通知列表DB业务
 */
public class RecentNoticeDBMgr extends BaseDao {
    private static final String TAG = RecentNoticeDBMgr.class.getSimpleName();

    /**
     * Lazily created shared instance, assigned only inside the class-level lock in getInstance.
     */
    private static RecentNoticeDBMgr mInstance = null;


    @Override
    public void initAccess() {
    }

    public static RecentNoticeDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (RecentNoticeDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new RecentNoticeDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 查询消息通知列表
     *
     * @return List<RecentNotice>  消息通知集合
     */
    public List<RecentNotice> getRNoticeList(String myFeedId) {
        StringBuilder where = new StringBuilder();
        String[] args = null;
        // With an empty feed id or "-1" the where clause is left out and args stays null, so
        // notices for all feeds are returned.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1",myFeedId)) {
            where.append(" where ").append(RecentNoticeDao.Properties.FeedId.columnName).append("=? ");
            args = new String[]{myFeedId};
        }
        where.append(" order by ").append(RecentNoticeDao.Properties.Operate_time.columnName).append(" desc ");
        Cursor cursor = null;
        try {
            // The order of this projection sets the indexes that cursor2Notice reads.
            cursor = getDatabase(RecentNoticeDao.class).rawQuery(DBUtils.buildSelectSql("rnotice", where.toString(),
                    RecentNoticeDao.Properties.NoticeName.columnName,
                    RecentNoticeDao.Properties.SessionId.columnName,
                    RecentNoticeDao.Properties.SessionType.columnName,
                    RecentNoticeDao.Properties.NoticeTime.columnName,
                    RecentNoticeDao.Properties.UnReadCount.columnName,
                    RecentNoticeDao.Properties.Digest.columnName,
                    RecentNoticeDao.Properties.DigestUser.columnName,
                    RecentNoticeDao.Properties.Status.columnName,
                    RecentNoticeDao.Properties.AvatarId.columnName,
                    RecentNoticeDao.Properties.FeedId.columnName,
                    RecentNoticeDao.Properties.Session_status.columnName,
                    RecentNoticeDao.Properties.Operate_time.columnName,
                    RecentNoticeDao.Properties.MsgId.columnName).toString(), args);
            // A null cursor or any exception gives null, while a query with no rows gives an empty
            // list.
            if (cursor == null) {
                return null;
            }
            List<RecentNotice> rConversationList = new ArrayList<>();
            while (cursor.moveToNext()) {
                rConversationList.add(cursor2Notice(cursor));
            }
            return rConversationList;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getRNoticeList is failed");
            return null;
        } finally {
            // Closing in finally releases the cursor both on return and on exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Cursor转为Bean对象
     */
    private RecentNotice cursor2Notice(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indexes 0 to 12 follow the projection order in getRNoticeList, so the two must change
        // together.
        RecentNotice rConversation = new RecentNotice();
        rConversation.setNoticeName(cursor.getString(0));
        rConversation.setSessionId(cursor.getString(1));
        rConversation.setSessionType(cursor.getInt(2));
        rConversation.setNoticeTime(cursor.getLong(3));
        rConversation.setUnReadCount(cursor.getInt(4));
        rConversation.setDigest(cursor.getString(5));
        rConversation.setDigestUser(cursor.getString(6));
        rConversation.setStatus(cursor.getInt(7));
        rConversation.setAvatarId(cursor.getString(8));
        rConversation.setFeedId(cursor.getString(9));
        rConversation.setSession_status(cursor.getInt(10));
        rConversation.setOperate_time(cursor.getLong(11));
        rConversation.setMsgId(cursor.getString(12));
        return rConversation;
    }


    /**
     * 清空会话列表
     */
    public void clearNoticeSession() {
        SQLiteStatement statement = null;
        try {
            // The delete is built from the table name alone, with no condition passed, and runs as
            // a compiled statement.
            String deleteSql = DBUtils.buildDeleteSql("rnotice").toString();
            statement = getDatabase(RecentNoticeDao.class).compileStatement(deleteSql);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            // A failure is only logged as its message, and the statement is still closed in
            // finally.
            IMLog.log_e(TAG, "clearNoticeSession is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

    }

}
