/*
 * Stores config entries in the control_config table and reads them back with raw SQL. getInstance
 * hands out one shared manager and calls connectionToonDB on every access before returning it.
 * addOrUpdateConfigList writes a whole batch in one transaction, using isGroupExist to choose per
 * row between update, delete, insert or skip, where status "1" marks an active entry. The two read
 * methods select key and value columns through the shared SELECT prefix from
 * getControlConfigValueSelSql and return null on failure.
 */
package com.syvero.configcenter.model;

import android.database.Cursor;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ControlConfig;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.db.utils.DBUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class ConfigCenterDBManager extends BaseDao {

    /**
     * volatile is what makes the double-checked locking in getInstance work, so a thread that sees
     * a non-null reference also sees a fully built object.
     */
    private static volatile ConfigCenterDBManager mInstance;

    private ConfigCenterDBManager() {

    }

    @Override
    public void initAccess() {

    }

    public static ConfigCenterDBManager getInstance() {
        if (mInstance == null) {
            synchronized (ConfigCenterDBManager.class) {
                if (mInstance == null) {
                    mInstance = new ConfigCenterDBManager();
                }
            }
        }
        // Runs on every call, not only when the instance is first created, so each caller passes
        // through connectionToonDB before touching the database.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 更新配置信息
     *
     */
    public void addOrUpdateConfigList(List<ControlConfig> relationList) {
        // All batch writes from this manager lock the AbstractDao class object, so two batches
        // never interleave inside their transactions.
        synchronized (AbstractDao.class) {
            SQLiteStatement insertStatement = null;
            SQLiteStatement updateStatement = null;
            SQLiteDatabase db = getDatabase(ControlConfigDao.class);
            db.beginTransaction();
            try {
                // bindValues binds value, status, ext and key at indexes 1 to 4, so the insert
                // lists its columns in that order, and the update uses the three value columns as
                // set columns and the key as its where column.
                String insertSql = DBUtils.buildInsertSql("control_config",
                        ControlConfigDao.Properties.ConfigValue.columnName,
                        ControlConfigDao.Properties.Status.columnName,
                        ControlConfigDao.Properties.Ext.columnName,
                        ControlConfigDao.Properties.ConfigKey.columnName).toString();
                String updateSql = DBUtils.buildUpdateSql("control_config",
                        new String[] {ControlConfigDao.Properties.ConfigKey.columnName},
                        ControlConfigDao.Properties.ConfigValue.columnName,
                        ControlConfigDao.Properties.Status.columnName,
                        ControlConfigDao.Properties.Ext.columnName).toString();
                insertStatement = db.compileStatement(insertSql);
                updateStatement = db.compileStatement(updateSql);
                // A null list throws here; the exception is passed on below, so the transaction
                // ends without being marked successful and nothing is written.
                int len = relationList.size();
                for (int i = 0; i < len; i++) {
                    ControlConfig group = relationList.get(i);
                    // Status "1" keeps a row, anything else (null included) removes it. For
                    // example, a stored key arriving with status "0" is deleted, one with "1" is
                    // updated, a new key with "1" is inserted, and a new key with "0" is skipped.
                    if (isGroupExist(group.getConfigKey())) {
                        if (!"1".equals(group.getStatus())) {
                            // deleteConfigByConfigKey catches and logs its own errors, so a failed
                            // delete does not roll back the rest of the batch.
                            deleteConfigByConfigKey(group.getConfigKey());
                        } else {
                            bindValues(updateStatement, group);
                            updateStatement.executeUpdateDelete();
                        }
                    } else {
                        if("1".equals(group.getStatus())){
                            bindValues(insertStatement, group);
                            insertStatement.executeInsert();
                        }
                    }
                }
                // Reached only if every row succeeded; any exception skips this, so endTransaction
                // rolls back the whole batch and the caller gets the exception.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "config addOrUpdateConfigList is filed:" + e);
                // Rethrows after logging; the try body throws only unchecked exceptions, so the
                // method needs no throws clause.
                throw e;
            } finally {
                if (insertStatement != null) {
                    insertStatement.close();
                }
                if (updateStatement != null) {
                    updateStatement.close();
                }
                // Statements are closed before the transaction ends; the transaction commits only
                // if setTransactionSuccessful was reached.
                db.endTransaction();
            }
        }
    }

    /**
     * 删除config
     *
     * @param configKey 配置键
     */
    public void deleteConfigByConfigKey(String configKey) {
        // The key is the only placeholder in the delete, bound at index 1 below.
        String deleteSql = DBUtils.buildDeleteSql("control_config", ControlConfigDao.Properties.ConfigKey.columnName).toString();
        try {
            SQLiteStatement statement = getDatabase(ControlConfigDao.class).compileStatement(deleteSql);
            if (statement != null) {
                statement.bindString(1, configKey);
                int affectRows = statement.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + affectRows);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague group is filed:" + e);
        }
    }

    public boolean isGroupExist(String groupId) {
        String where = " where " + ControlConfigDao.Properties.ConfigKey.columnName + "=?";
        String sql = DBUtils.buildSelectSql("control_config", where, ControlConfigDao.Properties.ConfigKey.columnName).toString();
        // String.valueOf turns a null key into the text "null", so a null key searches for that
        // literal. rawQuery sits outside the try, so an error in the query itself reaches the
        // caller.
        Cursor cs = getDatabase(ControlConfigDao.class).rawQuery(sql, new String[] {String.valueOf(groupId)});
        try {
            // One matching row is enough. A cursor error is logged and reported as false, which
            // sends the batch down the insert path.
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
     * Returns every active entry (status '1') as a key-to-value map. No rows give an empty map; a
     * null cursor or an error gives null. If a key appeared twice, the later row's value would
     * replace the earlier one.
     */
    public Map<String,String> getAllControlConfigValue(){
        StringBuilder sql = getControlConfigValueSelSql().append(" where ");
        sql.append("control_config").append(".").append(ControlConfigDao.Properties.Status.columnName)
                .append(" = '").append("1").append("'");
        Cursor cs = null;
        try {
            cs = getDatabase(ControlConfigDao.class).rawQuery(sql.toString(), null);
            if(cs == null){
                return null;
            }
            Map<String,String> configCenterMap = new HashMap<>();
            while (cs.moveToNext()){
                // Columns 0 and 1 are the key and value, following the column order in
                // getControlConfigValueSelSql.
                configCenterMap.put(cs.getString(0), cs.getString(1));
            }
            return configCenterMap;
        } catch (Exception e) {
            ToonLog.log_e("database", "getColleaguesByFeedId is failed " + e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    public List<ConfigCenterBean> getControlConfigValue(List<String> configKeyList){
        StringBuilder sql = getControlConfigValueSelSql().append(" where ");
        // A null or empty key list returns null without querying. Unlike getAllControlConfigValue,
        // this query does not filter on status.
        if(configKeyList != null && configKeyList.size() > 0){
            String configs = DBUtils.buildStringWithStrArray(configKeyList.toArray(new String[configKeyList.size()]));
            sql.append("control_config").append(".").append(ControlConfigDao.Properties.ConfigKey.columnName)
                .append(" in (").append(configs).append(")");
        }else{
            return null;
        }
        Cursor cs = null;
        try {
            cs = getDatabase(ControlConfigDao.class).rawQuery(sql.toString(), null);
            if(cs == null){
                return null;
            }
            // Results follow the order of the cursor, not of the key list; keys with no row are
            // simply absent from the result.
            List<ConfigCenterBean> beanList = new ArrayList<>();
            while (cs.moveToNext()){
                ConfigCenterBean centerOut = new ConfigCenterBean();
                centerOut.setKey(cs.getString(0));
                centerOut.setValue(cs.getString(1));
                beanList.add(centerOut);
            }
            return beanList;
        } catch (Exception e) {
            ToonLog.log_e("database", "getColleaguesByFeedId is failed " + e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * 绑定数值写入预编译
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, ControlConfig group) {
        // Null statement or entry returns null and binds nothing; both callers ignore the return
        // value.
        if(statement == null || group == null){
            return null;
        }
        // clearBindings resets every parameter first, so a null status, ext or key stays unbound
        // (NULL) rather than reusing the previous row's value. For example, a row with ext null
        // after a row with ext "x" is written with ext NULL.
        statement.clearBindings();
        // A null config value is written as an empty string, never as NULL.
        statement.bindString(1, group.getConfigValue() == null ? "" : group.getConfigValue());
        if (group.getStatus() != null) {
            statement.bindString(2, group.getStatus());
        }
        if (group.getExt() != null) {
            statement.bindString(3, group.getExt());
        }
        if (group.getConfigKey() != null) {
            statement.bindString(4, group.getConfigKey());
        }
        return statement;
    }

    /**
     * Builds "SELECT key, value, status, ext from control_config"; callers append " where ..." and
     * read only the first two columns.
     */
    private StringBuilder getControlConfigValueSelSql(){
        final String tableConfig = "control_config";
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(ControlConfigDao.Properties.ConfigKey.columnName).append(",")
            .append(ControlConfigDao.Properties.ConfigValue.columnName).append(",")
            .append(ControlConfigDao.Properties.Status.columnName).append(",")
            .append(ControlConfigDao.Properties.Ext.columnName).append(" from ")
            .append(tableConfig);
        return sql;
    }

    /**
     * Appends each column through DBUtils.buildColumn with the given alias and a comma after each
     * one, including the last, which the caller has to remove. A null or empty column list returns
     * the builder unchanged.
     */
    public static StringBuilder getSelectSqls(StringBuilder selectBuilder, String tableAlias, String... columns) {
        if (columns == null || columns.length == 0) {
            return selectBuilder;
        }

        for (String column : columns) {
            DBUtils.buildColumn(selectBuilder, tableAlias, column).append(",");
        }
        return selectBuilder;
    }

    /**
     * Same as getSelectSqls, with control_config fixed as the alias.
     */
    public static StringBuilder getSelectSql(StringBuilder selectBuilder, String... columns) {
        if (columns == null || columns.length == 0) {
            return selectBuilder;
        }

        for (String column : columns) {
            DBUtils.buildColumn(selectBuilder, "control_config", column).append(",");
        }
        return selectBuilder;
    }
}
