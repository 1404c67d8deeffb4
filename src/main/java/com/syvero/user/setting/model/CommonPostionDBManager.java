/*
 * Local cache of a user's common positions in one database table, provided as a lazily created
 * singleton on top of BaseDao. addOrUpdateCommonPosition updates the row with the same common
 * location id or inserts a new one, and deleteCommonPosition removes rows by that id. The read
 * methods return all of a user's positions or their latest update time. Every getInstance call
 * runs connectionToonDB before returning, so always fetch the manager through it.
 */
package com.syvero.user.setting.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CommonLocationDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solvotec.logger.log.ToonLog;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用位置本地缓存表 (common_location)
 */
public class CommonPostionDBManager extends BaseDao {

    /**
     * The table name comes from the greenDAO entity, so the raw SQL here and the generated DAO
     * name the same table.
     */
    private static final String TABLE = CommonLocationDao.TABLENAME;

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CommonPostionDBManager mInstance;

    private CommonPostionDBManager() {
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each building one.
     */
    public static CommonPostionDBManager getInstance() {
        if (null == mInstance) {
            synchronized (CommonPostionDBManager.class) {
                if (null == mInstance) {
                    mInstance = new CommonPostionDBManager();
                }
            }
        }
        // This runs on every call, not only the first, so each caller gets the instance after
        // connectionToonDB has run.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * Rows with no id are ignored: the id is the match key of both paths.
     */
    public void addOrUpdateCommonPosition(TNPUserCommonPosition position) {
        if (position == null || TextUtils.isEmpty(position.getCommonLocationId())) {
            return;
        }
        // Locks the AbstractDao class object, the same monitor deleteCommonPosition uses. An
        // update and its follow-up insert therefore cannot interleave with another write through
        // this manager or any other code locking that class.
        synchronized (AbstractDao.class) {
            ContentValues values = new ContentValues();
            values.put(CommonLocationDao.Properties.Common_location_id.columnName, position.getCommonLocationId());
            values.put(CommonLocationDao.Properties.User_id.columnName, position.getUserId());
            values.put(CommonLocationDao.Properties.Name.columnName, position.getName());
            values.put(CommonLocationDao.Properties.Adcodes.columnName, position.getAdcodes());
            values.put(CommonLocationDao.Properties.Location_detail.columnName, position.getLocationDetail());
            values.put(CommonLocationDao.Properties.Location_coordinate.columnName, position.getLocationCoordinate());
            values.put(CommonLocationDao.Properties.Status.columnName, position.getStatus());
            values.put(CommonLocationDao.Properties.Create_time.columnName, position.getCreateTime());
            values.put(CommonLocationDao.Properties.Update_time.columnName, position.getUpdateTime());
            try {
                String where = CommonLocationDao.Properties.Common_location_id.columnName + "=?";
                // Update comes first, keyed by the id, and n counts the changed rows. For example,
                // the first save of id "a1" changes 0 rows and falls through to the insert; a
                // second save changes 1 row and skips the insert. The table thus holds one row per
                // id.
                int n = getDatabase(CommonLocationDao.class).update(TABLE, values, where,
                        new String[]{position.getCommonLocationId()});
                if (n <= 0) {
                    getDatabase(CommonLocationDao.class).insert(TABLE, null, values);
                }
            } catch (Exception e) {
                // Errors from the update or the insert are logged and swallowed; the caller gets
                // no signal that the save failed.
                ToonLog.log_e("database", "addOrUpdateCommonPosition is failed " + e);
            }
        }
    }

    public void deleteCommonPosition(String commonLocationId) {
        synchronized (AbstractDao.class) {
            // Unlike the other methods, this one has no catch, so a database error reaches the
            // caller.
            String sql = "delete from " + TABLE + " where "
                    + CommonLocationDao.Properties.Common_location_id.columnName + "=?";
            // String.valueOf turns a null id into the text "null", and that text is the value
            // matched.
            getDatabase(CommonLocationDao.class).execSQL(sql, new Object[]{String.valueOf(commonLocationId)});
        }
    }

    /**
     * Positions of the user; empty when there are none, null when the query fails.
     */
    public List<TNPUserCommonPosition> getCommonPositionInfoByUserId(String userId) {
        String where = " where " + CommonLocationDao.Properties.User_id.columnName + "=?";
        // The reads below take columns 0 to 7 in the order they are listed here. user_id is not
        // selected and is filled from the argument instead, so adding or reordering a column means
        // changing both places.
        String sql = DBUtils.buildSelectSql(TABLE, where,
                CommonLocationDao.Properties.Common_location_id.columnName,
                CommonLocationDao.Properties.Name.columnName,
                CommonLocationDao.Properties.Adcodes.columnName,
                CommonLocationDao.Properties.Location_detail.columnName,
                CommonLocationDao.Properties.Location_coordinate.columnName,
                CommonLocationDao.Properties.Status.columnName,
                CommonLocationDao.Properties.Create_time.columnName,
                CommonLocationDao.Properties.Update_time.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = getDatabase(CommonLocationDao.class).rawQuery(sql, new String[]{String.valueOf(userId)});
            List<TNPUserCommonPosition> list = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                TNPUserCommonPosition p = new TNPUserCommonPosition();
                p.setUserId(userId);
                p.setCommonLocationId(cursor.getString(0));
                p.setName(cursor.getString(1));
                p.setAdcodes(cursor.getString(2));
                p.setLocationDetail(cursor.getString(3));
                p.setLocationCoordinate(cursor.getString(4));
                p.setStatus(cursor.getString(5));
                p.setCreateTime(cursor.getString(6));
                p.setUpdateTime(cursor.getString(7));
                list.add(p);
            }
            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getCommonPositionInfoByUserId is failed " + e);
            // Returns null rather than an empty list on failure, so callers can tell a failed read
            // from a user with no positions.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Latest update time of the user's positions, "0" when there is none.
     */
    public String getCommonLocationUpdateTime(String userId) {
        String sql = "select max(" + CommonLocationDao.Properties.Update_time.columnName + ") from " + TABLE
                + " where " + CommonLocationDao.Properties.User_id.columnName + "=?";
        Cursor cursor = null;
        try {
            cursor = getDatabase(CommonLocationDao.class).rawQuery(sql, new String[]{String.valueOf(userId)});
            // max over no rows still yields one row holding NULL, which falls through to "0". So a
            // user with no rows gets "0", and one with rows gets the largest stored update time.
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getCommonLocationUpdateTime is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "0";
    }
}
