/*
 * Stores staff feed rows in a local database table and reads them back per company; each row pairs
 * a feed id with a company id and a use status. The singleton is created lazily and reconnects on
 * every getInstance call. Inserts go through a GreenDAO access object that is created on demand,
 * while updates and the full-company read use compiled or raw SQL on the session's database.
 * Status reads use the access object once it exists and otherwise fall back to a raw cursor.
 * Update and read failures are logged, not thrown, so callers may receive an empty list.
 */
package com.syvero.toon.business.company.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.StaffFeed;
import com.syvero.db.dao.entity.StaffFeedDao;
import com.syvero.db.interfaces.IDBAccess;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class StaffFeedDBMgr extends BaseDao {
    private static final String TAG = "StaffFeedDBMgr";
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile StaffFeedDBMgr mInstance;

    /**
     * Both filters use bind placeholders, and the status filter is an exact string match on the
     * stored value.
     */
    private static final String SELECTSQLWHERE = " WHERE " +
            StaffFeedDao.Properties.ComId.columnName + "=? AND " + StaffFeedDao.Properties.UseStatus.columnName + "=?";

    private static final String SELECTSQLWHERENOSTATUS = " WHERE " +
            StaffFeedDao.Properties.ComId.columnName + "=?";

    private IDBAccess<StaffFeed, String> mStaffFeedAccess;

    /**
     * 获取StaffFeedDBMgr实例
     */
    public static StaffFeedDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (StaffFeedDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new StaffFeedDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 关闭数据库连接
     */
    public static void closeDB() {
        // Closes both the plain and the encrypted database, but only after an instance has been
        // created.
        if (mInstance != null) {
            ToonDB.close();
            ToonEncryDB.close();
        }
    }

    @Override
    public void initAccess() {
        mStaffFeedAccess = new GreenDaoAccess<StaffFeed, String>(getSession(StaffFeedDao.class).getStaffFeedDao());

    }

    /**
     * 插入数据
     */
    public void addStaffFeeds(List<StaffFeed> staffFeeds, String comId) {
        // Writes nothing for a null or empty list or an empty company id.
        if (staffFeeds == null || staffFeeds.size() == 0 || TextUtils.isEmpty(comId)) {
            return;
        }
        if (mStaffFeedAccess == null) {
            initAccess();
        }
        List<StaffFeed> datas = new ArrayList<>();
        for (StaffFeed e : staffFeeds) {
            // New rows are built instead of reusing the inputs, so the comId argument replaces any
            // company id the inputs carry, and both reserved columns are set to empty strings.
            StaffFeed staffFeed = new StaffFeed();
            staffFeed.setFeedId(e.getFeedId());//用户feedId
            staffFeed.setComId(comId);
            // For example, an input with status "3" is stored as "0,3" and one with status "1" is
            // stored as "1"; a later status lookup must pass "0,3" to find rows of the first kind.
            if (TextUtils.equals("0", e.getUseStatus()) || TextUtils.equals("3", e.getUseStatus())) {
                // 状态0和3合并存为"0,3"
                staffFeed.setUseStatus("0,3");
            } else {
                staffFeed.setUseStatus(e.getUseStatus());
            }
            staffFeed.setReserved1("");
            staffFeed.setReserved2("");
            datas.add(staffFeed);
        }
        // All rows are written in one transaction, and each replaces any existing row with the
        // same key.
        mStaffFeedAccess.insertOrReplaceInTx(datas);
    }

    /**
     * 通过成员id更新数据
     */
    public void updateStaffFeeds(String feedId, String userstatus) {
        StaffFeedDao dao = getSession(StaffFeedDao.class).getStaffFeedDao();
        SQLiteDatabase sqLiteDatabase = getDatabase(StaffFeedDao.class);
        SQLiteStatement statement = null;
        try {
            StringBuilder stringSql = DBUtils.buildUpdateSql(dao.getTablename(),
                    new String[]{StaffFeedDao.Properties.FeedId.columnName}, StaffFeedDao.Properties.UseStatus.columnName);
            statement = sqLiteDatabase.compileStatement(stringSql.toString());
            // The status is bound first and the feed id second, so the built statement must place
            // its placeholders in that order. Only the feed id column is given for matching; no
            // company id is bound.
            statement.bindString(1, userstatus);
            statement.bindString(2, feedId);
            statement.executeUpdateDelete();
        } catch (SQLException e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        } catch (IllegalStateException e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 获取指定公司下的成员通过状态进行查询
     */
    public List<StaffFeed> getStaffFeedsWithStatus(String comId, String userStatus) {
        StaffFeedDao dao = getSession(StaffFeedDao.class).getStaffFeedDao();
        SQLiteDatabase sqLiteDatabase = getDatabase(StaffFeedDao.class);
        List<StaffFeed> datas = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Once addStaffFeeds has created the access object, the query goes through it. Before
            // that, a raw cursor query maps only the feed id, company id and status columns.
            if (mStaffFeedAccess != null) {
                datas = mStaffFeedAccess.queryRaw(SELECTSQLWHERE, new String[]{comId, userStatus});
            } else {
                StringBuilder stringSql = DBUtils.buildSelectSql(dao.getTablename(), SELECTSQLWHERE);
                cursor = sqLiteDatabase.rawQuery(stringSql.toString(), new String[]{comId, userStatus});
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        StaffFeed staffFeed = new StaffFeed();
                        staffFeed.setFeedId(cursor.getString(cursor.getColumnIndex(StaffFeedDao.Properties.FeedId.columnName)));
                        staffFeed.setComId(cursor.getString(cursor.getColumnIndex(StaffFeedDao.Properties.ComId.columnName)));
                        staffFeed.setUseStatus(cursor.getString(cursor.getColumnIndex(StaffFeedDao.Properties.UseStatus.columnName)));
                        datas.add(staffFeed);
                    }
                }
            }
        } catch (SQLException e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        } catch (IllegalStateException e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        } catch (Exception e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // On a caught failure the list holds the rows read before the failure, and it is empty if
        // the access-object query failed.
        return datas;
    }

    /**
     * 获取指定公司下的所有成员id
     */
    public List<StaffFeed> getStaffFeedsAll(String comId) {
        StaffFeedDao dao = getSession(StaffFeedDao.class).getStaffFeedDao();
        SQLiteDatabase sqLiteDatabase = getDatabase(StaffFeedDao.class);
        List<StaffFeed> datas = new ArrayList<>();
        try {
            StringBuilder stringSql = DBUtils.buildSelectSql(dao.getTablename(), SELECTSQLWHERENOSTATUS);
            // Always uses a raw cursor, even when the access object exists. Only SQLException and
            // IllegalStateException are caught here; any other exception reaches the caller.
            Cursor cursor = sqLiteDatabase.rawQuery(stringSql.toString(), new String[]{comId});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    StaffFeed staffFeed = new StaffFeed();
                    staffFeed.setFeedId(cursor.getString(cursor.getColumnIndex(StaffFeedDao.Properties.FeedId.columnName)));
                    staffFeed.setComId(cursor.getString(cursor.getColumnIndex(StaffFeedDao.Properties.ComId.columnName)));
                    staffFeed.setUseStatus(cursor.getString(cursor.getColumnIndex(StaffFeedDao.Properties.UseStatus.columnName)));
                    datas.add(staffFeed);
                }
                cursor.close();
            }
        } catch (SQLException e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        } catch (IllegalStateException e) {
            ToonLog.log_e("database", "updateStaffFeeds is failed:" + e.getMessage());
        }
        return datas;
    }

}
