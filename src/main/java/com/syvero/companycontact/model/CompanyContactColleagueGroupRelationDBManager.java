/*
 * Keeps the colleague_group_relation table in step with incoming lists of group-membership
 * records, each identified by the triple FeedId, StaffId and GroupId. addOrUpdateGroupList runs
 * one transaction under the AbstractDao.class lock. It asks isRelationExist about each record's
 * triple, then deletes, updates or inserts by status, where "1" marks a normal record. A null
 * groupId is treated as an empty string in lookup, binding and delete, so such rows stay findable.
 * All work goes through raw SQL, and initAccess sets up nothing.
 */
package com.syvero.companycontact.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ColleagueGroupRelation;
import com.syvero.db.dao.entity.ColleagueGroupRelationDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class CompanyContactColleagueGroupRelationDBManager extends BaseDao {

    /**
     * 单例模式
     */
    private static volatile CompanyContactColleagueGroupRelationDBManager instance;

    @Override
    public void initAccess() {
    }

    private CompanyContactColleagueGroupRelationDBManager() {
    }

    /**
     * 获取单例类
     */
    static CompanyContactColleagueGroupRelationDBManager getInstance() {
        // Creation is locked only on first use; connectionToonDB still runs on every call.
        if (instance == null) {
            synchronized (CompanyContactColleagueGroupRelationDBManager.class) {
                if (instance == null) {
                    instance = new CompanyContactColleagueGroupRelationDBManager();
                }
            }
        }
        //连接数据库
        instance.connectionToonDB();
        return instance;
    }

    /**
     * 添加或更新组别员工关系到DB
     */
    public void addOrUpdateGroupList(List<ColleagueGroupRelation> relationList) {
        // Any exception skips setTransactionSuccessful, so endTransaction rolls back every change
        // made in this call, and the error is only logged; a null list fails at size() and is
        // handled the same way.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
            db.beginTransaction();
            SQLiteStatement ss = null;
            SQLiteStatement us = null;
            try {
                int size = relationList.size();
                // Insert columns are Status, OrderValue, GroupId, FeedId, StaffId. The update sets
                // Status and OrderValue and keys on GroupId, FeedId and StaffId, so both
                // statements take the same five values in the same order from bindValues.
                String sql = DBUtils.buildInsertSql("colleague_group_relation",
                        ColleagueGroupRelationDao.Properties.Status.columnName,
                        ColleagueGroupRelationDao.Properties.OrderValue.columnName,
                        ColleagueGroupRelationDao.Properties.GroupId.columnName,
                        ColleagueGroupRelationDao.Properties.FeedId.columnName,
                        ColleagueGroupRelationDao.Properties.StaffId.columnName).toString();
                String usql = DBUtils.buildUpdateSql("colleague_group_relation",
                        new String[]{ColleagueGroupRelationDao.Properties.GroupId.columnName,
                                ColleagueGroupRelationDao.Properties.FeedId.columnName,
                                ColleagueGroupRelationDao.Properties.StaffId.columnName},
                        ColleagueGroupRelationDao.Properties.Status.columnName,
                        ColleagueGroupRelationDao.Properties.OrderValue.columnName).toString();
                ss = db.compileStatement(sql);
                us = db.compileStatement(usql);
                for (int i = 0; i < size; i++) {
                    ColleagueGroupRelation relation = relationList.get(i);
                    // Example: a record with status "0" whose triple already exists is deleted,
                    // and with "1" only its status and order are updated. A new triple is inserted
                    // only with "1", and any other status is dropped.
                    boolean exists = isRelationExist(relation.getFeedId(),relation.getStaffId(),relation.getGroupId());
                    if (exists) {
                        //处理item中delete的情况
                        if (!"1".equals(relation.getStatus())) {
                            deleteRelation(relation.getFeedId(),relation.getStaffId(),relation.getGroupId());
                        } else {
                            //存在且正常：更新
                            bindValues(us, relation).executeUpdateDelete();
                        }
                    } else {
                        //不存在且正常：插入
                        if ("1".equals(relation.getStatus())) {
                            bindValues(ss, relation).executeInsert();
                        }
                    }
                }
                //标记事务成功
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "Colleague addOrUpdateGroupList is filed:" + e);
            } finally {
                if (ss != null) {
                    ss.close();
                }
                if (us != null) {
                    us.close();
                }
                db.endTransaction();
            }
        }
    }

    /**
     * 关系是否存在于本地数据库
     */
    public boolean isRelationExist(String myFeedId,String staffFeedId, String groupId) {
        // A null feedId or staffId becomes the text "null" through String.valueOf. A null groupId
        // is looked up as "", the same value bindValues stores for it.
        String sql = " where " + ColleagueGroupRelationDao.Properties.StaffId.columnName + "='"
                + String.valueOf(staffFeedId).replace("'", "''") + "'";
        sql += " AND " + ColleagueGroupRelationDao.Properties.FeedId.columnName + "='"
                + String.valueOf(myFeedId).replace("'", "''") + "'";
        sql += " AND " + ColleagueGroupRelationDao.Properties.GroupId.columnName + "='"
                + (groupId == null ? "" : groupId).replace("'", "''") + "'";
        boolean flag = false;
        Cursor cs = null;
        try {
            // Selects only StaffId because one row is enough to answer true; a null cursor or a
            // query error gives false.
            cs = getDatabase(ColleagueGroupRelationDao.class).rawQuery(DBUtils.buildSelectSql("colleague_group_relation",
                    sql, ColleagueGroupRelationDao.Properties.StaffId.columnName).toString(), null);
            if (cs == null) {
                return false;
            }
            //往下移动指针
            if (cs.moveToFirst()) {
                flag = true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "isRelationExist is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return flag;
    }

    /**
     * 绑定value值
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, ColleagueGroupRelation colleagueGroupRelation) {
        if (statement == null || colleagueGroupRelation == null) {
            return null;
        }
        // Clearing is needed because the same compiled statement is reused for every record, and
        // positions count up from 1. A null status falls back to "1" and a null groupId to "".
        // OrderValue must be non-null.
        statement.clearBindings();
        int index = 0;
        statement.bindString(++index, colleagueGroupRelation.getStatus() == null ? "1" : colleagueGroupRelation.getStatus());
        statement.bindLong(++index, colleagueGroupRelation.getOrderValue().intValue());
        statement.bindString(++index, colleagueGroupRelation.getGroupId() == null ? "" : colleagueGroupRelation.getGroupId());
        statement.bindString(++index, colleagueGroupRelation.getFeedId());
        statement.bindString(++index, colleagueGroupRelation.getStaffId());
        return statement;
    }

    /**
     * 依据myFeedId staffFeedId 和 groupId 三个联合主键删除对应的组别员工关系
     */
    public void deleteRelation(String myFeedId, String staffFeedId, String groupId) {
        String sql = DBUtils.buildDeleteSql("colleague_group_relation", ColleagueGroupRelationDao.Properties.FeedId.columnName,
                ColleagueGroupRelationDao.Properties.StaffId.columnName,ColleagueGroupRelationDao.Properties.GroupId.columnName).toString();
        try {
            SQLiteStatement ss = getDatabase(ColleagueGroupRelationDao.class).compileStatement(sql);
            if (ss != null) {
                // Parameters follow the delete columns FeedId, StaffId, GroupId; a null groupId is
                // bound as "" to match the value bindValues stores.
                ss.bindString(1, myFeedId);
                ss.bindString(2, staffFeedId);
                ss.bindString(3, groupId == null ? "" : groupId);
                int num = ss.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + num);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague Relation is filed:" + e);
        }
    }

    /**
     * 清空表，用于重新登录时清空表
     */
    public void clear() {
        // Shares the batch write's lock, so a clear never runs in the middle of one.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
            db.execSQL("DELETE FROM colleague_group_relation");
        }
    }
}
