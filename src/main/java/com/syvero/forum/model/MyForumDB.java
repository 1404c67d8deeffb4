/*
 * Keeps the forum list in the my_forum table of a SQLCipher database reached through
 * BaseDao.getDatabase, and maps its rows to MyForum or MyForumBean objects. A row is identified by
 * the pair of group feed id (FeedId column) and card feed id. Writers either bulk-insert a list in
 * one transaction or upsert each bean: they look the pair up and then update only the fields the
 * bean sets, or insert a full row. Each insert uses the same nine-column SQL filled by bindVaules,
 * so the column list and the bind positions must change together. Most readers keep only rows
 * whose status text is '1', sort them, and read cursor columns by position.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.MyForum;
import com.syvero.db.dao.entity.MyForumDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.utils.StrUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Singleton accessor for the my_forum table; every query asks BaseDao for the database bound to
 * MyForumDao.
 */
public class MyForumDB extends BaseDao {

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private MyForumDB(){

    }

    /**
     * Has an empty body, so this DAO sets up nothing extra for access.
     */
    @Override
    public void initAccess() {}

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile MyForumDB mInstance = null;

    /**
     * Creates the instance once under a class lock, but runs connectionToonDB on every call, so
     * callers should always go through here rather than keep an old reference.
     */
    public static MyForumDB getInstance() {
        if (mInstance == null) {
            synchronized (MyForumDB.class) {
                if (mInstance == null) {
                    mInstance = new MyForumDB();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Bulk-inserts every non-null bean in one transaction and returns true only when the number
     * inserted equals the list size; an empty list gives 0 == 0 and so true.
     */
    public boolean addForumFeeds(List<MyForumBean> feedInfos) {
        boolean ret = false;
        int successInserts = 0;
        // Read before any guard, so the list itself must not be null.
        int totalInserts = feedInfos.size();
        // Locks on the shared greenDAO class object, so this bulk insert cannot run at the same
        // time as other code that takes the same lock; the upsert methods below do not take it.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            db.beginTransaction();

            try {
                // Column order here fixes the bind positions 1 to 9 used in bindVaules: FeedId,
                // CardFeedId, GroupName, GroupLogo, Status, PermissionType, MemberCount,
                // UpdateTime, PinYin.
                String sql = DBUtils.buildInsertSql("my_forum", MyForumDao.Properties.FeedId.columnName
                        , MyForumDao.Properties.CardFeedId.columnName, MyForumDao.Properties.GroupName.columnName
                        , MyForumDao.Properties.GroupLogo.columnName, MyForumDao.Properties.Status.columnName
                        , MyForumDao.Properties.PermissionType.columnName, MyForumDao.Properties.MemberCount.columnName
                        , MyForumDao.Properties.UpdateTime.columnName, MyForumDao.Properties.PinYin.columnName).toString();

                // Compiled once and reused for each row; bindVaules clears the old bindings before
                // each row is bound.
                SQLiteStatement sqliteStatement = db.compileStatement(sql);

                for (int i = 0; i < totalInserts; i++) {
                    MyForumBean feedInfo = feedInfos.get(i);
                    // A null element is skipped and not counted, so the transaction still commits
                    // the other rows while the method returns false, e.g. 3 elements with one null
                    // gives 2 != 3.
                    if (feedInfo != null) {
                        bindVaules(sqliteStatement, feedInfo).executeInsert();
                        successInserts++;
                    }
                }

                sqliteStatement.close();
                // Reached only when every insert succeeded; any exception skips it, so
                // endTransaction rolls the whole batch back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // An exception leaves successInserts below totalInserts, so the caller sees false.
                ToonLog.log_e("database", "addGroupFeeds is failed " + e);
            } finally {
                db.endTransaction();
            }

        }

        // The result depends only on the counts, so it cannot tell a skipped null apart from a
        // rolled-back failure.
        if (successInserts == totalInserts) {
            ret = true;

        }
        return ret;
    }

    /**
     * Upserts a list inside one transaction; a null list does nothing.
     */
    public void addOrUpdateMyForum(List<MyForumBean> feedInfos) {
        if (feedInfos != null) {
            int totalInserts = feedInfos.size();
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            db.beginTransaction();
            try {
                for (int i = 0; i < totalInserts; i++) {
                    MyForumBean feedInfo = feedInfos.get(i);
                    // Passes the open transaction's database and a null SQL so the helper builds
                    // the insert statement itself; the helper catches its own errors, so one
                    // failing bean is logged and the loop goes on.
                    this.addOrUpdateMyForum(db,null,feedInfo);
                }
                // Still reached when single beans failed inside the helper, so the rows that did
                // succeed are committed.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Only errors outside the helper end up here, such as a failing list access.
                ToonLog.log_e("database", "addOrUpdateMyForum is filed:" + e);
            } finally {
                db.endTransaction();
            }

        }
    }

    /**
     * Single-bean version of the list upsert, wrapped in its own transaction; a null bean does
     * nothing.
     */
    public void addOrUpdateMyForum(MyForumBean forumBean) {
        if (forumBean != null) {
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            db.beginTransaction();
            try {
                this.addOrUpdateMyForum(db,null,forumBean);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdateMyForum is filed:" + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Upserts one bean keyed by (group feed id, card feed id): an existing row is partly updated
     * and a missing one is fully inserted; all exceptions are logged and swallowed.
     */
    private void addOrUpdateMyForum(SQLiteDatabase db,String sql, MyForumBean info){
        // A null db lets the helper be called outside a caller's transaction; both public callers
        // pass their own.
        if(db == null){
            db = getDatabase(MyForumDao.class);
        }
        try {
            // Lookup runs through getDatabase on its own, not through the db passed in.
            if (IsExist(info.getGroupFeedId(), info.getCardFeedId())) {
                // Same key pair as IsExist, so the update touches exactly the rows that made the
                // lookup true.
                String wherepart = " " + MyForumDao.Properties.FeedId.columnName + "=?" +
                        " AND " + MyForumDao.Properties.CardFeedId.columnName + "=?";
                String[] whereArgs = new String[]{String.valueOf(info.getGroupFeedId()),
                        String.valueOf(info.getCardFeedId())};

                // Holds only the columns the bean actually sets, so unset fields keep their stored
                // values.
                ContentValues cv = new ContentValues();

                // Null strings mean "leave unchanged"; an empty string is still written, whereas
                // on insert bindVaules would store it as "0".
                if (info.getGroupName() != null) {
                    cv.put(MyForumDao.Properties.GroupName.columnName, info.getGroupName());
                }
                if (info.getPinyin() != null) {
                    cv.put(MyForumDao.Properties.PinYin.columnName, info.getPinyin());
                }
                if (info.getGroupLogo() != null) {
                    cv.put(MyForumDao.Properties.GroupLogo.columnName, info.getGroupLogo());
                }
                // -1 or less marks a numeric field as unset, e.g. a bean with status -1 and member
                // count 12 updates MemberCount only.
                if (info.getStatus() > -1) {
                    // Status is written as text, matching the string binding on insert and the '1'
                    // comparisons in the readers.
                    cv.put(MyForumDao.Properties.Status.columnName, info.getStatus() + "");
                }
                if (info.getPermissionType() > -1) {
                    cv.put(MyForumDao.Properties.PermissionType.columnName, Long.valueOf(info.getPermissionType()));
                }
                if (info.getGroupMemberCount() > -1) {
                    cv.put(MyForumDao.Properties.MemberCount.columnName, Long.valueOf(info.getGroupMemberCount()));
                }
                if (info.getUpdateTime() > -1) {
                    cv.put(MyForumDao.Properties.UpdateTime.columnName, Long.valueOf(info.getUpdateTime()));
                }

                // Skips a no-op update when the bean set nothing, such as null strings and every
                // number at -1.
                if (cv.size() > 0) {
                    db.update("my_forum", cv, wherepart, whereArgs);
                }

            } else {
                // Both callers shown pass null, so the nine-column insert is built here each time.
                if(TextUtils.isEmpty(sql)){
                    sql = DBUtils.buildInsertSql("my_forum", MyForumDao.Properties.FeedId.columnName
                            , MyForumDao.Properties.CardFeedId.columnName, MyForumDao.Properties.GroupName.columnName
                            , MyForumDao.Properties.GroupLogo.columnName, MyForumDao.Properties.Status.columnName
                            , MyForumDao.Properties.PermissionType.columnName, MyForumDao.Properties.MemberCount.columnName
                            , MyForumDao.Properties.UpdateTime.columnName, MyForumDao.Properties.PinYin.columnName).toString();
                }
                SQLiteStatement sqliteStatement = db.compileStatement(sql);
                // bindVaules fills in "0" for empty id, name and logo strings, so a new row never
                // holds them as null.
                bindVaules(sqliteStatement, info).executeInsert();
                // Closed right after the single use, since the statement is compiled again per
                // bean.
                sqliteStatement.close();
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateMyForum is failed " + e);
        }

    }

    /**
     * Returns true when at least one row matches both feed ids; only the Id column is selected,
     * since just existence matters.
     */
    private boolean IsExist(String groupFeedId, String chatFeedId) {
        boolean isExist = false;
        String strWhere = " where " + MyForumDao.Properties.FeedId.columnName + "=?"
                + " AND " + MyForumDao.Properties.CardFeedId.columnName + "=?";

        // strWhere already contains the where keyword, so buildSelectSql receives it whole.
        String sql = DBUtils.buildSelectSql("my_forum", strWhere, MyForumDao.Properties.Id.columnName).toString();

        SQLiteDatabase db = getDatabase(MyForumDao.class);
        // String.valueOf turns a null id into the text "null", which is then compared as a normal
        // value.
        Cursor cs = db.rawQuery(sql, new String[]{String.valueOf(groupFeedId), String.valueOf(chatFeedId)});

        if (cs != null) {
            try {
                // moveToFirst is true exactly when the query found a row.
                if (cs.moveToFirst()) {
                    isExist = true;
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "IsFeedExist is failed " + e);
            }finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }

        if (cs != null) {
            cs.close();
        }

        return isExist;
    }

    /**
     * Binds a bean to the nine placeholders of the insert SQL in the order of its column list;
     * returns null for a null statement or bean, and a caller that then calls executeInsert fails
     * and lands in its catch block.
     */
    private SQLiteStatement bindVaules(SQLiteStatement sqliteStatement, MyForumBean p) {
        if (sqliteStatement == null || p == null) {
            return null;
        }
        // The statement is reused across rows in addForumFeeds, so old values must be cleared
        // first.
        sqliteStatement.clearBindings();
        sqliteStatement.bindString(1, TextUtils.isEmpty(p.getGroupFeedId()) ? "0" : p.getGroupFeedId()); // group feed id
        sqliteStatement.bindString(2, TextUtils.isEmpty(p.getCardFeedId()) ? "0" : p.getCardFeedId()); // card feed id
        sqliteStatement.bindString(3, TextUtils.isEmpty(p.getGroupName()) ? "0" : p.getGroupName()); // name
        sqliteStatement.bindString(4, TextUtils.isEmpty(p.getGroupLogo()) ? "0" : p.getGroupLogo()); // logo
        // Concatenating an int with "" never gives an empty string, so status is always stored as
        // its decimal text, e.g. 1 becomes "1" and -1 becomes "-1".
        sqliteStatement.bindString(5, TextUtils.isEmpty(p.getStatus() + "") ? "0" : (p.getStatus() + "")); // status
        // Numeric fields are bound as given, so an unset -1 is stored as -1 on insert.
        sqliteStatement.bindLong(6, p.getPermissionType()); // permission type
        sqliteStatement.bindLong(7, p.getGroupMemberCount()); // member count
        sqliteStatement.bindLong(8, p.getUpdateTime()); // update time
        // Unlike the other text columns, an empty pinyin is stored as "" and not "0", which keeps
        // such rows first in pinyin order.
        sqliteStatement.bindString(9, TextUtils.isEmpty(p.getPinyin()) ? "" : p.getPinyin());

        return sqliteStatement;
    }


    /**
     * 清空我的论坛数据
     */
    public void clear() {
        // Deletes every row without a where clause or transaction.
        String sql = "delete from my_forum";
        SQLiteDatabase sdb = getDatabase(MyForumDao.class);
        sdb.execSQL(sql);
    }

    /**
     * Finds the active row (status '1') for a card and group feed id pair; note the argument order
     * is card first, then group, and null comes back when nothing matches.
     */
    public MyForumBean getMyForumByFeedId(String cardFeedId,String groupFeedId) {
        SQLiteDatabase db = getDatabase(MyForumDao.class);
        // Selects all columns, so the reads below depend on the table's column order.
        Cursor cs = db.query("my_forum", null,
                MyForumDao.Properties.CardFeedId.columnName + "=?" + " AND "+MyForumDao.Properties.FeedId.columnName + "=?"+ " AND " + MyForumDao.Properties.Status.columnName + "=? "
                , new String[]{cardFeedId,groupFeedId, "1"},
                null, null, null);
        MyForumBean g = null;
        if (null != cs) {
            try {
                // Loops over every match, so if several rows match, the last one wins.
                while (cs.moveToNext()) {
                    g = new MyForumBean();
                    // Reads by position: 1 to 7 hold ids, name, logo, status, permission and
                    // member count, 15 and 16 hold update time and pinyin, and positions 8 to 14
                    // are not read.
                    g.setGroupFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    String status = cs.getString(5);
                    // Text that is empty or not numeric becomes -1, the same value the upsert
                    // treats as unset.
                    if (!TextUtils.isEmpty(status) && StrUtils.isNumeric(status)) {
                        g.setStatus(Integer.parseInt(status));
                    } else {
                        g.setStatus(-1);
                    }
                    g.setPermissionType((int) cs.getLong(6));
                    g.setGroupMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    String ssf = cs.getString(16);
                    // Pinyin is copied as read, null included, while the text fields above fall
                    // back to "".
                    g.setPinyin(ssf);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "getMyForumById is failed:" + e.getMessage());
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        if (cs != null) {
            cs.close();
        }
        return g;
    }


    /**
     * Lists every row whatever its status, sorted by permission type ascending, then by update
     * time newest first.
     */
    public List<MyForum> getForumList() {
        String sql = "select * from ";
        sql += "my_forum";

        StringBuilder src = new StringBuilder(sql);
        src.append(" order by ").append(MyForumDao.Properties.PermissionType.columnName).append(" asc")
                .append(",").append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        SQLiteDatabase db = getDatabase(MyForumDao.class);
        Cursor cs = db.rawQuery(src.toString(), null);
        // Stays null only when rawQuery returns no cursor; a query with no rows gives an empty
        // list.
        List<MyForum> ret = null;
        if (cs != null) {
            try {
                // Created before reading, so an exception partway through returns the rows mapped
                // so far.
                ret = new ArrayList<MyForum>();
                while (cs.moveToNext()) {
                    MyForum g = new MyForum();
                    g.setFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    // MyForum keeps status as text, so no numeric parsing happens here.
                    g.setStatus(TextUtils.isEmpty(cs.getString(5)) ? "" : cs.getString(5));
                    g.setPermissionType((int) cs.getLong(6));
                    g.setMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    g.setPinYin(TextUtils.isEmpty(cs.getString(16)) ? "" : cs.getString(16));
                    ret.add(g);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "getListByStatus is failed " + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        if (cs != null) {
            cs.close();
        }
        return ret;
    }

    /**
     * Lists active rows (status '1') sorted by pinyin, in SQLite's default ascending text order.
     */
    public List<MyForum> getForumListSort() {
        String sql = "select * from ";
        sql += "my_forum";

        StringBuilder src = new StringBuilder(sql);
        // Status is compared as the text '1', matching how bindVaules and the upsert store it.
        String strWhere = " where " + MyForumDao.Properties.Status.columnName + "='1'";
        src.append(strWhere).append(" order by ").append(MyForumDao.Properties.PinYin.columnName);
        SQLiteDatabase db = getDatabase(MyForumDao.class);
        Cursor cs = db.rawQuery(src.toString(), null);
        List<MyForum> ret = null;
        if (cs != null) {
            try {
                ret = new ArrayList<MyForum>();
                while (cs.moveToNext()) {
                    MyForum g = new MyForum();
                    g.setFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    g.setStatus(TextUtils.isEmpty(cs.getString(5)) ? "" : cs.getString(5));
                    g.setPermissionType((int) cs.getLong(6));
                    g.setMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    g.setPinYin(TextUtils.isEmpty(cs.getString(16)) ? "" : cs.getString(16));
                    ret.add(g);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "getListByStatus is failed " + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        if (cs != null) {
            cs.close();
        }
        return ret;
    }

    /**
     * Same filter and order as findForumFeedIds, but returns full MyForumBean objects with status
     * parsed to an int.
     */
    public List<MyForumBean> getForumListToMyForumBean() {
        String sql = "select * from ";
        sql += "my_forum";

        StringBuilder src = new StringBuilder(sql);
        String strWhere = " where " + MyForumDao.Properties.Status.columnName + "='1'";
        src.append(strWhere).append(" order by ").append(MyForumDao.Properties.PermissionType.columnName).append(" asc")
                .append(",").append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        SQLiteDatabase db = getDatabase(MyForumDao.class);
        Cursor cs = db.rawQuery(src.toString(), null);
        List<MyForumBean> ret = null;
        if (cs != null) {
            try {
                ret = new ArrayList<MyForumBean>();
                while (cs.moveToNext()) {
                    MyForumBean g = new MyForumBean();
                    g.setGroupFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    String status = cs.getString(5);
                    // A status that is not numeric becomes -1 instead of throwing, so one bad row
                    // does not cut the list short.
                    if (!TextUtils.isEmpty(status) && StrUtils.isNumeric(status)) {
                        g.setStatus(Integer.parseInt(status));
                    } else {
                        g.setStatus(-1);
                    }
                    g.setPermissionType((int) cs.getLong(6));
                    g.setGroupMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    String ssf = cs.getString(16);
                    g.setPinyin(ssf);
                    ret.add(g);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "getListByStatus is failed " + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        if (cs != null) {
            cs.close();
        }
        return ret;
    }

    /**
     * Active rows for one card feed id, sorted by permission type, then newest update; returns
     * null, not an empty list, when nothing matches or an error occurs.
     */
    public List<MyForum> getMyFeedIdsByForum(String cardFeedId) {
        List<MyForum> groups = null;
        String strWhere = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName
                + "='1'";
        StringBuilder src = new StringBuilder(strWhere);

        src.append(" order by ").append(MyForumDao.Properties.PermissionType.columnName).append(" asc")
                .append(",").append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        // No column list is passed here, and the row is read by the same positions as the select *
        // queries above.
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", src.toString());
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            cs = db.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            // A cursor with no rows leaves groups null.
            if (cs != null && cs.getCount() > 0) {
                groups = new ArrayList<>();
                while (cs.moveToNext()) {
                    MyForum g = new MyForum();
                    g.setFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    g.setStatus(TextUtils.isEmpty(cs.getString(5)) ? "" : cs.getString(5));
                    g.setPermissionType((int) cs.getLong(6));
                    g.setMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    g.setPinYin(TextUtils.isEmpty(cs.getString(16)) ? "" : cs.getString(16));
                    groups.add(g);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
            // Errors give null, so callers cannot tell a failure apart from no matches.
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return groups;

    }

    /**
     * Same filter as getMyFeedIdsByForum, but ordered by pinyin alone.
     */
    public List<MyForum> getMyFeedIdsByForumSort(String cardFeedId) {
        List<MyForum> groups = null;
        String strWhere = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName
                + "='1'";
        StringBuilder src = new StringBuilder(strWhere);

        src.append(" order by ").append(MyForumDao.Properties.PinYin.columnName);
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", src.toString());
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            cs = db.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            if (cs != null && cs.getCount() > 0) {
                groups = new ArrayList<>();
                while (cs.moveToNext()) {
                    MyForum g = new MyForum();
                    g.setFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    g.setStatus(TextUtils.isEmpty(cs.getString(5)) ? "" : cs.getString(5));
                    g.setPermissionType((int) cs.getLong(6));
                    g.setMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    g.setPinYin(TextUtils.isEmpty(cs.getString(16)) ? "" : cs.getString(16));
                    groups.add(g);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return groups;

    }

    /**
     * Same query and order as getMyFeedIdsByForum, mapped to MyForumBean.
     */
    public List<MyForumBean> getMyFeedIdsByForumToMyForumBean(String cardFeedId) {
        List<MyForumBean> groups = null;
        String strWhere = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName
                + "='1'";
        StringBuilder src = new StringBuilder(strWhere);

        src.append(" order by ").append(MyForumDao.Properties.PermissionType.columnName).append(" asc")
                .append(",").append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", src.toString());
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            cs = db.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            if (cs != null && cs.getCount() > 0) {
                groups = new ArrayList<>();
                while (cs.moveToNext()) {
                    MyForumBean g = new MyForumBean();
                    g.setGroupFeedId(TextUtils.isEmpty(cs.getString(1)) ? "" : cs.getString(1));
                    g.setCardFeedId(TextUtils.isEmpty(cs.getString(2)) ? "" : cs.getString(2));
                    g.setGroupName(TextUtils.isEmpty(cs.getString(3)) ? "" : cs.getString(3));
                    g.setGroupLogo(TextUtils.isEmpty(cs.getString(4)) ? "" : cs.getString(4));
                    // Unlike the other MyForumBean readers there is no numeric check, so a
                    // non-numeric status throws, and the catch turns the whole result into null.
                    g.setStatus(TextUtils.isEmpty(cs.getString(5)) ? -1 : Integer.parseInt(cs.getString(5)));
                    g.setPermissionType((int) cs.getLong(6));
                    g.setGroupMemberCount((int) cs.getLong(7));
                    g.setUpdateTime(cs.getLong(15));
                    g.setPinyin(TextUtils.isEmpty(cs.getString(16)) ? "" : cs.getString(16));
                    groups.add(g);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return groups;

    }

    /**
     * Returns only the group feed ids of one card's active rows, in permission then newest-update
     * order; null when nothing matches or on error.
     */
    public List<String> getMyFeedIdsByFeedids(String cardFeedId) {
        List<String> groups = null;
        String strWhere = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName
                + "='1'";
        StringBuilder src = new StringBuilder(strWhere);

        src.append(" order by ").append(MyForumDao.Properties.PermissionType.columnName).append(" asc")
                .append(",").append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        // Selects just FeedId, so the value sits at position 0.
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", src.toString(), MyForumDao.Properties.FeedId.columnName);
        Cursor cs = null;
        try {
            SQLiteDatabase db = getDatabase(MyForumDao.class);
            cs = db.rawQuery(sql.toString(), new String[]{String.valueOf(cardFeedId)});
            if (cs != null && cs.getCount() > 0) {
                groups = new ArrayList<>();
                while (cs.moveToNext()) {
                    // Empty ids are dropped, so the list can be shorter than the row count.
                    if (!TextUtils.isEmpty(cs.getString(0))) {
                        groups.add(cs.getString(0));
                    }
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return groups;
    }

    /**
     * Group feed ids of all active rows over all cards, in permission then newest-update order;
     * unlike getMyFeedIdsByFeedids, empty or null ids are kept.
     */
    public List<String> findForumFeedIds() {
        String sql = "select " + MyForumDao.Properties.FeedId.columnName + " from ";
        sql += "my_forum";

        StringBuilder src = new StringBuilder(sql);
        String strWhere = " where " + MyForumDao.Properties.Status.columnName + "='1'";
        src.append(strWhere).append(" order by ").append(MyForumDao.Properties.PermissionType.columnName).append(" asc")
                .append(",").append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");

        SQLiteDatabase db = getDatabase(MyForumDao.class);
        Cursor cs = db.rawQuery(src.toString(), null);
        List<String> ret;
        try {
            ret = new ArrayList<>();
            if (cs != null && cs.getCount() > 0) {
                while (cs.moveToNext()) {
                    ret.add(cs.getString(0));
                }
            } else {
                // No rows returns null from inside try; the finally block still closes the cursor.
                return null;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "findGroupFeedId is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return ret;
    }

    /**
     * Permission type of the active row for this pair, or 0 when no active row matches or the read
     * fails.
     */
    public Integer getPermissionType(String cardFeedId, String groupFeedId) {
        Integer permissionType = 0;
        // Placeholders are FeedId then CardFeedId, so the argument array below lists groupFeedId
        // first, the reverse of the parameter order.
        String strWhere = " where " + MyForumDao.Properties.FeedId.columnName + "=? and " + MyForumDao.Properties.CardFeedId.columnName + "=? and "
                + MyForumDao.Properties.Status.columnName
                + "= '1'";
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", strWhere, MyForumDao.Properties.PermissionType.columnName);
        SQLiteDatabase db = getDatabase(MyForumDao.class);
        Cursor cs = db.rawQuery(sql.toString(), new String[]{String.valueOf(groupFeedId), String.valueOf(cardFeedId)});
        if (cs != null) {
            try {
                // Only the first matching row is read.
                if (cs.getCount() > 0 && cs.moveToNext()) {
                    permissionType = cs.getInt(0);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "findGroupFeedId is failed:" + e.getMessage());
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        if (cs != null) {
            cs.close();
        }
        return permissionType;
    }

}
