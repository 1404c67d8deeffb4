/*
 * Stores pending friend requests ("new friends") in the relationship_unread_message table of the
 * app's encrypted SQLCipher database, and reads them back joined with the feed and toon_card
 * tables. Callers get the shared instance through getInstance, which reconnects to the database on
 * every call before returning it. addOrUpdateMessage writes a batch of requests in one
 * transaction, using hasMessage to choose between update and insert, and may trigger one
 * new-friend push. The other methods flip read flags, edit status or remark, delete requests, and
 * query them. Every write locks on AbstractDao.class, so it runs one at a time with any other code
 * that locks on that same class object.
 */
package com.syvero.relationship.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.RelationshipUnreadMessage;
import com.syvero.db.dao.entity.RelationshipUnreadMessageDao;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.model.VersionDBManager;
import com.syvero.db.utils.DBUtils;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * 新的朋友（好友请求）消息表
 */
public class MessageUnReadDBManager extends BaseDao {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile MessageUnReadDBManager mInstance;
    /**
     * Typed access wrapper around the unread-message DAO, created by initAccess from the session
     * for that DAO class.
     */
    private GreenDaoAccess<RelationshipUnreadMessage, Long> mFriendContactAccess;

    /**
     * getInstance
     *
     * @return MessageUnReadDBManager
     */
    public static MessageUnReadDBManager getInstance() {
        //mInstance为volatile类型
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (MessageUnReadDBManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageUnReadDBManager();
                }
            }
        }

        // Runs on every call, not only when the instance is first created, so each caller gets a
        // connected manager.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 构造函数
     */
    private MessageUnReadDBManager() {
    }


    /**
     * 获取DaoSession
     */
    @Override
    public void initAccess() {
        // Builds the access wrapper from the DAO that getSession returns for the unread-message
        // DAO class.
        mFriendContactAccess = new GreenDaoAccess<>(this.<RelationshipUnreadMessageDao>
                getSession(RelationshipUnreadMessageDao.class).getRelationshipUnreadMessageDao());
    }

    /**
     * 转义SQL字符串值中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so a value can sit inside a quoted SQL literal, e.g. O'Neil
        // becomes O''Neil. Null passes through as null, and string concatenation then writes it as
        // the literal text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 添加或更新接口，针对新的朋友表（即未 确认/未处理 状态）
     * @param feedsList
     */
    public void addOrUpdateMessage(List<FriendUnConfirmFeed> feedsList, List<TNPFeed> tnpFeedList, String myFeedId) {
        // A null or empty batch returns before the lock is taken or a transaction is opened.
        if (feedsList == null || feedsList.size() == 0) {
            return;
        }
        // Holding the shared lock for the whole loop keeps other writers that lock on
        // AbstractDao.class out of the table until the batch commits or rolls back.
        synchronized (AbstractDao.class) {
            SQLiteDatabase mDatabase = this.getDatabase(RelationshipUnreadMessageDao.class);
            // All rows in the batch commit together. Any exception skips setTransactionSuccessful,
            // so endTransaction rolls back every row written so far in this call.
            mDatabase.beginTransaction();
            SQLiteStatement insertStmt = null;
            SQLiteStatement updateStmt = null;
            try {
                // Nine insert columns in a fixed order. bindValues fills positions 1 to 9 in this
                // same order, and both the insert and the update statement go through it.
                String isnertSql = DBUtils.buildInsertSql("relationship_unread_message",
                        RelationshipUnreadMessageDao.Properties.AddComment.columnName,
                        RelationshipUnreadMessageDao.Properties.Mobile.columnName,
                        RelationshipUnreadMessageDao.Properties.Status.columnName,
                        RelationshipUnreadMessageDao.Properties.LoadTime.columnName,
                        RelationshipUnreadMessageDao.Properties.IsRead.columnName,
                        RelationshipUnreadMessageDao.Properties.ExpireTime.columnName,
                        RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName,
                        RelationshipUnreadMessageDao.Properties.MyFeedId.columnName,
                        RelationshipUnreadMessageDao.Properties.FromWhere.columnName).toString();
                // The array gives the three key columns (friend feed, own feed, source), and the
                // six columns after it are the ones being written.
                String updateSql = DBUtils.buildUpdateSql("relationship_unread_message", new String[]{
                        RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName,
                        RelationshipUnreadMessageDao.Properties.MyFeedId.columnName,
                        RelationshipUnreadMessageDao.Properties.FromWhere.columnName

                }, RelationshipUnreadMessageDao.Properties.AddComment.columnName,
                        RelationshipUnreadMessageDao.Properties.Mobile.columnName,
                        RelationshipUnreadMessageDao.Properties.Status.columnName,
                        RelationshipUnreadMessageDao.Properties.LoadTime.columnName,
                        RelationshipUnreadMessageDao.Properties.IsRead.columnName,
                        RelationshipUnreadMessageDao.Properties.ExpireTime.columnName).toString();

                // Both statements are compiled once and reused for every feed. bindValues clears
                // the old bindings before each use.
                insertStmt = mDatabase.compileStatement(isnertSql);
                updateStmt = mDatabase.compileStatement(updateSql);

                // A stored version of "0" for new_friend marks the first pull. On that pull the
                // rows are written but no push is sent.
                String newFriendVersion = VersionDBManager.getInstance().getVersion("new_friend");
                boolean isFirstPull = TextUtils.equals("0", newFriendVersion);
                // Allows at most one push per call. The flag drops on the first feed processed, so
                // only the first entry in the list can trigger a push.
                boolean isFristSend = true;

                int feedSize = feedsList.size();
                RelationshipToolUtil relationshipToolUtil = new RelationshipToolUtil();
                for (int i = 0; i < feedSize; i++) {
                    FriendUnConfirmFeed sendAuth = feedsList.get(i);
                    // Fills in the caller's own feed id on the request object itself, which
                    // changes the caller's list. hasMessage and the bound MyFeedId column both
                    // read this value.
                    if (TextUtils.isEmpty(sendAuth.getMyFeedId())) {
                        sendAuth.setMyFeedId(myFeedId);
                    }
                    // If hasMessage fails with an exception it returns false, and the feed takes
                    // the insert path.
                    if (hasMessage(sendAuth)) {
                        // Update first. If no row changed, for example because the row hasMessage
                        // found does not match the update's key columns, the feed is inserted
                        // instead, so the request is still written.
                        if (bindValues(updateStmt, sendAuth).executeUpdateDelete() == 0) {
                            bindValues(insertStmt, sendAuth).executeInsert();
                        }
                        if (!isFirstPull && isFristSend) {
                            // The push uses the full tnpFeedList together with this first request.
                            relationshipToolUtil.sendNewFriendPush(tnpFeedList, sendAuth);
                            isFristSend = false;
                        }
                    } else {
                        bindValues(insertStmt, sendAuth).executeInsert();
                        if (!isFirstPull && isFristSend) {
                            relationshipToolUtil.sendNewFriendPush(tnpFeedList, sendAuth);
                            isFristSend = false;
                        }
                    }
                }
                // Reached only if every feed was written without an exception.
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // The error is logged and not rethrown, so the caller cannot tell that the batch
                // was rolled back.
                ToonLog.log_e("database", "addOrUpdateMessage is filed:" + e);
            } finally {
                if (insertStmt != null) {
                    insertStmt.close();
                }
                if (updateStmt != null) {
                    updateStmt.close();
                }
                // Runs after both statements are closed and always ends the transaction,
                // committing only if it was marked successful above.
                mDatabase.endTransaction();
            }
        }
    }

    /**
     * 查询未读消息接口（数据库）
     *
     * @return
     */
    public boolean hasUnReadMessage() {
        // IsRead holds 0 for unread, as bindValues writes on every insert or update, and 1 once
        // marked read.
        String whereSql = " where " + RelationshipUnreadMessageDao.Properties.IsRead.columnName + "=0";// 0 未读  1 已读
        StringBuilder sb = DBUtils.buildSelectSql("relationship_unread_message",
                whereSql, RelationshipUnreadMessageDao.Properties.Id.columnName);
        // Selects only the id column, because any single row is enough to answer the question.
        Cursor cs = this.getDatabase(RelationshipUnreadMessageDao.class).rawQuery(sb.toString(), null);
        try {
            if (cs != null) {
                // True as soon as one unread row exists. The finally block still closes the cursor
                // before the return completes.
                if (cs.moveToFirst()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A query error is logged and treated as "no unread messages".
            ToonLog.log_e("database", "IsFeedExist is failed " + e);
        } finally {

            if (cs != null) {
                cs.close();
            }
        }

        // Reached when the table has no unread rows or the query failed.
        return false;
    }

    /**
     * 设置所有消息为已读状态
     */
    public void setAllRead() {
        synchronized (AbstractDao.class) {
            // No where clause, so every row is marked read, across all of the user's own feeds.
            String sql = "update relationship_unread_message set "
                    + RelationshipUnreadMessageDao.Properties.IsRead.columnName + "=1";//0:未读;1:已读
            try {
                // A failure is only logged. The caller gets no signal and the rows stay unread.
                this.getDatabase(RelationshipUnreadMessageDao.class).execSQL(sql);
            } catch (Exception e) {
                ToonLog.log_e("database", "setAllRead is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 设置自己名片的消息为已读状态
     */
    public void setReadByFeedId(String feedId) {
        synchronized (AbstractDao.class) {
            // Only rows whose own-feed column equals feedId are marked read. The id is quoted and
            // escaped, and a null id turns into the text null, which matches no real feed id.
            String sql = "update relationship_unread_message set "
                    + RelationshipUnreadMessageDao.Properties.IsRead.columnName + "=1"//0:未读;1:已读
                    + " where " + RelationshipUnreadMessageDao.Properties.MyFeedId.columnName + "='"
                    + escapeSql(feedId) + "'";
            try {
                this.getDatabase(RelationshipUnreadMessageDao.class).execSQL(sql);
            } catch (Exception e) {
                // The log tag reuses the setAllRead name even though this is the per-feed update.
                ToonLog.log_e("database", "setAllRead is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 设置好友的备注
     *
     * @param sendAuth
     */
    public void setRemark(FriendUnConfirmFeed sendAuth) {
        synchronized (AbstractDao.class) {
            String sql;
            // Requests with source "1" are matched by phone number plus friend feed id, and all
            // others by friend feed id plus own feed id. getRemark and deleteMessage choose their
            // matches the same way.
            if ("1".equals(sendAuth.getFromWhere())) {
                sql = "update relationship_unread_message set "
                        + RelationshipUnreadMessageDao.Properties.Remark.columnName + "='" + escapeSql(sendAuth.getRemark())
                        + "' where " + RelationshipUnreadMessageDao.Properties.Mobile.columnName + "='" + escapeSql(sendAuth.getMobile())
                        + "'" + " AND " + RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName + "='" + escapeSql(sendAuth.getFeedId())
                        + "'";
            } else {
                sql = "update relationship_unread_message set "
                        + RelationshipUnreadMessageDao.Properties.Remark.columnName + "='" + escapeSql(sendAuth.getRemark())
                        + "' where " + RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName + "='" + escapeSql(sendAuth.getFeedId())
                        + "'" + " AND " + RelationshipUnreadMessageDao.Properties.MyFeedId.columnName + "='" + escapeSql(sendAuth.getMyFeedId())
                        + "'";
            }
            try {
                // Updates every matching row. If nothing matches, the update does nothing and no
                // error is raised.
                this.getDatabase(RelationshipUnreadMessageDao.class).execSQL(sql);
            } catch (Exception e) {
                ToonLog.log_e("database", "setRemark is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 获取好友的备注
     *
     * @param friendFeedId
     * @param myFeedId
     */
    public String getRemark(String friendFeedId, String myFeedId, String mobile) {
        // Stays null when no row matches.
        String remark = null;
        StringBuilder selectSql = new StringBuilder("SELECT ");
        // The column name is written directly here instead of taken from the DAO properties, so it
        // must match the table's actual remark column.
        selectSql.append("REMARK");
        selectSql.append(" from ").append("relationship_unread_message");
        selectSql.append(" where ");
        String tableName = "relationship_unread_message";
        // Without a phone number the lookup uses friend feed id plus own feed id. With one, it
        // uses phone number plus friend feed id and ignores myFeedId.
        if (TextUtils.isEmpty(mobile)) {
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName).append("='").append(escapeSql(friendFeedId)).append("'");
            selectSql.append(" AND ");
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.MyFeedId.columnName).append("='").append(escapeSql(myFeedId)).append("'");
        } else {
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.Mobile.columnName).append("='").append(escapeSql(mobile)).append("'");
            selectSql.append(" AND ");
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName).append("='").append(escapeSql(friendFeedId)).append("'");
        }
        // There is no catch block, so a query exception reaches the caller. The finally block
        // still closes the cursor.
        Cursor cs = this.getDatabase(RelationshipUnreadMessageDao.class).rawQuery(selectSql.toString(), null);
        try {
            if (cs != null) {
                // The loop body returns on its first pass, so this acts as a single check and
                // yields the remark from the first matching row.
                while (cs.moveToFirst()) {
                    remark = cs.getString(0);
                    return remark;
                }
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return remark;
    }

    /**
     * 修改好友的状态
     *
     * @param friendFeedId
     * @param myFeedId
     * @param mobile
     * @param status
     */
    public void setStatus(String friendFeedId, String myFeedId, String mobile, String status) {
        synchronized (AbstractDao.class) {
            String sql;
            Object[] bindArgs;
            // Chooses the match the same way getRemark does, based on whether a phone number was
            // given.
            if (TextUtils.isEmpty(mobile)) {
                sql = "update relationship_unread_message set "
                        + RelationshipUnreadMessageDao.Properties.Status.columnName + "=?"
                        + " where " + RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName + "=?"
                        + " AND " + RelationshipUnreadMessageDao.Properties.MyFeedId.columnName + "=?";
                // Values are bound as parameters rather than joined into the SQL, so quotes in
                // them need no escaping. The order matches the placeholders: status, then the two
                // match values.
                bindArgs = new Object[]{status, friendFeedId, myFeedId};
            } else {
                sql = "update relationship_unread_message set "
                        + RelationshipUnreadMessageDao.Properties.Status.columnName + "=?"
                        + " where " + RelationshipUnreadMessageDao.Properties.Mobile.columnName + "=?"
                        + " AND " + RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName + "=?";
                bindArgs = new Object[]{status, mobile, friendFeedId};
            }
            try {
                // Updates every matching row. A failure is only logged.
                this.getDatabase(RelationshipUnreadMessageDao.class).execSQL(sql, bindArgs);
            } catch (Exception e) {
                ToonLog.log_e("database", "setStatus is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 删除未验证信息对象
     *
     * @param sendAuth
     */
    public void deleteMessage(FriendUnConfirmFeed sendAuth) {
        synchronized (AbstractDao.class) {
            // Source "1" requests are removed by friend feed id plus phone number. Other requests
            // are removed by own feed id plus friend feed id, and the friend's card is also
            // removed first.
            if ("1".equals(sendAuth.getFromWhere())) {
                String sql = DBUtils.buildDeleteSql("relationship_unread_message",
                        RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName,
                        RelationshipUnreadMessageDao.Properties.Mobile.columnName).toString();
                SQLiteStatement stmt = null;
                try {
                    stmt = this.getDatabase(RelationshipUnreadMessageDao.class).compileStatement(sql);
                    if (stmt != null) {
                        // Bind positions follow the column order given to buildDeleteSql: friend
                        // feed id first, then phone number.
                        stmt.bindString(1, sendAuth.getFeedId());
                        stmt.bindString(2, sendAuth.getMobile());
                        // The affected-row count is only logged. Zero rows is not treated as an
                        // error.
                        int n = stmt.executeUpdateDelete();
                        ToonLog.log_i("database", "be affected:" + n);
                    }
                } catch (Exception e) {
                    ToonLog.log_e("database", "deleteMessage is filed:" + e);
                } finally {
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } else {
                FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                // Runs before the row delete and outside its try block, so the card removal is not
                // undone if the delete below fails.
                feedModuleRouter.deleteFeedById(sendAuth.getFeedId());//删对方的名片
                String sql = DBUtils.buildDeleteSql("relationship_unread_message",
                        RelationshipUnreadMessageDao.Properties.MyFeedId.columnName,
                        RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName).toString();
                SQLiteStatement stmts = null;
                try {
                    stmts = this.getDatabase(RelationshipUnreadMessageDao.class).compileStatement(sql);
                    if (stmts != null) {
                        // Bind positions follow buildDeleteSql's column order here: own feed id
                        // first, then friend feed id.
                        stmts.bindString(1, sendAuth.getMyFeedId());
                        stmts.bindString(2, sendAuth.getFeedId());
                        int m = stmts.executeUpdateDelete();
                        ToonLog.log_i("database", "be affected:" + m);
                    }
                } catch (Exception e) {
                    ToonLog.log_e("database", "deleteMessage is filed:" + e);
                } finally {
                    if (stmts != null) {
                        stmts.close();
                    }
                }
            }
        }
    }


    /**
     * 查询好友请求消息
     */
    public List<FriendUnConfirmFeed> getUnReadMessage(String myFeedId, String friendfeedID, String isAllRead) {
        // Stays null only if rawQuery returns a null cursor. Otherwise the result is a list, which
        // is empty when nothing matches.
        List<FriendUnConfirmFeed> feedList = null;
        String tableName = "relationship_unread_message";
        String feedTable = "feed";
        String toonCardTable = "toon_card";
        StringBuilder selectSql = getMessageSql().append(" where ");
        // Joins each request to the friend's feed row and to the user's own card, and keeps only
        // own cards whose UseStatus is '1'. A request with no matching feed row or active own card
        // is left out.
        DBUtils.buildColumn(selectSql, feedTable, FeedDao.Properties.FeedId.columnName)
                .append(" = ")
                .append(DBUtils.buildColumn(new StringBuilder(), tableName,
                        RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName))
                .append(" and ")
                .append(DBUtils.buildColumn(new StringBuilder(), toonCardTable, ToonCardDao.Properties.FeedId.columnName))
                .append(" = ")
                .append(DBUtils.buildColumn(new StringBuilder(), tableName,
                        RelationshipUnreadMessageDao.Properties.MyFeedId.columnName))
                .append(" and ")
                .append(DBUtils.buildColumn(new StringBuilder(), toonCardTable, ToonCardDao.Properties.UseStatus.columnName))
                .append(" ='").append("1").append("' ");

        // An empty myFeedId or friendfeedID adds no filter on that column, so all of the user's
        // feeds or all friends are included.
        if (!TextUtils.isEmpty(myFeedId)) {
            selectSql.append(" and ");
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.MyFeedId.columnName).append("='").append(escapeSql(myFeedId)).append("' ");
        }
        if (!TextUtils.isEmpty(friendfeedID)) {
            selectSql.append(" and ");
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName).append("='").append(escapeSql(friendfeedID)).append("' ");
        }
        // Passing "2" returns both read and unread rows. Any other value is compared directly
        // against IsRead, e.g. "0" returns only unread requests.
        if (!"2".equals(isAllRead)) {
            selectSql.append(" and ");
            DBUtils.buildColumn(selectSql, tableName,
                    RelationshipUnreadMessageDao.Properties.IsRead.columnName).append("='").append(escapeSql(isAllRead)).append("'");
        }
        // Rows with status 0 or 3 are always excluded, whatever the other arguments.
        selectSql.append(" and ");
        DBUtils.buildColumn(selectSql, tableName,
                RelationshipUnreadMessageDao.Properties.Status.columnName).append("!=0 ");
        selectSql.append(" and ");
        DBUtils.buildColumn(selectSql, tableName,
                RelationshipUnreadMessageDao.Properties.Status.columnName).append("!=3");
        // Newest first by load time, which bindValues fills from the request's apply time.
        selectSql.append(" order by relationship_unread_message.LOAD_TIME DESC");
        Cursor cs = this.getDatabase(RelationshipUnreadMessageDao.class).rawQuery(selectSql.toString(), null);
        try {
            if (cs != null) {
                feedList = new ArrayList<>();
                // Each row is converted through CursorToFeed, whose column indexes depend on the
                // select order built in getMessageSql.
                while (cs.moveToNext()) {
                    feedList.add(CursorToFeed(cs));
                }
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return feedList;
    }

    /**
     * 游标转Feed对象
     *
     * @param cs
     * @return
     */
    private FriendUnConfirmFeed CursorToFeed(Cursor cs) {
        FriendUnConfirmFeed sendAuth = null;
        // Returns null only when the cursor is null. The indexes 0 to 16 must stay in step with
        // the column order in getMessageSql.
        if (cs != null) {
            sendAuth = new FriendUnConfirmFeed();
            sendAuth.setFeedId(cs.getString(0));
            sendAuth.setTitle(cs.getString(1));
            sendAuth.setSubtitle(cs.getString(2));
            sendAuth.setAvatarId(cs.getString(3));
            sendAuth.setSex(cs.getString(4));
            sendAuth.setBirthday(cs.getString(5));
            sendAuth.setUserId(cs.getString(6));
            sendAuth.setMyFeedId(cs.getString(7));
            sendAuth.setAddComment(cs.getString(8));
            sendAuth.setFromWhere(cs.getString(9));
            sendAuth.setMobile(cs.getString(10));
            sendAuth.setStatus(cs.getString(11));
            // Load time comes from the unread table, filled from the apply time when the request
            // was saved.
            sendAuth.setLoadTime(cs.getLong(12));
            // If no remark is stored, the friend's feed title (column 1) is used as the display
            // remark.
            if (TextUtils.isEmpty(cs.getString(13))) {
                sendAuth.setRemark(cs.getString(1));
            } else {
                sendAuth.setRemark(cs.getString(13));
            }
            // Expire time is read as a number and stored on the object as its decimal string.
            sendAuth.setExpireTime(String.valueOf(cs.getLong(14)));
            // The company id is set only when the feed row has one, so an empty value never
            // overwrites whatever the new object already holds.
            if (!TextUtils.isEmpty(cs.getString(15))) {
                sendAuth.setComId(cs.getString(15));
            }
            sendAuth.setExchangeMode(cs.getInt(16));
        }
        return sendAuth;
    }

    /**
     * Builds the SELECT list and the three-table FROM clause but no join conditions. Callers must
     * append the where clause that links the tables, as getUnReadMessage does.
     */
    private StringBuilder getMessageSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        String tableName = "relationship_unread_message";
        String feedTable = "feed";
        String toonCardTable = "toon_card";
        // Columns 0 to 6 come from the friend's feed row, 7 to 14 from the unread table, and 15 to
        // 16 from the feed again. CursorToFeed reads them by these positions.
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Sex.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.Birthday.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.UserId.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.MyFeedId.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.AddComment.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.FromWhere.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.Mobile.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.Status.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.LoadTime.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.Remark.columnName).append(",");
        DBUtils.buildColumn(sql, tableName, RelationshipUnreadMessageDao.Properties.ExpireTime.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.ComId.columnName).append(",");
        DBUtils.buildColumn(sql, feedTable, FeedDao.Properties.ExchangeMode.columnName);
        // A plain comma join of the three tables. Without the callers' where conditions it would
        // pair every row of each table with every row of the others.
        sql.append(" from ").append(feedTable).append(",").append(tableName)
                .append(",").append(toonCardTable);
        return sql;
    }

    /**
     * 数据库中是否存在该收到/发送的好友请求信息
     *
     * @param sendAuth
     */
    public boolean hasMessage(FriendUnConfirmFeed sendAuth) {
        String whereSql;
        // Source "1" rows are matched on friend feed id and source only, ignoring the own feed id.
        // Other rows also require the own feed id to match.
        if ("1".equals(sendAuth.getFromWhere())) {
            whereSql = " where " + RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName + "='" + escapeSql(sendAuth.getFeedId())
                    + "'" + " AND " + RelationshipUnreadMessageDao.Properties.FromWhere.columnName + "='" + escapeSql(sendAuth.getFromWhere())
                    + "'";
        } else {
            whereSql = " where " + RelationshipUnreadMessageDao.Properties.MyFeedId.columnName + "='" + escapeSql(sendAuth.getMyFeedId())
                    + "'" + " AND " + RelationshipUnreadMessageDao.Properties.FriendFeedId.columnName + "='" + escapeSql(sendAuth.getFeedId())
                    + "'" + " AND " + RelationshipUnreadMessageDao.Properties.FromWhere.columnName + "='" + escapeSql(sendAuth.getFromWhere())
                    + "'";
        }
        Cursor cs = null;
        try {
            // Selects only the id column. The where text already starts with " where " as
            // buildSelectSql is given it.
            StringBuilder sb = DBUtils.buildSelectSql("relationship_unread_message",
                    whereSql, RelationshipUnreadMessageDao.Properties.Id.columnName);
            cs = this.getDatabase(RelationshipUnreadMessageDao.class).rawQuery(sb.toString(), null);
            if (cs != null) {
                if (cs.moveToFirst()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // An exception is logged and the method returns false, so addOrUpdateMessage inserts
            // instead of updating.
            ToonLog.log_e("database", "hasMessage is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return false;
    }

    /**
     * 为SQLiteStatement绑定参数
     *
     * @param insertStmt
     * @param sendAuth
     */
    private SQLiteStatement bindValues(SQLiteStatement insertStmt, FriendUnConfirmFeed sendAuth) {
        // A null statement or feed makes this return null. The caller's execute call then throws,
        // and addOrUpdateMessage catches that and rolls back its batch.
        if (insertStmt == null || sendAuth == null) {
            insertStmt = null;
        } else {
            // Clearing first matters because the statements are reused across the loop. Any
            // position skipped below stays null instead of keeping the previous feed's value.
            insertStmt.clearBindings();
            if (sendAuth.getAddComment() != null) {
                insertStmt.bindString(1, sendAuth.getAddComment());
            }
            if (sendAuth.getMobile() != null) {
                insertStmt.bindString(2, sendAuth.getMobile());
            }
            if (sendAuth.getStatus() != null) {
                insertStmt.bindString(3, sendAuth.getStatus());
            }
            // The apply time is parsed as a long for the load-time column. A non-numeric value
            // throws NumberFormatException, which rolls back the whole batch in
            // addOrUpdateMessage.
            if (!TextUtils.isEmpty(sendAuth.getApplyTime())) {
                insertStmt.bindLong(4, Long.valueOf(sendAuth.getApplyTime()));
            }
            // Every insert and every update sets the row back to unread, so a request that is sent
            // again shows up as new.
            insertStmt.bindString(5, "0");//消息的状态：0 未读 1 已读
            if (!TextUtils.isEmpty(sendAuth.getExpireTime())) {
                // Expire time is parsed the same way as the apply time, and empty leaves the
                // column null.
                insertStmt.bindLong(6, Long.valueOf(sendAuth.getExpireTime()));
            }
            // The request's feed id is the friend's feed, and it goes into the friend feed id
            // column.
            if (!TextUtils.isEmpty(sendAuth.getFeedId())) {
                insertStmt.bindString(7, sendAuth.getFeedId());
            }
            if (!TextUtils.isEmpty(sendAuth.getMyFeedId())) {
                insertStmt.bindString(8, sendAuth.getMyFeedId());
            }
            if (sendAuth.getFromWhere() != null) {
                insertStmt.bindString(9, sendAuth.getFromWhere());
            }
        }
        return insertStmt;
    }
}
