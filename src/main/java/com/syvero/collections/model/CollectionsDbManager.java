/*
 * Keeps a single collections content entry in the local database and reads it back. getInstance
 * creates the shared instance lazily and calls connectionToonDB on every call, not only on
 * creation. insertOrReplace writes through the generated CollectionsDao after clearing the table,
 * and getCollectionsFromDB reads the content column back with raw SQL.
 */
package com.syvero.collections.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.Collections;
import com.syvero.db.dao.entity.CollectionsDao;
import com.solvotec.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteStatement;

public class CollectionsDbManager extends BaseDao {

    private static CollectionsDbManager instance = null;

    private CollectionsDbManager() {

    }

    public static synchronized CollectionsDbManager getInstance() {
        if (null == instance) {

            synchronized (CollectionsDbManager.class) {
                if (null == instance) {
                    instance = new CollectionsDbManager();
                }
            }

        }
        instance.connectionToonDB();

        return instance;
    }

    @Override
    public void initAccess() {

    }

    public boolean insertOrReplace(Collections collections) {
        try {
            CollectionsDao ca = getSession(CollectionsDao.class).getCollectionsDao();
            // Clearing first leaves the table holding only the entry just written; an exception
            // from either step is printed and reported as false.
            ca.deleteAll();
            ca.insertOrReplaceInTx(collections);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Binds the content into parameter 1, substituting "0" for empty content; returns null when
     * either argument is null.
     */
    private SQLiteStatement bindVaules(
            SQLiteStatement statement, Collections collections) {
        if (null == statement || null == collections) {
            statement = null;
            return statement;
        }
        statement.clearBindings();
        statement.bindString(1,
                TextUtils.isEmpty(collections.getContent()) ? "0" : collections.getContent());

        return statement;
    }

    public String getCollectionsFromDB() {

        String sql = "select "
                + CollectionsDao.Properties.Content.columnName
                + " from collections";
        String id = "";

        Cursor cs = getDatabase(CollectionsDao.class).rawQuery(sql, null);
        if (cs != null) {

            try {
                // Each row overwrites id, so the result is the content of the last row read; with
                // no rows, or an empty value in that last row, it is the empty string.
                while (cs.moveToNext()) {
                    if (TextUtils.isEmpty(cs.getString(0))) {
                        id = "";
                    } else {
                        id = cs.getString(0);
                    }
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "getListByStatus is failed " + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }

        } else {
            if (cs != null) {
                cs.close();
            }
        }
        return id;

    }
}
