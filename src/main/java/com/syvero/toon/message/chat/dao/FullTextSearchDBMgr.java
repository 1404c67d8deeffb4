/*
 * Keeps a per-user full-text search index of chat messages (the messages table) and group details
 * (the group_info table), and lets callers insert, update, delete and search it. getInstance must
 * run before any other method, because it sets the shared static mMessageDB that every method
 * reads. The single-row insert and update methods take an optional database and SQL text, so the
 * list methods can pass one open transaction and one statement text to every row. Searches use
 * full-text MATCH in SQL and do any further filtering in Java. Every method catches its own
 * exceptions, logs them and returns -1, 0 or null instead of throwing.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.utils.db.MessageDB;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteStatement;

public class FullTextSearchDBMgr {
    private static final String TAG = FullTextSearchDBMgr.class.getSimpleName();
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile FullTextSearchDBMgr mInstance;
    /**
     * Static and shared by every caller of the singleton; getInstance sets it on each call, so all
     * later calls use the database of the user id read at that moment.
     */
    private static MessageDB mMessageDB;

    private FullTextSearchDBMgr() {
    }

    /**
     * Creates the single instance once under the class lock, then always refreshes mMessageDB,
     * even when the instance already exists.
     */
    public static FullTextSearchDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (FullTextSearchDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new FullTextSearchDBMgr();
                }
            }
        }
        // Runs outside the lock on every call, so a change of user id takes effect at the next
        // getInstance call.
        mMessageDB = MessageDB.create(SharedPreferencesUtil.getInstance().getUserId());
        return mInstance;
    }

    /**
     * Returns the number of rows deleted for msgId, 0 when no row matches, and -1 when any step
     * throws.
     */
    public long deleteMessage(String msgId) {
        SQLiteStatement sqLiteStatement = null;
        try {
            String delete = "DELETE FROM messages WHERE MSG_ID=?";
            // 获取到写的数据库并编译删除sql
            sqLiteStatement = mMessageDB.getWriteDatabase().compileStatement(delete);
            sqLiteStatement.bindString(1, msgId);
            return sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteMessage is failed:");
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
        return -1;
    }

    /**
     * Deletes every message of one conversation; for type "1" the conversation also depends on
     * MY_FEED_ID, so feedId becomes a third key. Returns the deleted row count, or -1 on bad input
     * or error.
     */
    public long deleteMessageBySession(String mType, String talkerId, String feedId) {
        // Rejects type "1" without feedId before any database work, because the type-1 statement
        // has a third placeholder that would otherwise stay unbound.
        if (TextUtils.equals("1", mType) && TextUtils.isEmpty(feedId)) {
            IMLog.log_i(TAG, "deleteMessageBySession param is illeagel");
            return -1;
        }
        SQLiteStatement sqLiteStatement = null;
        try {
            String delete;
            if (TextUtils.equals("1", mType)) {
                delete = "DELETE FROM messages WHERE TYPE=? AND TALKER_FEED_ID=? AND MY_FEED_ID=?";
            } else {
                delete = "DELETE FROM messages WHERE TYPE=? AND TALKER_FEED_ID=?";
            }
            // 获取到写的数据库并编译删除sql
            sqLiteStatement = mMessageDB.getWriteDatabase().compileStatement(delete);
            sqLiteStatement.bindString(1, mType);
            sqLiteStatement.bindString(2, talkerId);
            // Binds the third value only for type "1", the one statement text that has three
            // placeholders; e.g. ("1", "a", "b") deletes rows with TYPE 1, TALKER_FEED_ID a and
            // MY_FEED_ID b.
            if (TextUtils.equals("1", mType)) {
                sqLiteStatement.bindString(3, feedId);
            }
            return sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteMessageBySession is failed");
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
        return -1;
    }

    /**
     * Inserts one message row and returns its new ROWID, or -1 if compiling, binding or inserting
     * throws. A null database falls back to the user's write database.
     */
    public long insertMessage(SQLiteDatabase database, String sql, String msgId, String seqId, String talkerId, String myFeedId, String type, String body) {
        SQLiteStatement sqLiteStatement = null;
        try {
            // 获取到写的数据库
            SQLiteDatabase writeDatabase = database == null ? mMessageDB.getWriteDatabase() : database;
            String sSql = "INSERT INTO messages (MSG_ID,SEQ_ID,TALKER_FEED_ID,MY_FEED_ID,TYPE,BODY) VALUES(?,?,?,?,?,?)";
            // A caller's SQL replaces the default only when non-empty, and it must keep the same
            // six placeholders in the same column order, since the binds below are by position.
            sSql = TextUtils.isEmpty(sql) ? sSql : sql;
            // 编译插入sql
            sqLiteStatement = writeDatabase.compileStatement(sSql);
            // 给每个"?"赋值
            sqLiteStatement.bindString(1, msgId);
            // String.valueOf on a String parameter turns a null seqId into the text "null" rather
            // than failing.
            sqLiteStatement.bindString(2, String.valueOf(seqId));
            sqLiteStatement.bindString(3, talkerId);
            // Null or empty myFeedId and body are stored as empty strings, so these columns always
            // hold text.
            sqLiteStatement.bindString(4, TextUtils.isEmpty(myFeedId) ? "" : myFeedId);
            sqLiteStatement.bindString(5, type);
            sqLiteStatement.bindString(6, TextUtils.isEmpty(body) ? "" : body);
            // 执行插入，返回新行的ROWID
            return sqLiteStatement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertMessage is failed");
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
        return -1;
    }

    /**
     * Inserts all beans inside one transaction on a single write database and returns how many
     * inserts produced a ROWID. insertMessage catches its own errors and returns -1, so a failing
     * row is only skipped and left out of the count; e.g. three beans with the second failing
     * gives 2, and the other two rows still commit.
     */
    public long insertMessageList(List<FullTextSearchMessageBean> messageBeans) {
        long count = 0;
        SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
        String sql = "INSERT INTO messages (MSG_ID,SEQ_ID,TALKER_FEED_ID,MY_FEED_ID,TYPE,BODY) VALUES(?,?,?,?,?,?)";
        writeDatabase.beginTransaction();
        try {
            for (FullTextSearchMessageBean messageBean : messageBeans) {
                long result = insertMessage(writeDatabase, sql, messageBean.getMsgId(), String.valueOf(messageBean.getSeqId()), messageBean.getTalkerFeedId(), messageBean.getMyFeedId(), messageBean.getType(), messageBean.getBody());
                // executeInsert gives the new ROWID on success and insertMessage gives -1 on
                // failure, so only positive results count.
                if (result > 0) {
                    count++;
                }
            }
            // Reached only if the loop finishes; an exception thrown outside insertMessage skips
            // it, and endTransaction then rolls back every insert of this call.
            writeDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertMessageList is failed");
        } finally {
            writeDatabase.endTransaction();
        }
        return count;
    }

    /**
     * Runs an UPDATE on the messages row whose MSG_ID is msgId, overwriting the other five
     * columns. It returns the rowId passed in, not the number of rows changed, so a msgId with no
     * row still returns rowId; -1 means only that something threw.
     */
    public long insertAndDeleteMessage(SQLiteDatabase database, String sql, long rowId, String msgId, String seqId, String talkerId, String myFeedId, String type, String body) {
        SQLiteStatement sqLiteStatement = null;
        try {
            // 获取到写的数据库
            SQLiteDatabase writeDatabase = database == null ? mMessageDB.getWriteDatabase() : database;
            String sSql = "UPDATE messages SET SEQ_ID=?,TALKER_FEED_ID=?,MY_FEED_ID=?,TYPE=?,BODY=? WHERE MSG_ID=?";
            // Custom SQL must bind in the same order as the default: five column values, then
            // MSG_ID in slot 6.
            sSql = TextUtils.isEmpty(sql) ? sSql : sql;
            // 编译更新sql
            sqLiteStatement = writeDatabase.compileStatement(sSql);
            // 给每个"?"进行赋值，需要注意的是，还要注意这个顺序，按照我们的sql来
            sqLiteStatement.bindString(1, String.valueOf(seqId));
            sqLiteStatement.bindString(2, talkerId);
            sqLiteStatement.bindString(3, TextUtils.isEmpty(myFeedId) ? "" : myFeedId);
            sqLiteStatement.bindString(4, type);
            sqLiteStatement.bindString(5, TextUtils.isEmpty(body) ? "" : body);
            sqLiteStatement.bindString(6, msgId);
            // 执行更新
            sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteMessage is failed");
            // Turns any failure into -1 so the list caller leaves this bean out of its count.
            rowId = -1;
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
        return rowId;
    }

    /**
     * Sets SEQ_ID for one message, binding seqId as its decimal text (42 becomes "42"). Failures
     * are only logged; the caller gets no result to check.
     */
    public void updateSeqIdByMsgId(String msgId, long seqId) {
        SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
        String sql = "UPDATE messages SET SEQ_ID=? WHERE MSG_ID=?";
        SQLiteStatement sqLiteStatement = null;
        try {
            // 编译更新sql
            sqLiteStatement = writeDatabase.compileStatement(sql);
            // 给每个"?"进行赋值，需要注意的是，还要注意这个顺序，按照我们的sql来
            sqLiteStatement.bindString(1, String.valueOf(seqId));
            sqLiteStatement.bindString(2, msgId);
            // 执行更新
            sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "updateSeqIdByMsgId is failed!");
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
    }

    /**
     * Updates all beans inside one transaction and counts those whose getRowId is positive and
     * whose update did not throw. The count follows the bean's rowId, not the rows changed: a bean
     * with rowId 0 is left out even when its row is updated, and a bean with rowId 5 is counted
     * even when no row matches its MSG_ID.
     */
    public long insertAndDeleteMessageList(List<FullTextSearchMessageBean> messageBeans) {
        long count = 0;
        SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
        String sql = "UPDATE messages SET SEQ_ID=?,TALKER_FEED_ID=?,MY_FEED_ID=?,TYPE=?,BODY=? WHERE MSG_ID=?";
        writeDatabase.beginTransaction();
        try {
            for (FullTextSearchMessageBean messageBean : messageBeans) {
                long result = insertAndDeleteMessage(writeDatabase, sql, messageBean.getRowId(), messageBean.getMsgId(), String.valueOf(messageBean.getSeqId()), messageBean.getTalkerFeedId(), messageBean.getMyFeedId(), messageBean.getType(), messageBean.getBody());
                if (result > 0) {
                    count++;
                }
            }
            writeDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteMessageList is failed");
        } finally {
            writeDatabase.endTransaction();
        }
        return count;
    }

    /**
     * Returns the ROWID of the first messages row with this MSG_ID, or -1 when none matches or the
     * query fails. Passing a database lets the lookup run inside a caller's open transaction;
     * otherwise it reads through the write database.
     */
    public long getRowIdByMsgId(SQLiteDatabase database, String msgId) {
        long rowId = -1;
        String querySql = "SELECT ROWID FROM messages WHERE MSG_ID=?";
        Cursor cursor = null;
        try {
            SQLiteDatabase readDatabase = database == null ? mMessageDB.getWriteDatabase() : database;
            cursor = readDatabase.rawQuery(querySql, new String[]{String.valueOf(msgId)});
            // An empty result means the msgId is not indexed, and the method returns -1 straight
            // away.
            if (null == cursor || !cursor.moveToFirst()) {
                return rowId;
            }
            rowId = cursor.getLong(0);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getRowIdByMsgId is failed");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return rowId;
    }

    /**
     * Only argId and feedId are bound; the type text goes into the SQL as it stands, so it must
     * already be a valid IN list, e.g. "2,3" gives TYPE in (2,3).
     */
    public void deleteGroupInfo(String argId, String feedId, String type) {
        try {
            // type为已拼好的类型列表
            String sql = "delete from group_info where ARG_ID = ? AND FEED_ID = ? AND TYPE in ("+type+")";
            SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
            writeDatabase.execSQL(sql, new Object[]{argId, feedId});
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteGroupInfo is failed");
        }
    }

    /**
     * Nothing is bound: the argId text becomes the whole IN list, and every row with a listed
     * ARG_ID is removed whatever its FEED_ID or TYPE.
     */
    public void deleteGroupInfo(String argId) {
        try {
            // argId为已拼好的ID列表
            String sql = " delete from group_info where ARG_ID in ("+argId+")";
            SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
            writeDatabase.execSQL(sql);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteGroupInfo is failed");
        }
    }
    /**
     * Inserts one group_info row and returns its new ROWID, or -1 on any failure. argId and type
     * are bound as given; null or empty feedId and bodies are stored as empty strings. A custom
     * SQL must keep the same six placeholders in this order.
     */
    public long insertGroupInfo(SQLiteDatabase database, String sql, String argId, String feedId, String type, String body1, String body2, String body3) {
        SQLiteStatement sqLiteStatement = null;
        try {
            // 获取到写的数据库
            SQLiteDatabase writeDatabase = database == null ? mMessageDB.getWriteDatabase() : database;
            String sSql = "INSERT INTO group_info (ARG_ID,FEED_ID,TYPE,BODY1,BODY2,BODY3) VALUES (?,?,?,?,?,?)";
            sSql = TextUtils.isEmpty(sql) ? sSql : sql;
            // 编译插入sql
            sqLiteStatement = writeDatabase.compileStatement(sSql);
            // 给每个"?"赋值
            sqLiteStatement.bindString(1, argId);
            sqLiteStatement.bindString(2, TextUtils.isEmpty(feedId) ? "" : feedId);
            sqLiteStatement.bindString(3, type);
            sqLiteStatement.bindString(4, TextUtils.isEmpty(body1) ? "" : body1);
            sqLiteStatement.bindString(5, TextUtils.isEmpty(body2) ? "" : body2);
            sqLiteStatement.bindString(6, TextUtils.isEmpty(body3) ? "" : body3);
            // 执行插入，返回新行的ROWID
            return sqLiteStatement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertGroupInfo is failed");
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
        return -1;
    }

    /**
     * Same transaction pattern as insertMessageList: one shared write database and one statement
     * text, rows that fail are skipped, and the count holds only inserts that returned a positive
     * ROWID.
     */
    public long insertGroupInfoList(List<FullTextSearchGroupInfoBean> groupInfoBeans) {
        long count = 0;
        SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
        String sql = "INSERT INTO group_info (ARG_ID,FEED_ID,TYPE,BODY1,BODY2,BODY3) VALUES (?,?,?,?,?,?)";
        writeDatabase.beginTransaction();
        try {
            for (FullTextSearchGroupInfoBean groupInfoBean : groupInfoBeans) {
                long result = insertGroupInfo(writeDatabase, sql, groupInfoBean.getArgId(), groupInfoBean.getFeedId(), groupInfoBean.getType(), groupInfoBean.getBody1(), groupInfoBean.getBody2(), groupInfoBean.getBody3());
                if (result > 0) {
                    count++;
                }
            }
            writeDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertGroupInfoList is failed");
        } finally {
            writeDatabase.endTransaction();
        }
        return count;
    }

    /**
     * Updates FEED_ID and the three bodies of the group_info row with this ROWID, leaving ARG_ID
     * and TYPE unchanged. rowId is the kind of value getRowIdByIdAndType returns. Returns rowId
     * unchanged on success and -1 if anything throws.
     */
    public long insertAndDeleteGroupInfo(SQLiteDatabase database, String sql, long rowId, String feedId, String body1, String body2, String body3) {
        SQLiteStatement sqLiteStatement = null;
        try {
            // 获取到写的数据库
            SQLiteDatabase writeDatabase = database == null ? mMessageDB.getWriteDatabase() : database;
            String sSql = "UPDATE group_info SET FEED_ID=?,BODY1=?,BODY2=?,BODY3=? WHERE ROWID=?";
            sSql = TextUtils.isEmpty(sql) ? sSql : sql;
            // 编译更新sql
            sqLiteStatement = writeDatabase.compileStatement(sSql);
            // 给每个"?"进行赋值，需要注意的是，还要注意这个顺序，按照我们的sql来
            sqLiteStatement.bindString(1, TextUtils.isEmpty(feedId) ? "" : feedId);
            sqLiteStatement.bindString(2, TextUtils.isEmpty(body1) ? "" : body1);
            sqLiteStatement.bindString(3, TextUtils.isEmpty(body2) ? "" : body2);
            sqLiteStatement.bindString(4, TextUtils.isEmpty(body3) ? "" : body3);
            // The key is bound as a number in slot 5 because this statement matches on ROWID, not
            // on a text column.
            sqLiteStatement.bindLong(5, rowId);
            // 执行更新
            sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteGroupInfo is failed");
            rowId = -1;
        } finally {
            if (null != sqLiteStatement) {
                sqLiteStatement.close();
            }
        }
        return rowId;
    }

    /**
     * Counts beans with a positive getRowId whose update did not throw; the rows actually changed
     * play no part, as in insertAndDeleteMessageList.
     */
    public long insertAndDeleteGroupInfoList(List<FullTextSearchGroupInfoBean> groupInfoBeans) {
        long count = 0;
        SQLiteDatabase writeDatabase = mMessageDB.getWriteDatabase();
        String sql = "UPDATE group_info SET FEED_ID=?,BODY1=?,BODY2=?,BODY3=? WHERE ROWID=?";
        writeDatabase.beginTransaction();
        try {
            for (FullTextSearchGroupInfoBean groupInfoBean : groupInfoBeans) {
                long result = insertAndDeleteGroupInfo(writeDatabase, sql, groupInfoBean.getRowId(), groupInfoBean.getFeedId(), groupInfoBean.getBody1(), groupInfoBean.getBody2(), groupInfoBean.getBody3());
                if (result > 0) {
                    count++;
                }
            }
            writeDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteGroupInfoList is failed");
        } finally {
            writeDatabase.endTransaction();
        }
        return count;
    }

    /**
     * Looks up the ROWID of a group_info row. Type "1" is keyed by TYPE and ARG_ID alone; any
     * other type also needs FEED_ID. Returns the first match, or -1 when none matches or on error.
     */
    public long getRowIdByIdAndType(SQLiteDatabase database, String argId, String feedId, String type) {
        long rowId = -1;
        String querySql = "SELECT ROWID FROM group_info WHERE TYPE=? AND ARG_ID=?";
        String[] queryArgs;
        if (!TextUtils.equals("1", type)) {
            // Appending the clause at the end keeps the placeholders in the same order as
            // queryArgs; e.g. type "2", argId "a", feedId "f" binds ("2", "a", "f") to TYPE,
            // ARG_ID, FEED_ID.
            querySql += " AND FEED_ID=?";
            queryArgs = new String[]{String.valueOf(type), String.valueOf(argId), String.valueOf(feedId)};
        } else {
            queryArgs = new String[]{String.valueOf(type), String.valueOf(argId)};
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase readDatabase = database == null ? mMessageDB.getWriteDatabase() : database;
            cursor = readDatabase.rawQuery(querySql, queryArgs);
            if (null == cursor || !cursor.moveToFirst()) {
                return rowId;
            }
            rowId = cursor.getLong(0);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getRowIdByMsgId is failed");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return rowId;
    }

    /**
     * The SQL only runs the full-text match on BODY; the conversation filter runs in Java over
     * every matching row. Returns a list, empty when nothing fits, or null if the cursor is null
     * or an error occurs.
     */
    public List<FullTextSearchMessageBean> getMessageResultBySession(String inputText, String talkerId, String myFeedId) {
        StringBuilder stringBuilder = new StringBuilder("SELECT ");
        stringBuilder.append("MSG_ID,SEQ_ID,TALKER_FEED_ID,MY_FEED_ID,TYPE,BODY")
                .append(" FROM messages WHERE BODY MATCH ?");
        Cursor cursor = null;
        try {
            cursor = mMessageDB.getWriteDatabase().rawQuery(stringBuilder.toString(), new String[]{inputText});
            if (null == cursor) {
                return null;
            }
            List<FullTextSearchMessageBean> queryResults = new ArrayList<>();
            while (cursor.moveToNext()) {
                FullTextSearchMessageBean messageBean = new FullTextSearchMessageBean();
                String curTalkerId = cursor.getString(2);
                String curMyFeedId = cursor.getString(3);
                // TALKER_FEED_ID must equal talkerId exactly, so a null talkerId keeps only rows
                // whose column is null.
                if (!TextUtils.equals(talkerId, curTalkerId)) {
                    continue;
                }
                // An empty myFeedId accepts any MY_FEED_ID; e.g. "" returns all hits with this
                // talker, while "m1" returns only those whose MY_FEED_ID is m1.
                if (TextUtils.isEmpty(myFeedId) || TextUtils.equals(myFeedId,curMyFeedId)) {
                    messageBean.setMsgId(cursor.getString(0));
                    messageBean.setSeqId(cursor.getLong(1));
                    messageBean.setTalkerFeedId(curTalkerId);
                    messageBean.setMyFeedId(curMyFeedId);
                    messageBean.setType(cursor.getString(4));
                    messageBean.setBody(cursor.getString(5));
                    queryResults.add(messageBean);
                }
            }
            return queryResults;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getMessageResultBySession is failed");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Groups the matches by conversation, the (TALKER_FEED_ID, MY_FEED_ID) pair, and returns one
     * bean per group with count(MSG_ID) as its number of matching messages. SQLite takes the other
     * columns from one of the group's rows. E.g. 3 hits in one conversation and 1 in another give
     * two beans with counts 3 and 1.
     */
    public List<FullTextSearchMessageBean> getMessageResult(String inputText) {
        StringBuilder stringBuilder = new StringBuilder("SELECT ");
        stringBuilder.append("MSG_ID,SEQ_ID,TALKER_FEED_ID,MY_FEED_ID,TYPE,BODY,count(MSG_ID)")
                .append(" FROM messages WHERE BODY MATCH ? GROUP BY ").append("TALKER_FEED_ID,")
                .append("MY_FEED_ID");
        Cursor cursor = null;
        try {
            cursor = mMessageDB.getWriteDatabase().rawQuery(stringBuilder.toString(), new String[]{inputText});
            if (null == cursor) {
                return null;
            }
            List<FullTextSearchMessageBean> queryResults = new ArrayList<>();
            while (cursor.moveToNext()) {
                FullTextSearchMessageBean messageBean = new FullTextSearchMessageBean();
                messageBean.setMsgId(cursor.getString(0));
                messageBean.setSeqId(cursor.getLong(1));
                messageBean.setTalkerFeedId(cursor.getString(2));
                messageBean.setMyFeedId(cursor.getString(3));
                messageBean.setType(cursor.getString(4));
                messageBean.setBody(cursor.getString(5));
                // Column 6 is the count(MSG_ID) aggregate added to the select list.
                messageBean.setCount(cursor.getLong(6));
                queryResults.add(messageBean);
            }
            return queryResults;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getMessageResult is failed");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * With the table name on the left of MATCH, full-text search runs across the table's indexed
     * columns instead of just one. The type filter then runs in Java, and the result is null on a
     * null cursor or error.
     */
    public List<FullTextSearchGroupInfoBean> getGroupInfoResult(String inputText, String type) {
        StringBuilder stringBuilder = new StringBuilder("SELECT ");
        stringBuilder.append("ARG_ID,FEED_ID, TYPE, BODY1, BODY2 , BODY3 ")
                .append("FROM group_info WHERE group_info MATCH ?");
        Cursor cursor = null;
        try {
            cursor = mMessageDB.getWriteDatabase().rawQuery(stringBuilder.toString(), new String[]{inputText});
            if (null == cursor) {
                return null;
            }
            List<FullTextSearchGroupInfoBean> queryResults = new ArrayList<>();
            while (cursor.moveToNext()) {
                // type为"0"时不按类型过滤
                if (!TextUtils.equals(type, cursor.getString(2)) && !TextUtils.equals(type, "0")) {
                    continue;
                }
                FullTextSearchGroupInfoBean groupInfoBean = new FullTextSearchGroupInfoBean();
                groupInfoBean.setArgId(cursor.getString(0));
                groupInfoBean.setFeedId(cursor.getString(1));
                groupInfoBean.setType(cursor.getString(2));
                groupInfoBean.setBody1(cursor.getString(3));
                groupInfoBean.setBody2(cursor.getString(4));
                groupInfoBean.setBody3(cursor.getString(5));
                queryResults.add(groupInfoBean);
            }
            return queryResults;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getGroupInfoResult is failed");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

}
