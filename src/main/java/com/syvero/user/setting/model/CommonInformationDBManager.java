/*
 * Caches a user's common phrases in the common_information table through a singleton, which calls
 * connectionToonDB on every getInstance. Writes lock on the greenDAO AbstractDao class, so they
 * serialize with other code that takes that lock; reads take no lock. addOrUpdateCommonInformation
 * chooses insert or update by querying isExist first. findInfoByUserId reads rows back through
 * cusor2Tnp, whose column indexes depend on the select's column order.
 */
package com.syvero.user.setting.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.CommonInformation;
import com.syvero.db.dao.entity.CommonInformationDao;
import com.syvero.db.interfaces.IDBAccess;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 常用语本地缓存表
 */
public class CommonInformationDBManager extends BaseDao {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile CommonInformationDBManager mInstance;
    private IDBAccess<CommonInformation, Long> mCommonInformationAccess;

    private CommonInformationDBManager() {

    }

    public static CommonInformationDBManager getInstance() {
        if (null == mInstance) {
            synchronized (CommonInformationDBManager.class) {
                if (null == mInstance) {
                    mInstance = new CommonInformationDBManager();
                }
            }
        }
        // Runs outside the lock on every call, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mCommonInformationAccess = new GreenDaoAccess<>(getSession(CommonInformationDao.class).getCommonInformationDao());
    }


    public void deleteCommonInfomation(String commonInformationId) {
        // Locks the AbstractDao class, not this instance, so the delete serializes with the insert
        // and update below.
        synchronized (AbstractDao.class) {
            String sql = "delete from "
                    + "common_information" + " where " + CommonInformationDao.Properties.Common_information_id.columnName
                    + "=?";
            // id is bound as its string form, so a null id matches 'null' as before
            getDatabase(CommonInformationDao.class).execSQL(sql, new Object[]{String.valueOf(commonInformationId)});
        }
    }


    /**
     * Selects only the id column for matching rows and returns true if there is a first row. A
     * query error is logged and yields false. A null id is bound as the text 'null'.
     */
    public boolean isExist(String commonInformationId) {
        boolean result = false;
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(" where ")
                .append(CommonInformationDao.Properties.Common_information_id.columnName)
                .append("=?");
        String sql = DBUtils.buildSelectSql("common_information", whereClause.toString(), CommonInformationDao.Properties.Id.columnName).toString();
        Cursor cs = getDatabase(CommonInformationDao.class).rawQuery(sql, new String[]{String.valueOf(commonInformationId)});
        try {
            if (cs != null && cs.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "IsFeedExist is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    public long addCommonInformation(TNPUserCommonInfo info) {
        synchronized (AbstractDao.class) {
            long result = -1;
            ContentValues values = buildValuesWithInfo(info);
            // The try is this if's only body, so null values skips straight to returning -1.
            if (values != null)
                try {
                    result = getDatabase(CommonInformationDao.class).insert("common_information", null,
                            values);
                } catch (Exception e) {
                    ToonLog.log_e("database", "addCommonInformation is failed " + e);
                }
            return result;
        }
    }


    /**
     * Updates the rows whose common_information_id equals info's, and returns update's result, or
     * -1 when info is null or update throws.
     */
    public long updateCommonInformation(TNPUserCommonInfo info) {
        synchronized (AbstractDao.class) {
            long result = -1;
            ContentValues values = buildValuesWithInfo(info);
            // values is null only when info is null, so this check also guards the
            // info.getCommonInformationId() call below.
            if (values != null) {
                String whereClause = CommonInformationDao.Properties.Common_information_id.columnName + "=?";
                try {
                    result = getDatabase(CommonInformationDao.class).update("common_information",
                            values,
                            whereClause, new String[]{String.valueOf(info.getCommonInformationId())});
                } catch (Exception e) {
                    ToonLog.log_e("database", "updateCommonInfomration is failed " + e);
                }
            }
            return result;
        }
    }


    /**
     * Ignores a null entity or an empty id; the result of the write is discarded.
     */
    public void addOrUpdateCommonInformation(TNPUserCommonInfo entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getCommonInformationId())) {
            if (isExist(entity.getCommonInformationId()))
                updateCommonInformation(entity);
            else
                addCommonInformation(entity);
        }
    }


    public List<TNPUserCommonInfo> findInfoByUserId(String userId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(" where ").append(CommonInformationDao.Properties.User_id.columnName)
                .append("=?");
        // This column order is what cusor2Tnp reads by index: id, content, simple name, create
        // time, update time, status. user_id is used to filter but is never read back.
        String sql = DBUtils.buildSelectSql("common_information", whereClause.toString(), CommonInformationDao.Properties.Common_information_id.columnName, CommonInformationDao.Properties.Content.columnName
                , CommonInformationDao.Properties.Simple_name.columnName, CommonInformationDao.Properties.Create_time.columnName, CommonInformationDao.Properties.Update_time.columnName, CommonInformationDao.Properties.Status.columnName).toString();
        Cursor cursor = getDatabase(CommonInformationDao.class).rawQuery(sql, new String[]{String.valueOf(userId)});
        try {
            // A non-null cursor always yields a list, empty when nothing matches; null comes back
            // only for a null cursor or a read that throws.
            if (cursor != null) {
                List<TNPUserCommonInfo> infos = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TNPUserCommonInfo info = cusor2Tnp(cursor);
                    infos.add(info);
                }
                return infos;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "findInfoByUserId is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Returns null for null info, and callers then skip the write. Content and simple name are put
     * only when non-empty, so an update with empty content leaves the stored content as it was.
     */
    private ContentValues buildValuesWithInfo(TNPUserCommonInfo info) {
        if (info == null)
            return null;
        ContentValues contentValues = new ContentValues();
        contentValues.put(CommonInformationDao.Properties.Common_information_id.columnName, info.getCommonInformationId());
        contentValues.put(CommonInformationDao.Properties.User_id.columnName, info.getUserId());
        if (!TextUtils.isEmpty(info.getContent())) {
            contentValues.put(CommonInformationDao.Properties.Content.columnName, info.getContent());
        }
        if (!TextUtils.isEmpty(info.getSimpleName())) {
            contentValues.put(CommonInformationDao.Properties.Simple_name.columnName, info.getSimpleName());
        }
        contentValues.put(CommonInformationDao.Properties.Create_time.columnName, info.getCreateTime());
        contentValues.put(CommonInformationDao.Properties.Update_time.columnName, info.getUpdateTime());
        contentValues.put(CommonInformationDao.Properties.Status.columnName, info.getStatus());
        return contentValues;
    }


    // column order follows the select in findInfoByUserId
    private TNPUserCommonInfo cusor2Tnp(Cursor cursor) {
        // Reads columns 0 to 5 as strings; user id is left unset because the select omits it.
        TNPUserCommonInfo info = new TNPUserCommonInfo();
        info.setCommonInformationId(cursor.getString(0));
        info.setContent(cursor.getString(1));
        info.setSimpleName(cursor.getString(2));
        info.setCreateTime(cursor.getString(3));
        info.setUpdateTime(cursor.getString(4));
        info.setStatus(cursor.getString(5));
        return info;
    }
}
