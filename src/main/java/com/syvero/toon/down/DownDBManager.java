/*
 * Stores and reads per-URL download progress rows in the downinfo table, through the database
 * handle BaseDao gives for DownInfoDao. Each row holds url, start, now and length columns, and
 * every where clause matches on url. queryDownData calls IsFeedIdExist first, so one lookup runs
 * two selects. The check, insert, update and query methods catch exceptions and return false, null
 * or nothing, while deleteInfo lets database errors reach its caller.
 */
package com.syvero.toon.down;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.DownInfo;
import com.syvero.db.dao.entity.DownInfoDao;
import com.syvero.db.utils.DBUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class DownDBManager extends BaseDao {

    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static DownDBManager instance = null;

    private DownDBManager() {

    }

    /**
     * connectionToonDB runs on every call, not only when the instance is first created, so each
     * caller goes through it before using the DAO.
     */
    public synchronized static DownDBManager getInstance() {
        if (instance == null) {
            instance = new DownDBManager();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * 判断该url的下载记录是否已存在
     * false: 不存在 ， true: 存在
     * @param url
     * @return
     */
    public boolean IsFeedIdExist(String url) {
        boolean state = false;
        String columnName = DownInfoDao.Properties.Url.columnName;
        String WhereClause = " where " + columnName + "=?";
        Cursor cursor = null;
        try {
            // Selects only the url column for rows whose url equals the argument; any returned row
            // makes the result true, so duplicate rows still give true.
            cursor = getDatabase(DownInfoDao.class).rawQuery(
                    DBUtils.buildSelectSql("downinfo", WhereClause,
                            columnName).toString(), new String[]{url});
            if (cursor == null) {
                return false;
            } else {
                if (cursor.moveToFirst()) {
                    state =  true;
                } else {
                    state = false;
                }
            }
        } catch (Exception e) {
            // A query failure is reported as false, the same answer as a missing row.
            e.getStackTrace();
            return false;
        } finally {
            // Closing in finally releases the cursor on the found, not-found and exception paths
            // alike.
            if (cursor != null) {
                cursor.close();
            }

        }
        return state;
    }

    /**
     * 添加一条新的数据
     *
     * @param mDownLoad
     */
    public void insertInfo(String url,DownInfo mDownLoad) {
        // A null or empty url skips the insert without notice; no existence check is made here.
        if (!TextUtils.isEmpty(url)) {
            SQLiteStatement stmt = null;
            SQLiteDatabase db = getDatabase(DownInfoDao.class);

            try {
                stmt = db.compileStatement(DBUtils.buildInsertSql(
                        "downinfo",
                        DownInfoDao.Properties.Url.columnName,
                        DownInfoDao.Properties.Start.columnName,
                        DownInfoDao.Properties.Now.columnName,
                        DownInfoDao.Properties.Length.columnName).toString());

                // Bind indexes 1 to 4 follow the order the column names are passed to
                // buildInsertSql. The url stored is the one inside mDownLoad, while the url
                // argument only decides whether the insert runs.
                stmt.bindString(1, mDownLoad.getUrl());
                stmt.bindLong(2,  mDownLoad.getStart());
                stmt.bindLong(3,   mDownLoad.getNow());
                stmt.bindLong(4, mDownLoad.getLength());
                stmt.executeInsert();
            } catch (Exception e) {
                // A failed insert is dropped without notice; the finally block still closes the
                // compiled statement.
                e.getStackTrace();
            } finally {
                if (stmt != null)
                    stmt.close();
            }

        }

    }

    /**
     * Overwrites only the now column with finished for every row whose url matches, leaving start
     * and length as inserted; a url with no row updates nothing, and errors are swallowed.
     */
    public void updateInfo(String url,int finished){
        SQLiteDatabase db = getDatabase(DownInfoDao.class);
        ContentValues values = new ContentValues();
        values.put(DownInfoDao.Properties.Now.columnName, finished);
        String whereClause = DownInfoDao.Properties.Url.columnName
                + "=?";
        try {
            if (values.size() > 0) {
                db.update("downinfo",
                        values, whereClause, new String[] { url });
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public void deleteInfo(String url) {
        if (!TextUtils.isEmpty(url)) {
            SQLiteDatabase db = getDatabase(DownInfoDao.class);
            String whereClause = DownInfoDao.Properties.Url.columnName
                    + "=?";
            // No try block surrounds this delete, so database errors propagate to the caller.
            db.delete("downinfo", whereClause,
                    new String[]{url});
        }
    }

    /**
     * 查询该url的下载记录，不存在或出错时返回null
     *
     * @param url
     * @return
     */
    public DownInfo queryDownData(String url){
        DownInfo mDownLoad = null;
        // A url with no row returns null here without building the four-column query.
        if(IsFeedIdExist(url)){
            String columnName = DownInfoDao.Properties.Url.columnName;
            String WhereClause = " where " + columnName + "=?";
            Cursor cursor = null;
            try {
                // Columns are selected as url, start, now, length, which is the index order read
                // below.
                cursor = getDatabase(DownInfoDao.class).rawQuery(
                        DBUtils.buildSelectSql(
                                "downinfo",
                                WhereClause,
                                columnName,
                                DownInfoDao.Properties.Start.columnName,
                                DownInfoDao.Properties.Now.columnName,
                                DownInfoDao.Properties.Length.columnName)
                                .toString(), new String[]{url});
                if (cursor == null) {
                    return mDownLoad;
                } else {
                    // Only the first matching row is used; start and now are read with getInt,
                    // length with getLong.
                    if (cursor.moveToFirst()) {
                        mDownLoad = new DownInfo();
                        mDownLoad.setUrl(cursor.getString(0));
                        mDownLoad.setStart(cursor.getInt(1));
                        mDownLoad.setNow(cursor.getInt(2));
                        mDownLoad.setLength(cursor.getLong(3));
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                // An error while reading discards any partly filled object, so the caller gets
                // null.
                mDownLoad = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }

        return mDownLoad;
    }
}
