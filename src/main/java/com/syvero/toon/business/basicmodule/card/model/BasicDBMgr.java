/*
 * Lazily created singleton that runs raw queries against the database reached through the feed
 * DAO. getCursor returns an open cursor for arbitrary SQL, and getMyFeedId reads the feed id
 * column from a named table into a list. Each getInstance call runs connectionToonDB before
 * returning the instance.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class BasicDBMgr extends BaseDao {
    private static volatile BasicDBMgr mInstance;

    private BasicDBMgr() {}

    public static BasicDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (BasicDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new BasicDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Left empty because nothing here uses an access object, only the raw database.
     */
    @Override
    public void initAccess() {

    }
    /**
     * 根据sql语句query数据库
     *
     * @param sql
     * @return
     */
    public Cursor getCursor(String sql) {
        // Returns null for an empty statement or when the query throws; otherwise the cursor stays
        // open and the caller must close it.
        net.sqlcipher.Cursor cursor = null;
        if (!TextUtils.isEmpty(sql)) {
            SQLiteDatabase database = getDatabase(FeedDao.class);
            try {
                cursor = database.rawQuery(sql, null);
            } catch (Exception e) {
                ToonLog.log_e("database", "getCursor is failed:" + e.getMessage());
            }
        }
        return cursor;
    }

    /**
     * 查找本地已存储的我的名片FeedId
     *
     * @return
     */
    public List<String> getMyFeedId(String name, String where) {
        SQLiteDatabase db = getDatabase(FeedDao.class);
        List<String> list;
        Cursor cs = null;
        try {
            cs = db.query(name, new String[]{FeedDao.Properties.FeedId.columnName},
                    where, null, null, null, null);
            // No rows yields null rather than an empty list, so callers must check for null; the
            // finally block still closes the cursor.
            if (cs == null || cs.getCount() <= 0) {
                return null;
            }
            list = new ArrayList<>();
            while (cs.moveToNext()) {
                list.add(cs.getString(0));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedId is failed:" + e.getMessage());
            return null;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }
}
