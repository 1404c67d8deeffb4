/*
 * Singleton over the personal_interest table that answers one question with a raw parameterized
 * query: whether an interest name counts as existing for a given feed id.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.PersonalInterestDao;

public class PersionalInterestDBMgr extends BaseDao {

    private static volatile PersionalInterestDBMgr instance;

    private PersionalInterestDBMgr() {
    }

    public static PersionalInterestDBMgr getInstance() {
        if (instance == null) {
            synchronized (PersionalInterestDBMgr.class) {
                if (instance == null) {
                    instance = new PersionalInterestDBMgr();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {

    }

    public boolean isNameExist(String key, String feedId) {
        boolean isExistName = false;
        // Only the first matching row is read: true when its feed id is empty or equals the given
        // one, false when no row matches or it belongs to another feed. Example: name "x" saved
        // for feed "f1" gives true for "f1" and false for "f2".
        String str = "select " + PersonalInterestDao.Properties.FeedId.columnName + " from " +
                "personal_interest" + " where " + PersonalInterestDao.Properties.InterestName.columnName + "=?";

        Cursor cursor = getDatabase(PersonalInterestDao.class).rawQuery(str, new String[]{String.valueOf(key)});
        try {
            if (cursor != null && cursor.moveToNext()) {
                String existFeedId = cursor.getString(0);
                if (TextUtils.isEmpty(existFeedId)) {
                    isExistName = true;
                } else {
                    isExistName = TextUtils.equals(existFeedId, feedId);
                }
            }
        } catch (Exception e) {
            // Errors while reading the cursor leave the result false; the finally block closes the
            // cursor either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExistName;
    }
}
