/*
 * Keeps the customer_group table of the local SQLCipher database in step with a batch of customer
 * groups. A lazily created singleton offers four operations: batch sync, an existence check,
 * delete by group id, and a full clear. addOrUpdateGroupList runs the whole batch in one
 * transaction. For each entry it calls isGroupExist and deleteGroupById, and it uses bindValues to
 * fill its precompiled insert and update statements. Batch sync and clear both lock on
 * AbstractDao.class, so they never run at the same time as each other or as other code holding
 * that monitor.
 */
package com.syvero.companycontact.model;

import android.database.Cursor;

import com.syvero.companycontact.bean.CustomerGroupDBEntity;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CustomerGroupDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class CompanyContactCustomerDBGroupManager extends BaseDao {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile CompanyContactCustomerDBGroupManager mInstance;

    private CompanyContactCustomerDBGroupManager() {
    }

    public static CompanyContactCustomerDBGroupManager getInstance() {
        if (mInstance == null) {
            synchronized (CompanyContactCustomerDBGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new CompanyContactCustomerDBGroupManager();
                }
            }
        }
        // connectionToonDB runs on every getInstance call, not only when the instance is first
        // created.
        mInstance.connectionToonDB();
        return mInstance;
    }


    @Override
    public void initAccess() {

    }

    /**
     * 增加或修改分组列表
     */
    public void addOrUpdateGroupList(List<CustomerGroupDBEntity> relationList) {
        // The transaction is begun and ended under this lock, so other writers holding the same
        // monitor cannot interleave with the batch.
        synchronized (AbstractDao.class) {
            SQLiteDatabase database = getDatabase(CustomerGroupDao.class);
            database.beginTransaction();
            SQLiteStatement sInsStatement = null;
            SQLiteStatement sUpdStatement = null;
            try {
                String sInsSql = DBUtils.buildInsertSql("customer_group",
                        CustomerGroupDao.Properties.GroupName.columnName,
                        CustomerGroupDao.Properties.OrderValue.columnName,
                        CustomerGroupDao.Properties.Status.columnName,
                        CustomerGroupDao.Properties.GroupId.columnName
                ).toString();

                String sUpdSql = DBUtils.buildUpdateSql("customer_group",
                        new String[]{CustomerGroupDao.Properties.GroupId.columnName},
                        CustomerGroupDao.Properties.GroupName.columnName,
                        CustomerGroupDao.Properties.OrderValue.columnName,
                        CustomerGroupDao.Properties.Status.columnName
                ).toString();

                // Both statements are compiled once and reused for every entry, rebinding values
                // each time.
                sInsStatement = database.compileStatement(sInsSql);
                sUpdStatement = database.compileStatement(sUpdSql);
                int relationSize = relationList.size();
                for (int i = 0; i < relationSize; i++) {
                    CustomerGroupDBEntity relation = relationList.get(i);
                    // Only status "1" rows are kept. An existing group with status "0" is deleted,
                    // an existing group with "1" is updated, a new group with "1" is inserted, and
                    // a new group with "0" is skipped.
                    if (isGroupExist(relation.getGroupId())) {
                        if (!"1".equals(relation.getStatus())) {
                            deleteGroupById(relation.getGroupId());
                        } else {
                            bindValues(sUpdStatement, relation).executeUpdateDelete();
                        }
                    } else {
                        if ("1".equals(relation.getStatus())) {
                            bindValues(sInsStatement, relation).executeInsert();
                        }
                    }
                }

                // If any entry throws, this is skipped, so endTransaction rolls back every change
                // in the batch, including deletes already done.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "Colleague addOrUpdateGroupList is filed:" + e);
            } finally {
                if (null != sInsStatement) sInsStatement.close();
                if (null != sUpdStatement) sUpdStatement.close();
                database.endTransaction();
            }
        }
    }

    /**
     * 是否存在该分组
     */
    public boolean isGroupExist(String groupId) {
        String where = " where " + CustomerGroupDao.Properties.GroupId.columnName + "=?";
        // String.valueOf turns a null groupId into the text "null", so a null id queries for that
        // literal value rather than failing.
        Cursor cs = getDatabase(CustomerGroupDao.class).rawQuery(
                DBUtils.buildSelectSql("customer_group", where,
                        CustomerGroupDao.Properties.Id.columnName).toString(),
                new String[]{String.valueOf(groupId)});

        try {
            // Any matching row counts. A query error is logged and reported as false, which makes
            // addOrUpdateGroupList treat the group as new.
            if (cs != null && cs.moveToFirst()) {
                return true;
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "Colleague isGroupExist is failed " + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return false;
    }


    /**
     * Fills positions 1 to 4 with name, order value, status and group id. clearBindings first
     * resets the previous entry's values, so any position left unbound here is NULL.
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, CustomerGroupDBEntity entity) {
        if (null == stmt || null == entity)
            return null;

        stmt.clearBindings();
        // A null group name is stored as an empty string rather than NULL.
        stmt.bindString(1, entity.getGroupName() == null ? "" : entity.getGroupName());
        // An order value of -1 leaves position 2 unbound, so the column gets NULL instead of -1.
        if (entity.getOrderValue() != -1) {
            stmt.bindLong(2, entity.getOrderValue());
        }
        if (entity.getStatus() != null) {
            stmt.bindString(3, entity.getStatus());
        }
        if (entity.getGroupId() != null) {
            stmt.bindString(4, entity.getGroupId());
        }

        return stmt;
    }

    /**
     * 通过groupId删除记录
     */
    public void deleteGroupById(String groupId) {
        // Removes every row carrying this group id. When called from addOrUpdateGroupList it runs
        // inside that method's transaction.
        String delSql = DBUtils.buildDeleteSql("customer_group", CustomerGroupDao.Properties.GroupId.columnName).toString();
        try {
            SQLiteDatabase db = getDatabase(CustomerGroupDao.class);
            SQLiteStatement delStatement = db.compileStatement(delSql);
            if (delStatement != null) {
                delStatement.bindString(1, groupId);
                int affects = delStatement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + affects);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague group is filed:" + e);
        }
    }


    /**
     * 删除所有分组
     */
    public void clear() {
        synchronized (AbstractDao.class) {
            // Deletes all rows unconditionally, with no transaction of its own.
            getDatabase(CustomerGroupDao.class).execSQL("DELETE FROM customer_group");
        }
    }
}
