/*
 * Keeps the colleague_group table in step with incoming group lists, using raw SQL compiled
 * against the database obtained from BaseDao. addOrUpdateGroupList walks the list inside one
 * transaction. For each group it calls isGroupExist, then deletes, updates or inserts according to
 * the status, where "1" marks a normal group. The batch write and the full-table clear share a
 * lock on AbstractDao.class. Callers reach the class only through getInstance, which also connects
 * the database on every call.
 */
package com.syvero.companycontact.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.ColleagueGroup;
import com.syvero.db.dao.entity.ColleagueGroupDao;
import com.syvero.db.interfaces.IDBAccess;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class CompanyContactColleagueGroupDBManager extends BaseDao {

    /**
     * GreenDao access object set up in initAccess; no method in this class reads it, and all of
     * them use raw statements instead.
     */
    private IDBAccess<ColleagueGroup, Long> colleagueGroupAccess;
    /**
     * 单例模式
     */
    private static volatile CompanyContactColleagueGroupDBManager instance;

    @Override
    public void initAccess() {
        colleagueGroupAccess = new GreenDaoAccess<>(getSession(ColleagueGroupDao.class).getColleagueGroupDao());
    }

    private CompanyContactColleagueGroupDBManager() {
    }

    /**
     * 获取单例类
     */
    static CompanyContactColleagueGroupDBManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads from both creating one; connectionToonDB runs on every call, not only the first.
        if (instance == null) {
            synchronized (CompanyContactColleagueGroupDBManager.class) {
                if (instance == null) {
                    instance = new CompanyContactColleagueGroupDBManager();
                }
            }
        }
        //连接数据库
        instance.connectionToonDB();
        return instance;
    }

    /**
     * 添加或更新组名到DB
     */
    public void addOrUpdateGroupList(List<ColleagueGroup> colleagueList) {
        // The transaction is marked successful only after every item is handled. Any exception
        // skips that mark, so endTransaction in finally rolls back all changes from this call, and
        // the error is only logged. A null list fails on size() inside the try and is handled the
        // same way.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ColleagueGroupDao.class);
            db.beginTransaction();
            SQLiteStatement ss = null;
            SQLiteStatement us = null;
            try {
                int size = colleagueList.size();
                // bindValues fills both statements by the same five positions, ComId, GroupName,
                // OrderValue, Status and GroupId, with GroupId serving as the update key.
                String sql = DBUtils.buildInsertSql("colleague_group",
                        ColleagueGroupDao.Properties.ComId.columnName,
                        ColleagueGroupDao.Properties.GroupName.columnName,
                        ColleagueGroupDao.Properties.OrderValue.columnName,
                        ColleagueGroupDao.Properties.Status.columnName,
                        ColleagueGroupDao.Properties.GroupId.columnName).toString();
                String usql = DBUtils.buildUpdateSql("colleague_group", new String[]{ColleagueGroupDao.Properties.GroupId.columnName},
                        ColleagueGroupDao.Properties.ComId.columnName,
                        ColleagueGroupDao.Properties.GroupName.columnName,
                        ColleagueGroupDao.Properties.OrderValue.columnName,
                        ColleagueGroupDao.Properties.Status.columnName).toString();
                ss = db.compileStatement(sql);
                us = db.compileStatement(usql);
                for (int i = 0; i < size; i++) {
                    ColleagueGroup colleague = colleagueList.get(i);
                    // Per item: an existing group whose status is not "1" is deleted, an existing
                    // one with "1" is updated, a new one with "1" is inserted, and a new one with
                    // any other status is skipped.
                    if (isGroupExist(colleague.getGroupId())) {
                        //处理item中delete的情况
                        if (!"1".equals(colleague.getStatus())) {
                            deleteGroupById(colleague.getGroupId());
                        } else {
                            //存在且正常：更新
                            bindValues(us, colleague).executeUpdateDelete();
                        }
                    } else {
                        //不存在且正常：插入
                        if ("1".equals(colleague.getStatus())) {
                            bindValues(ss, colleague).executeInsert();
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
     * 组别是否存在于本地数据库
     */
    public boolean isGroupExist(String groupId) {
        // The id is quoted into the SQL text with single quotes doubled, and a null id becomes the
        // text "null" through String.valueOf. Only the Id column is selected because one row is
        // enough to answer true; a query error is logged and gives false.
        String sql = " where " + ColleagueGroupDao.Properties.GroupId.columnName + "='"
                + String.valueOf(groupId).replace("'", "''") + "'";
        sql = DBUtils.buildSelectSql("colleague_group", sql, ColleagueGroupDao.Properties.Id.columnName).toString();
        Cursor cs = getDatabase(ColleagueGroupDao.class).rawQuery(sql, null);
        boolean flag = false;
        if (cs != null) {
            //往下移动指针
            try {
                if (cs.moveToFirst()) {
                    flag = true;
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "Colleague isGroupExist is failed " + e);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        return flag;
    }

    /**
     * 绑定value值
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, ColleagueGroup colleagueGroup) {
        if (statement == null || colleagueGroup == null) {
            return null;
        }
        // Clearing matters because the statement is reused for every item. A null field is left
        // unbound and goes in as SQL NULL, not as the previous item's value. OrderValue is always
        // bound, so it must not be null.
        statement.clearBindings();
        if (colleagueGroup.getComId() != null) {
            statement.bindString(1, colleagueGroup.getComId());
        }
        if (colleagueGroup.getGroupName() != null) {
            statement.bindString(2, colleagueGroup.getGroupName());
        }
        statement.bindLong(3, colleagueGroup.getOrderValue().intValue());
        if (colleagueGroup.getStatus() != null) {
            statement.bindString(4, colleagueGroup.getStatus());
        }
        if (colleagueGroup.getGroupId() != null) {
            statement.bindString(5, colleagueGroup.getGroupId());
        }
        return statement;
    }

    /**
     * 依据GroupId删除对应的组别
     */
    public void deleteGroupById(String groupId) {
        // The id is bound as a parameter, so no quote escaping is needed here; the affected row
        // count is logged, and failures are logged rather than thrown.
        String sql = DBUtils.buildDeleteSql("colleague_group", ColleagueGroupDao.Properties.GroupId.columnName).toString();
        try {
            SQLiteStatement ss = getDatabase(ColleagueGroupDao.class).compileStatement(sql);
            if (ss != null) {
                ss.bindString(1, groupId);
                int num = ss.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + num);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague group is filed:" + e);
        }
    }

    /**
     * 清空表，用于重新登录时清空表
     */
    public void clear() {
        // Runs under the same AbstractDao.class lock as the batch write, so a clear cannot
        // interleave with one.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(ColleagueGroupDao.class);
            db.execSQL("DELETE FROM colleague_group");
        }
    }

}
