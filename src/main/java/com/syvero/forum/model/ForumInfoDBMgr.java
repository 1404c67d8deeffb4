/*
 * Caches per-feed group data in the "group_info" table, keyed by the feed id. Each kind of data is
 * stored as a Gson JSON string in its own column. The public add-or-update methods first check
 * whether a row exists for the feed id, then either update only the columns they have values for
 * or insert a new row. The readers select one column for the feed id and parse its JSON back into
 * the output type. getInstance must supply the instance, and most database failures are logged
 * rather than thrown.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.GroupInfoDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.logger.log.ToonLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * 群接口
 */
public class ForumInfoDBMgr extends BaseDao implements IRouter {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ForumInfoDBMgr mInstance;

    private ForumInfoDBMgr() {

    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * one.
     */
    public static ForumInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ForumInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ForumInfoDBMgr();
                }
            }
        }
        // Runs on every call, including when the instance already existed, so every caller passes
        // through connectionToonDB before using the database.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Required by IRouter; it does nothing here, so no setup happens beyond construction and
     * connectionToonDB.
     */
    @Override
    public void initAccess() {
    }

    /**
     * 群基础信息
     */
    private void insertGroupInfo(String feedId, TNPGroupOutputForm toonGroupInfo) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        try {
            // Builds the insert from the feed id, Data1, Data2 and RegisteredApps column names
            // through DBUtils; the statement binds by position, so index 1 is the feed id and
            // index 2 is Data1.
            StringBuilder sb = DBUtils.buildInsertSql("group_info",
                    GroupInfoDao.Properties.FeedId.columnName, GroupInfoDao.Properties.Data1.columnName, GroupInfoDao.Properties.Data2.columnName, GroupInfoDao.Properties.RegisteredApps.columnName);
            String sql = sb.toString();
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, feedId);
            // A null form is stored as an empty string rather than SQL NULL, so readers later
            // parse "" for this column.
            statement.bindString(2, toonGroupInfo == null ? "" : new Gson().toJson(toonGroupInfo));
            statement.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Rewrites only Data1 for the row whose feed id matches, leaving the recommend, app and member
     * columns as they were.
     */
    private void updateGroupInfo(String feedId, TNPGroupOutputForm toonGroup) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        ContentValues values = new ContentValues();
        if (toonGroup != null) {
            values.put(GroupInfoDao.Properties.Data1.columnName, new Gson().toJson(toonGroup));
        }
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            // With a null form the values are empty, so no UPDATE runs and the row keeps its
            // previous Data1.
            if (values.size() > 0) {
                db.update("group_info", values, whereClause, new String[]{
                        feedId
                });
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Inserts a new row holding only the feed id and Data2; this path is taken when no row exists
     * for the feed id.
     */
    private void insertGroupRecommend(String feedId, TNPToonAppListOutput recommend) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        try {
            StringBuilder sb = DBUtils.buildInsertSql("group_info",
                    GroupInfoDao.Properties.FeedId.columnName, GroupInfoDao.Properties.Data2.columnName);
            String sql = sb.toString();
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, feedId);
            // A null recommend is stored as an empty string, not SQL NULL.
            statement.bindString(2, recommend == null ? "" : new Gson().toJson(recommend));
            statement.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Rewrites only Data2 for the matching feed id; a null argument leaves the stored value
     * untouched.
     */
    private void updateGroupRecommend(String feedId, TNPToonAppListOutput toonGroup) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        ContentValues values = new ContentValues();
        if (toonGroup != null) {
            values.put(GroupInfoDao.Properties.Data2.columnName, new Gson().toJson(toonGroup));
        }
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            if (values.size() > 0) {
                db.update("group_info", values, whereClause, new String[]{
                        feedId
                });
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Inserts a new row with the feed id and the RegisteredApps column; a null list becomes an
     * empty string.
     */
    private void insertGroupRegisteredApp(String feedId, List<TNPGetListRegisterAppOutput> registeredApps) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        try {
            StringBuilder sb = DBUtils.buildInsertSql("group_info",
                    GroupInfoDao.Properties.FeedId.columnName, GroupInfoDao.Properties.RegisteredApps.columnName);
            String sql = sb.toString();
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, feedId);
            statement.bindString(2, registeredApps == null ? "" : new Gson().toJson(registeredApps));
            statement.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Unlike the insert path, an empty list is skipped as well as null. If the list is empty and a
     * row exists, the old apps stay stored. If no row exists, the insert path stores Gson's "[]".
     */
    private void updateGroupRegisteredApp(String feedId, List<TNPGetListRegisterAppOutput> registeredApps) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        ContentValues values = new ContentValues();
        if (registeredApps != null && registeredApps.size() > 0) {
            values.put(GroupInfoDao.Properties.RegisteredApps.columnName, new Gson().toJson(registeredApps));
        }
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            if (values.size() > 0) {
                db.update("group_info", values, whereClause, new String[]{
                        feedId
                });
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateToonGroup is failed:" + e.getMessage());
        }
    }

    /**
     * Takes a database, a compiled statement and SQL text that may each be null, and builds
     * whichever is missing. A caller could therefore reuse one statement across rows, while
     * insertOrUpdateGroupMember passes null for all three.
     */
    private void insertGroupMember(SQLiteDatabase db, SQLiteStatement statement, String sql, String feedId, String data3, TNPGroupCardListOutput data4) {
        if (db == null) {
            db = getDatabase(GroupInfoDao.class);
        }
        try {
            // Builds the SQL only when none is given, targeting the feed id, GroupMemberCount and
            // GroupMember columns in that bind order.
            if (TextUtils.isEmpty(sql)) {
                sql = DBUtils.buildInsertSql("group_info",
                        GroupInfoDao.Properties.FeedId.columnName, GroupInfoDao.Properties.GroupMemberCount.columnName,GroupInfoDao.Properties.GroupMember.columnName).toString();

            }
            if (statement == null) {
                statement = db.compileStatement(sql);
            }

            statement.bindString(1, feedId);
            // data3 is already a String, yet it goes through Gson, which stores it as a quoted
            // JSON string: for example 5 becomes "5" including the quote marks.
            statement.bindString(2, data3 == null ? "" : new Gson().toJson(data3));
            statement.bindString(3, data4 == null ? "" : new Gson().toJson(data4));
            statement.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertGroupMember is failed:" + e.getMessage());
        }
    }

    /**
     * Update counterpart of insertGroupMember. Each of GroupMemberCount and GroupMember is written
     * only when its argument is non-null, so passing just one leaves the other column unchanged.
     */
    private void updateGroupMember(SQLiteDatabase db, String feedId, String data3, TNPGroupCardListOutput data4) {
        if (db == null) {
            db = getDatabase(GroupInfoDao.class);
        }
        ContentValues values = new ContentValues();
        if (data3 != null) {
            // Gson quotes the string here as well, so the stored form matches what
            // insertGroupMember writes.
            values.put(GroupInfoDao.Properties.GroupMemberCount.columnName, new Gson().toJson(data3));
        }

        if (data4 != null) {
            values.put(GroupInfoDao.Properties.GroupMember.columnName, new Gson().toJson(data4));
        }
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            if (values.size() > 0) {
                db.update("group_info", values, whereClause, new String[]{
                        feedId
                });
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupMember is failed:" + e.getMessage());
        }
    }

    /**
     * Same shape as insertGroupMember but writes the Data3 and Data4 columns. getGroupMember reads
     * Data4 back whenever isOpen is not "1".
     */
    private void insertGroupAppMember(String feedId, String data3, TNPGroupCardListOutput data4) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        try {
            StringBuilder sb = DBUtils.buildInsertSql("group_info",
                    GroupInfoDao.Properties.FeedId.columnName, GroupInfoDao.Properties.Data3.columnName, GroupInfoDao.Properties.Data4.columnName);
            String sql = sb.toString();
            SQLiteStatement statement = db.compileStatement(sql);
            statement.bindString(1, feedId);
            // Binding order matters: index 2 is Data3 and index 3 is Data4, matching the column
            // order passed to buildInsertSql.
            statement.bindString(2, data3 == null ? "" : new Gson().toJson(data3));
            statement.bindString(3, data4 == null ? "" : new Gson().toJson(data4));
            statement.executeInsert();
        } catch (Exception e) {
            ToonLog.log_e("database", "insertGroupAppMember is failed:" + e.getMessage());
        }
    }

    /**
     * Writes Data3 and/or Data4 for an existing row; null arguments leave their column unchanged,
     * and if both are null nothing runs.
     */
    private void updateGroupAppMember(String feedId, String data3, TNPGroupCardListOutput data4) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        ContentValues values = new ContentValues();
        if (data3 != null) {
            values.put(GroupInfoDao.Properties.Data3.columnName, new Gson().toJson(data3));
        }

        if (data4 != null) {
            values.put(GroupInfoDao.Properties.Data4.columnName, new Gson().toJson(data4));
        }
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            if (values.size() > 0) {
                db.update("group_info", values, whereClause, new String[]{
                        feedId
                });
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupAppMember is failed:" + e.getMessage());
        }
    }
    /**
     * Stores the flag in MemberIsPublic through Gson, so "1" is written with its quote marks. It
     * only updates; a feed id with no row gets no row.
     */
    private void updateMemberIsOpen(String groupId, String isOpen){
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        ContentValues values = new ContentValues();
        if (isOpen != null) {
            values.put(GroupInfoDao.Properties.MemberIsPublic.columnName, new Gson().toJson(isOpen));
        }
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            if (values.size() > 0) {
                db.update("group_info", values, whereClause, new String[]{
                        groupId
                });
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupAppMember is failed:" + e.getMessage());
        }
    }
    /**
     * Removes every row for the feed id. This call is not wrapped in try, so a database exception
     * reaches the caller.
     */
    public void deleteGroupInfo(String feedID) {
        SQLiteDatabase db = getDatabase(GroupInfoDao.class);
        String whereClause = GroupInfoDao.Properties.FeedId.columnName + "=?";
        db.delete("group_info", whereClause, new String[]{
                feedID
        });
    }

    /**
     * Reads Data1 for the feed id and parses it into a TNPGroupOutputForm. It returns null when no
     * row exists, when the cursor is null or when parsing fails.
     */
    public TNPGroupOutputForm getData1(String feedId) {
        String tablename = "group_info";
        StringBuilder allSqlSb = getSelectSql(GroupInfoDao.Properties.Data1.columnName);
        allSqlSb.append(" where ");
        // Appends the qualified feed id column and a placeholder, so the feed id is bound as an
        // argument rather than spliced into the SQL.
        DBUtils.buildColumn(allSqlSb, tablename, GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cs = null;
        TNPGroupOutputForm toonGroups = null;
        try {
            String allSql = allSqlSb.toString();
            SQLiteDatabase mDb = getDatabase(GroupInfoDao.class);
            cs = mDb.rawQuery(allSql, new String[]{String.valueOf(feedId)});
            if (cs == null) {
                return null;
            }
            // If several rows share the feed id, each is parsed in turn and only the last one is
            // returned.
            while (cs.moveToNext()) {
                Gson gson = new Gson();
                Type listType = new TypeToken<TNPGroupOutputForm>() {
                }.getType();
                // A column holding the empty string that the insert paths write for null input
                // parses to null through Gson.
                toonGroups = gson.fromJson(cs.getString(0), listType);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyGroupsList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return toonGroups;
    }

    /**
     * Starts from an empty list, so a feed id with no row returns an empty list. A null cursor or
     * an exception returns null instead, and callers must handle both.
     */
    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        String tablename = "group_info";
        StringBuilder allSqlSb = getSelectSql(GroupInfoDao.Properties.RegisteredApps.columnName);
        allSqlSb.append(" where ");
        DBUtils.buildColumn(allSqlSb, tablename, GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cs = null;
        List<TNPGetListRegisterAppOutput> outputs = new ArrayList<>();
        try {
            String allSql = allSqlSb.toString();
            SQLiteDatabase mDb = getDatabase(GroupInfoDao.class);
            cs = mDb.rawQuery(allSql, new String[]{String.valueOf(feedId)});
            if (cs == null) {
                return null;
            }
            while (cs.moveToNext()) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                }.getType();
                // The TypeToken keeps the generic element type, so Gson builds
                // TNPGetListRegisterAppOutput objects rather than maps.
                outputs = gson.fromJson(cs.getString(0), listType);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyGroupsList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return outputs;
    }

    /**
     * Reads Data2 for the feed id into a TNPToonAppListOutput. It returns null for no row, a null
     * cursor or a parse error, and the last row wins on duplicates.
     */
    public TNPToonAppListOutput getGroupRecommend(String feedId) {
        String tablename = "group_info";
        StringBuilder allSqlSb = getSelectSql(GroupInfoDao.Properties.Data2.columnName);
        allSqlSb.append(" where ");
        DBUtils.buildColumn(allSqlSb, tablename, GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cs = null;
        TNPToonAppListOutput toonGroups = null;
        try {
            String allSql = allSqlSb.toString();
            SQLiteDatabase mDb = getDatabase(GroupInfoDao.class);
            cs = mDb.rawQuery(allSql, new String[]{String.valueOf(feedId)});
            if (cs == null) {
                return null;
            }
            while (cs.moveToNext()) {
                Gson gson = new Gson();
                Type listType = new TypeToken<TNPToonAppListOutput>() {
                }.getType();
                toonGroups = gson.fromJson(cs.getString(0), listType);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyGroupAppList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return toonGroups;
    }

    /**
     * Produces "SELECT <column> from group_info" with the column formatted by DBUtils.buildColumn;
     * callers must append their own where clause.
     */
    private StringBuilder getSelectSql(String column) {
        String tablename = "group_info";
        StringBuilder allSqlSb = new StringBuilder("SELECT ");
        DBUtils.buildColumn(allSqlSb, tablename, column);
        allSqlSb.append(" from ").append(tablename);
        return allSqlSb;
    }

    /**
     * Returns true when at least one row has this feed id. A null cursor or any exception counts
     * as false, which sends the add-or-update methods down their insert path.
     */
    private boolean IsFeedIdExist(String groupID) {
        String tablename = "group_info";
        String column = GroupInfoDao.Properties.FeedId.columnName;
        String whereSQL = " where " + column + "=?";
        Cursor cs = null;
        try {
            String allSql = DBUtils.buildSelectSql(tablename, whereSQL, column).toString();
            SQLiteDatabase mDb = getDatabase(GroupInfoDao.class);
            cs = mDb.rawQuery(allSql, new String[]{String.valueOf(groupID)});
            if (cs == null) {
                return false;
            }
            // moveToFirst reports whether the result has a row; finally still closes the cursor
            // after this return.
            return cs.moveToFirst();
        } catch (Exception e) {
            ToonLog.log_e("database", "IsGroupFeedIdExist is failed " + e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return false;
    }

    /**
     * Checks first and then chooses a path. An existing row gets only Data1 replaced, while a new
     * row gets the feed id and Data1 through insertGroupInfo.
     */
    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm forumOutput) {
        if (IsFeedIdExist(feedId)) {
            // Goes through getInstance, which runs connectionToonDB again before the write.
            ForumInfoDBMgr.getInstance().updateGroupInfo(feedId, forumOutput);
        } else {
            ForumInfoDBMgr.getInstance().insertGroupInfo(feedId, forumOutput);
        }
    }

    /**
     * Same check-then-write flow for Data2; a null recommend leaves an existing row's Data2
     * unchanged but inserts "" into a new row.
     */
    public void addOrUpdateGroupRecommend(String feedId, TNPToonAppListOutput recommend) {
        if (IsFeedIdExist(feedId)) {
            ForumInfoDBMgr.getInstance().updateGroupRecommend(feedId, recommend);
        } else {
            ForumInfoDBMgr.getInstance().insertGroupRecommend(feedId, recommend);
        }
    }

    /**
     * Same flow for RegisteredApps; see updateGroupRegisteredApp for how an empty list is treated
     * differently on each path.
     */
    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> registeredApps) {
        if (IsFeedIdExist(feedId)) {
            ForumInfoDBMgr.getInstance().updateGroupRegisteredApp(feedId, registeredApps);
        } else {
            ForumInfoDBMgr.getInstance().insertGroupRegisteredApp(feedId, registeredApps);
        }
    }

    /**
     * Upserts GroupMemberCount and GroupMember. The insert path passes null for the database,
     * statement and SQL, so insertGroupMember builds all three itself.
     */
    public void insertOrUpdateGroupMember(String feedId,String Data3,TNPGroupCardListOutput Data4){
        if (IsFeedIdExist(feedId)) {
            ForumInfoDBMgr.getInstance().updateGroupMember(null, feedId, Data3, Data4);
        } else {
            ForumInfoDBMgr.getInstance().insertGroupMember(null, null, null, feedId, Data3, Data4);
        }
    }

    /**
     * Its update path and its insert path both write Data3 and Data4.
     */
    public void insertOrUpdateGroupAppMember(String feedId,String Data3,TNPGroupCardListOutput Data4){
        if (IsFeedIdExist(feedId)) {
            ForumInfoDBMgr.getInstance().updateGroupAppMember(feedId, Data3, Data4);
        } else {
            ForumInfoDBMgr.getInstance().insertGroupAppMember(feedId, Data3, Data4);
        }
    }
    /**
     * Chooses the column from isOpen. Exactly "1" reads GroupMember; any other value, null
     * included, reads Data4, which holds what insertOrUpdateGroupAppMember stored.
     */
    public TNPGroupCardListOutput getGroupMember(String feedId,String isOpen){
        String tablename = "group_info";
        StringBuilder allSqlSb = new StringBuilder();

        // TextUtils.equals tolerates null, so a null isOpen does not throw and falls to the Data4
        // branch.
        if (TextUtils.equals(isOpen,"1")){
            allSqlSb = getSelectSql(GroupInfoDao.Properties.GroupMember.columnName);
            allSqlSb.append(" where ");
        }else{
            allSqlSb = getSelectSql(GroupInfoDao.Properties.Data4.columnName);
            allSqlSb.append(" where ");
        }
        DBUtils.buildColumn(allSqlSb, tablename, GroupInfoDao.Properties.FeedId.columnName).append("=?");
        Cursor cs = null;
        TNPGroupCardListOutput toonGroups = null;
        try {
            String allSql = allSqlSb.toString();
            SQLiteDatabase mDb = getDatabase(GroupInfoDao.class);
            cs = mDb.rawQuery(allSql, new String[]{String.valueOf(feedId)});
            if (cs == null) {
                return null;
            }
            // As in the other readers, the last matching row wins, and null is returned when no
            // row matches.
            while (cs.moveToNext()) {
                Gson gson = new Gson();
                Type listType = new TypeToken<TNPGroupCardListOutput>() {
                }.getType();
                toonGroups = gson.fromJson(cs.getString(0), listType);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyGroupMemberList is failed:" + e);
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return toonGroups;
    }

    /**
     * Public entry to updateMemberIsOpen, reached through getInstance so connectionToonDB runs
     * first.
     */
    public void updateGroupMemberIsOpen(String groupId,String isOpen){
        ForumInfoDBMgr.getInstance().updateMemberIsOpen(groupId,isOpen);

    }

}
