package com.syvero.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.bean.RenameColumnBean;
import com.solvotec.logger.log.ToonLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds no per-instance state; the temp-name base and counter are static, so every caller of the
 * shared instance sees the same suffix.
 */
public class ToonDBMMigrationHelper {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static ToonDBMMigrationHelper instance;
    /**
     * Base of every temp table name; the counter value is appended to it.
     */
    private static String tableTempName = "_TEMP";
    /**
     * Starts at 0 in each process and only ever increases. In a new process the first migrate call
     * sets it to 1, so a table such as USER_TEMP1 left by an earlier run matches the current
     * suffix again.
     */
    private static int tableTempNameIndex = 0;

    /**
     * Lazily creates the single shared helper the first time it is asked for.
     */
    public static ToonDBMMigrationHelper getInstance() {
        if (instance == null) {
            instance = new ToonDBMMigrationHelper();
        }
        return instance;
    }


    /**
     * Empties the database by dropping every table getTables lists, then calls createAllTables.
     * Because getTables is called with its default, temp tables carrying the current suffix are
     * dropped while listing and are not dropped a second time here.
     */
    public void cleanTableData(Database db) throws Exception {
        try {
            //列出数据库中所有的tables
            List<String> tables = getTables(db);

            //依序把所有的Tables进行drop操作
            for (int i = 0; i < tables.size(); i++) {
                // Names from sqlite_master are trimmed and spliced into the SQL text unquoted.
                db.execSQL("drop table " + tables.get(i).trim());
            }

            //创建新的数据库Tables
            DaoBasicMaster.createAllTables(db,false);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers never see an exception from this
            // method even though its signature declares one.
            e.printStackTrace();
        }
    }


    /**
     * 数据库升级，将老版本数据库中的数据迁移至新的数据库
     *
     * @param db
     * @param daoClasses
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {

        //升级数据
        tableTempNameIndex++;
        // Order matters. Every table is copied to a temp table before the whole schema is dropped,
        // because rows survive only through those copies. saveTempData with false copies all
        // tables in the database, not just those of the given DAOs.
        saveTempData(false, db, daoClasses);
        // The drop and recreate happen between save and restore; the names of the temp tables they
        // leave behind still end with the current suffix.
        DaoBasicMaster.dropAllTables(db, true);
        DaoBasicMaster.createAllTables(db, false);
        // Restores only the passed DAOs whose temp table exists. Temp tables for any other listed
        // table are dropped at the end of restoreData, which discards their rows.
        restoreData(false, db, daoClasses);
    }


    /**
     * 指定表名的数据库升级--只是用于对单个表进行变更的升级操作
     *
     * @param db
     * @param daoClasses
     */
    public void migrateSpecify(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {

        // If the caller has a transaction open, it is committed and ended here. The save and
        // restore steps below then run outside it and open their own transactions. The flag
        // remembers this so that a transaction can be reopened at the end.
        boolean inPreTransaction = false;
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            inPreTransaction = true;
        }
        //升级数据
        tableTempNameIndex++;
        // Copies only the given DAOs' tables. createTables then drops and recreates each of them
        // through reflection, and restoreData in specify mode skips the scan of sqlite_master.
        saveTempData(true, db, daoClasses);
        createTables(db, daoClasses);
        restoreData(true, db, daoClasses);

        // A transaction is begun again only if none is open, so the caller's later endTransaction
        // still has one to close. The work above has already been committed outside it.
        if (inPreTransaction && !db.inTransaction()) {
            db.beginTransaction();
        }
    }


    /**
     * 指定表名的数据库升级--只是用于对单个表的列属性变更（列的名称修改）
     *
     * @param db
     */
    public void migrateRenameSpecify(Database db, Class<? extends AbstractDao<?, ?>> daoClasses, RenameColumnBean... bean) throws Exception {

        // Same transaction handling as migrateSpecify, for one DAO whose columns may have been
        // renamed.
        boolean inPreTransaction = false;
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            inPreTransaction = true;
        }
        //升级数据
        tableTempNameIndex++;
        // Save, rebuild and restore must run in this order and within one call, because all three
        // read the temp name from the counter incremented just above.
        saveTempData(true, db, daoClasses);
        createTables(db, daoClasses);
        restoreRenameData(true, db, daoClasses, bean);

        if (inPreTransaction && !db.inTransaction()) {
            db.beginTransaction();
        }
    }

    /**
     * 用于Friend表的升级，新表的KEY_ID由FEED_ID与MY_FEED_ID组合生成
     *
     * @param db
     */
    public void migrateFriendSpecify(Database db, Class<? extends AbstractDao<?, ?>> daoClasses) throws Exception {
        // Same transaction handling as the other single-table variants, for a table whose new
        // KEY_ID is computed from two old columns.
        boolean inPreTransaction = false;
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            inPreTransaction = true;
        }
        //升级数据
        tableTempNameIndex++;
        saveTempData(true, db, daoClasses);
        createTables(db, daoClasses);
        // The restore step computes KEY_ID as FEED_ID, then "$", then MY_FEED_ID; it copies every
        // other shared column unchanged.
        restoreFriendContactData(true, db, daoClasses);

        if (inPreTransaction && !db.inTransaction()) {
            db.beginTransaction();
        }
    }


    /**
     * 用于对表的主键进行规则变更
     *
     * @param db
     */
    public void migrateChangeKeySpecify(Database db, Class<? extends AbstractDao<?, ?>> daoClasses, String keyName, String... keyAssembling) throws Exception {
        // Same transaction handling as the other single-table variants. keyAssembling lists the
        // old columns that are joined to form the new key column keyName.
        boolean inPreTransaction = false;
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            inPreTransaction = true;
        }
        //升级数据
        tableTempNameIndex++;
        saveTempData(true, db, daoClasses);
        createTables(db, daoClasses);
        // With no keyAssembling values the restore returns before inserting anything, so the
        // rebuilt table gets no rows and the temp table is left in place.
        restoreChangeKeyData(true, db, daoClasses, keyName, keyAssembling);

        if (inPreTransaction && !db.inTransaction()) {
            db.beginTransaction();
        }
    }


    /**
     * Drops each named table that exists and skips missing or empty names. A null or empty array
     * does nothing.
     */
    public void dropSpecify(Database db, String... tableNames) throws Exception {
        if (tableNames != null && tableNames.length > 0) {
            int length = tableNames.length;
            StringBuilder dropTableStringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                String tableName = tableNames[i];
                if (tabIsExist(db, tableName)) {
                    dropTableStringBuilder.append("drop table ").append(tableName);
                    db.execSQL(dropTableStringBuilder.toString());
                    // The builder is cleared after each statement, so every execSQL carries
                    // exactly one DROP.
                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                }
            }
        }
    }

    /**
     * 存贮临时表数据
     *
     * @param isSpecify
     * @param db
     * @param daoClasses
     * @throws Exception
     */
    private void saveTempData(boolean isSpecify, Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        // Exceptions are only logged, so a failed copy does not stop the migration. The restore
        // steps act only on temp tables that exist.
        try {
            // In full mode getTables also drops leftover temp tables that carry the current suffix
            // and leaves them out of the list, so only ordinary tables are copied.
            if (!isSpecify) {
                //列出数据库中所有的tables
                List<String> tables = getTables(db);
                if (tables != null && tables.size() != 0) {
                    int tableSize = tables.size();
                    for (int i = 0; i < tableSize; i++) {
                        //生成复制表的sql-并执行
                        String oldTableName = tables.get(i);
                        generateTempTables(db, oldTableName);
                    }
                }
            } else {
                // An empty daoClasses array copies nothing. Each DaoConfig is built only to read
                // the table name.
                if (daoClasses.length > 0) {
                    //将指定的tables复制到名称为原始名称+临时后缀的tables，以便恢复数据使用
                    for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                        //每一个daoClass拼成DaoConfig，获取 tablename  properties等信息
                        DaoConfig daoConfig = new DaoConfig(db, daoClass);
                        String oldTableName = daoConfig.tablename;
                        //生成复制表的sql-并执行
                        generateTempTables(db, oldTableName);
                    }
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", e + "Could not saveTempData:");
        }
    }

    /**
     * 创建临时表（将原始表内的数据复制至的临时表）
     *
     * @param db
     * @param oldTableName
     * @throws Exception
     */
    private void generateTempTables(Database db, String oldTableName) throws Exception {

        // A source table that does not exist gets no temp table, and the restore steps later skip
        // it.
        if (!tabIsExist(db, oldTableName)) {
            return;
        }
        String newTableName;
        //传入的已是临时表时（如上次迁移中途进程被强制退出而残留），先清空该临时表，再以其原始表名作为数据来源
        if (oldTableName.endsWith(getTableTempName())) {
            db.execSQL("delete from " + oldTableName);
            newTableName = oldTableName;
            oldTableName = oldTableName.substring(0, oldTableName.length() - getTableTempName().length());
        } else {
            newTableName = oldTableName.concat(getTableTempName());
        }

        StringBuilder createTableStringBuilder = new StringBuilder();
        StringBuilder insertTableStringBuilder = new StringBuilder();
        ArrayList<String> properties = new ArrayList<>();
        // Set only after beginTransaction, so the finally block ends only a transaction this
        // method opened. The CREATE TABLE runs before it, outside any transaction.
        boolean began = false;
        try {
            properties.clear();
            String split = "";
            // IF NOT EXISTS keeps an existing table of the same name as it is, and the rows copied
            // below are added to it.
            createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(newTableName).append(" (");
            //获取 列信息
            List<Migrate> migrates = getMigrates(db, oldTableName);
            int size = migrates.size();
            for (int j = 0; j < size; j++) {
                Migrate migrate = migrates.get(j);
                //当前表中有 FROM 或 TO 字段时，清空原表且不再复制
                if (TextUtils.equals(migrate.getName(), "FROM") || TextUtils.equals(migrate.getName(), "TO")) {
                    db.execSQL("delete from " + oldTableName);
                    return;
                }
                properties.add(migrate.getName());
                String type = migrate.getType();
                // Example: a non-key INTEGER column gives "AGE INTEGER DEFAULT 0" and a key column
                // gives "ID INTEGER PRIMARY KEY". The type is compared case-sensitively, so a
                // column declared "integer" gets no default.
                createTableStringBuilder.append(split).append(migrate.getName()).append(" ").append(type);
                // table_info reports a column's position within the primary key, or "0" if it is
                // not part of it. With a composite key only the column at position "1" is marked
                // PRIMARY KEY here.
                boolean isPrimaryKey = TextUtils.equals("1", migrate.getPk());
                if (TextUtils.equals("INTEGER", type) && !isPrimaryKey) {
                    createTableStringBuilder.append(" DEFAULT 0");
                }
                if (isPrimaryKey) {
                    createTableStringBuilder.append(" PRIMARY KEY");
                }
                // The separator is empty only before the first column, which gives for example
                // "CREATE TABLE IF NOT EXISTS USER_TEMP1 (ID INTEGER PRIMARY KEY,NAME TEXT);".
                split = ",";
            }
            createTableStringBuilder.append(");");
            db.execSQL(createTableStringBuilder.toString());

            createTableStringBuilder.delete(0, createTableStringBuilder.length());

            // 将LIST 中的 _id 清除
            if (properties.contains("_id")) {
                properties.remove("_id");
            }
            if (properties.contains("_ID")) {
                properties.remove("_ID");
            }
            // The copy runs in its own transaction. setTransactionSuccessful is reached only if
            // the INSERT succeeded, and the temp table created above stays either way.
            db.beginTransaction();
            began = true;
            // Both column lists come from the same list in the same order, for example "INSERT
            // INTO USER_TEMP1 (NAME,AGE) SELECT NAME,AGE FROM USER;".
            insertTableStringBuilder.append("INSERT INTO ").append(newTableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(oldTableName).append(";");
            db.execSQL(insertTableStringBuilder.toString());
            insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // If executing the INSERT failed, the builder still holds its text for the log,
            // because it is cleared only after success.
            ToonLog.log_e("database", e + "----------------Could not generateTempTable:" + newTableName + "----------" + insertTableStringBuilder.toString());
        } finally {
            // The began check stops a failure in CREATE TABLE from ending a transaction this
            // method never started.
            if (db != null && began) {
                db.endTransaction();
            }
        }
    }

    /**
     * 恢复存贮的数据
     *
     * @param isSpecify
     * @param db
     * @param daoClasses
     * @throws Exception
     */
    private void restoreData(boolean isSpecify, Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {

        // In full mode the list comes from getTables with dropTemp false, because the temp tables
        // must survive until they are restored from. An empty list returns at once and leaves
        // every temp table in place.
        List<String> tables = null;
        if (!isSpecify) {
            //列出数据库中所有的tables
            tables = getTables(db, false);
            if (tables == null || tables.size() == 0) {
                return;
            }
            ToonLog.log_e("database", "------" + tables.size());
        }
        // These builders and the column list are reused for each DAO and are cleared before or
        // after every use.
        StringBuilder insertTableStringBuilder = new StringBuilder();
        StringBuilder dropTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {

            // 获取原始表名
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            // 拼成临时表表名
            String tableTemp = tableName.concat(getTableTempName());

            // A DAO with no temp table, because the source was missing, had FROM or TO, or failed
            // before creation, gets no rows copied.
            if (!tabIsExist(db, tableTemp)) {
                continue;
            }
            // In full mode the restored table is removed from the list below, so the final cleanup
            // loop does not try to drop its temp table; this loop drops it instead.
            properties.clear();

            //如果临时表存在——恢复数据
            if (!isSpecify) {
                // 如果该表ListDaoConfig 中有，就把它 从 需要删除的 集合里 删除
                tables.remove(tableName);
            }

            //列出临时表的所有字段名称集合
            List<String> tempTableColumns = getColumns(db, tableTemp);
            if (tempTableColumns == null) {
                continue;
            }
            // The copied columns are those in both the DAO and the temp table, in DAO order. For
            // example, with DAO ID,NAME,AGE and temp ID,NAME,OLD, NAME is copied, AGE takes its
            // default and OLD is lost. If no columns are shared, the INSERT text is malformed and
            // the catch below handles it.
            for (Property property : daoConfig.properties) {
                String columnName = property.columnName;
                if (TextUtils.equals("_id", columnName) || TextUtils.equals("_ID", columnName)) {
                    continue;
                }
                //如果临时表中存在该字段名，则加入properties
                if (tempTableColumns.contains(columnName)) {
                    properties.add(columnName);
                }
            }
            //恢复数据
            try {
                // The INSERT and the DROP of the temp table run in the same per-DAO transaction.
                db.beginTransaction();
                insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(") SELECT ");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(" FROM ").append(tableTemp).append(";");
                dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
                db.execSQL(insertTableStringBuilder.toString());
                insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
                db.execSQL(dropTableStringBuilder.toString());
                dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The builder is reset first, because a failed INSERT leaves the DROP text
                // appended to it at the earlier step.
                dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
                db.execSQL(dropTableStringBuilder.toString());
                dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                e.printStackTrace();
            } finally {
                // Ends the transaction begun for this DAO, whether or not it was marked
                // successful.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }

        //删除所有余下的temp数据表
        if (!isSpecify) {
            // Every listed table that no passed DAO restored has its temp table dropped here. For
            // example, an ORDER table absent from daoClasses loses ORDER_TEMP1 and its copied
            // rows.
            int tableSize = tables.size();
            for (int i = 0; i < tableSize; i++) {
                String tableTemp = tables.get(i).concat(getTableTempName());
                if (tabIsExist(db, tableTemp)) {
                    db.execSQL("DROP TABLE " + tableTemp);
                }
            }
        }
    }


    /**
     * 这是为了处理修改字段名而需要给出对应的新旧修改字段名才能迁移数据
     *
     * @param isSpecify
     * @param db
     * @param daoClasses
     * @throws Exception
     */
    private void restoreRenameData(boolean isSpecify, Database db, Class<? extends AbstractDao<?, ?>> daoClasses, RenameColumnBean... bean) throws Exception {

        // Follows the same flow as restoreData for a single DAO, but the INSERT and SELECT column
        // lists can differ by name.
        List<String> tables = null;
        if (!isSpecify) {
            //列出数据库中所有的tables
            tables = getTables(db);
            if (tables == null || tables.size() == 0) {
                return;
            }
            ToonLog.log_e("database", "------" + tables.size());
        }
        StringBuilder insertTableStringBuilder = new StringBuilder();
        StringBuilder dropTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<>();
        // Parallel to properties: entry i names the temp-table column that feeds target column i.
        List<String> oldProperties = new ArrayList<>();

        // 获取原始表名
        DaoConfig daoConfig = new DaoConfig(db, daoClasses);
        String tableName = daoConfig.tablename;
        // 拼成临时表表名
        String tableTemp = tableName.concat(getTableTempName());

        if (!tabIsExist(db, tableTemp)) {
            return;
        }
        properties.clear();

        //如果临时表存在——恢复数据
        if (!isSpecify) {
            // 如果该表ListDaoConfig 中有，就把它 从 需要删除的 集合里 删除
            tables.remove(tableName);
        }

        //列出临时表的所有字段名称集合
        List<String> tempTableColumns = getColumns(db, tableTemp);
        if (tempTableColumns == null) {
            return;
        }
        for (Property property : daoConfig.properties) {
            String columnName = property.columnName;
            if (TextUtils.equals("_id", columnName) || TextUtils.equals("_ID", columnName)) {
                continue;
            }
            // 此处逻辑是针对表字段中有修改名字的字段重新迁移数据，先判断新表的字段是否在临时表中存在，
            // 如果不存在那么证明有修改字段名称，接着就去RenameColumnBean参数集合中查找，有就证明有设置
            // 该参数，那么就根据该参数对应的新旧字段名称设定SQL的恢复数据
            if (tempTableColumns.contains(columnName)) {
                properties.add(columnName);
                oldProperties.add(columnName);
            } else {
                // Example: a bean with old name NICK and new name NICKNAME gives "INSERT INTO USER
                // (ID,NICKNAME) SELECT ID,NICK FROM USER_TEMP1;". A new column that no bean
                // matches is left out and takes its default, and two beans with the same new name
                // would list that column twice.
                for (RenameColumnBean tempBran : bean) {
                    if (TextUtils.equals(columnName, tempBran.getNewName())) {
                        properties.add(columnName);
                        oldProperties.add(tempBran.getOldName());
                    }
                }
            }
        }
        //恢复数据
        try {
            // As in restoreData, the INSERT and the DROP share one transaction, and the catch
            // issues the DROP again.
            db.beginTransaction();
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", oldProperties));
            insertTableStringBuilder.append(" FROM ").append(tableTemp).append(";");
            dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
            db.execSQL(insertTableStringBuilder.toString());
            insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
            db.execSQL(dropTableStringBuilder.toString());
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
            db.execSQL(dropTableStringBuilder.toString());
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            e.printStackTrace();
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        //删除所有余下的temp数据表
        if (!isSpecify) {
            // Cleanup of the remaining temp tables, used only in full mode; the public caller
            // always passes specify mode.
            int tableSize = tables.size();
            for (int i = 0; i < tableSize; i++) {
                String newTempName = tables.get(i).concat(getTableTempName());
                if (tabIsExist(db, newTempName)) {
                    db.execSQL("DROP TABLE " + newTempName);
                }
            }
        }
    }

    /**
     * 对Friend表进行数据恢复，
     * KEY_ID 使用FEED_ID与MY_FEED_ID字段进行组合
     *
     * @param isSpecify
     * @param db
     * @param daoClasses
     * @throws Exception
     */
    private void restoreFriendContactData(boolean isSpecify, Database db, Class<? extends AbstractDao<?, ?>> daoClasses) throws Exception {

        // Same structure as restoreData for one DAO, plus a KEY_ID column that is not copied but
        // computed.
        List<String> tables = null;
        if (!isSpecify) {
            //列出数据库中所有的tables
            tables = getTables(db);
            if (tables == null || tables.size() == 0) {
                return;
            }
            ToonLog.log_e("database", "------" + tables.size());
        }
        StringBuilder insertTableStringBuilder = new StringBuilder();
        StringBuilder dropTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<>();

        // 获取原始表名
        DaoConfig daoConfig = new DaoConfig(db, daoClasses);
        String tableName = daoConfig.tablename;
        // 拼成临时表表名
        String tableTemp = tableName.concat(getTableTempName());

        if (!tabIsExist(db, tableTemp)) {
            return;
        }
        properties.clear();

        //如果临时表存在——恢复数据
        if (!isSpecify) {
            // 如果该表ListDaoConfig 中有，就把它 从 需要删除的 集合里 删除
            tables.remove(tableName);
        }

        //列出临时表的所有字段名称集合
        List<String> tempTableColumns = getColumns(db, tableTemp);
        if (tempTableColumns == null) {
            return;
        }
        for (Property property : daoConfig.properties) {
            String columnName = property.columnName;
            if (TextUtils.equals("_id", columnName) || TextUtils.equals("_ID", columnName)) {
                continue;
            }
            // KEY_ID itself is added here too if both the DAO and the temp table have it, in which
            // case the INSERT would name it twice.
            if (tempTableColumns.contains(columnName)) {
                properties.add(columnName);
            }
        }

        //恢复数据
        try {
            db.beginTransaction();
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            // KEY_ID is appended after the shared columns, matching the computed expression
            // appended after them in the SELECT list.
            insertTableStringBuilder.append(",KEY_ID ");
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            // In SQLite "$" in double quotes falls back to a string literal when no column has
            // that name. FEED_ID 'a1' and MY_FEED_ID 'b2' then give KEY_ID 'a1$b2', and a NULL in
            // either part makes the result NULL.
            insertTableStringBuilder.append(",FEED_ID||\"$\"||MY_FEED_ID as KEY_ID");
            insertTableStringBuilder.append(" FROM ").append(tableTemp).append(";");
            dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
            db.execSQL(insertTableStringBuilder.toString());
            insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
            db.execSQL(dropTableStringBuilder.toString());
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
            db.execSQL(dropTableStringBuilder.toString());
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            e.printStackTrace();
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        //删除所有余下的temp数据表
        if (!isSpecify) {
            int tableSize = tables.size();
            for (int i = 0; i < tableSize; i++) {
                String newTempName = tables.get(i).concat(getTableTempName());
                if (tabIsExist(db, newTempName)) {
                    db.execSQL("DROP TABLE " + newTempName);
                }
            }
        }
    }

    /**
     * 恢复数据，并将 keyAssembling 中的字段以 "$" 连接后写入主键字段 keyName
     */
    private void restoreChangeKeyData(boolean isSpecify, Database db, Class<? extends AbstractDao<?, ?>> daoClasses,
                                      String keyName, String... keyAssembling) throws Exception {

        // Generalises the Friend restore: keyName is filled from keyAssembling columns joined with
        // "$".
        List<String> tables = null;
        if (!isSpecify) {
            //列出数据库中所有的tables
            tables = getTables(db);
            if (tables == null || tables.size() == 0) {
                return;
            }
            ToonLog.log_e("database", "------" + tables.size());
        }
        StringBuilder insertTableStringBuilder = new StringBuilder();
        StringBuilder dropTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<>();

        // 获取原始表名
        DaoConfig daoConfig = new DaoConfig(db, daoClasses);
        String tableName = daoConfig.tablename;
        // 拼成临时表表名
        String tableTemp = tableName.concat(getTableTempName());

        if (!tabIsExist(db, tableTemp)) {
            return;
        }
        properties.clear();

        //如果临时表存在——恢复数据
        if (!isSpecify) {
            // 如果该表ListDaoConfig 中有，就把它 从 需要删除的 集合里 删除
            tables.remove(tableName);
        }

        //列出临时表的所有字段名称集合
        List<String> tempTableColumns = getColumns(db, tableTemp);
        // Returns before copying when there are no key parts, which leaves the temp table
        // undropped and the rebuilt table without rows.
        if (tempTableColumns == null || keyAssembling == null || keyAssembling.length <= 0) {
            return;
        }
        for (Property property : daoConfig.properties) {
            String columnName = property.columnName;
            if (TextUtils.equals("_id", columnName) || TextUtils.equals("_ID", columnName)) {
                continue;
            }
            if (tempTableColumns.contains(columnName)) {
                properties.add(columnName);
            }
        }

        //恢复数据
        try {
            db.beginTransaction();
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(",");
            insertTableStringBuilder.append(keyName);
            insertTableStringBuilder.append(" )");
            insertTableStringBuilder.append(" SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(",");
            int i = 0;
            // Example: keyAssembling FEED_ID, MY_FEED_ID and keyName KEY_ID give
            // FEED_ID||"$"||MY_FEED_ID as KEY_ID. A single part gives just that column renamed.
            for (String assemble : keyAssembling) {
                if (i != 0) {
                    insertTableStringBuilder.append("||\"$\"||");
                }
                insertTableStringBuilder.append(assemble);
                i++;
            }
            insertTableStringBuilder.append(" as ");
            insertTableStringBuilder.append(keyName);
            insertTableStringBuilder.append(" FROM ").append(tableTemp).append(";");
            dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
            db.execSQL(insertTableStringBuilder.toString());
            insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
            db.execSQL(dropTableStringBuilder.toString());
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            dropTableStringBuilder.append("DROP TABLE ").append(tableTemp);
            db.execSQL(dropTableStringBuilder.toString());
            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
            e.printStackTrace();
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        //删除所有余下的temp数据表
        if (!isSpecify) {
            int tableSize = tables.size();
            for (int i = 0; i < tableSize; i++) {
                String newTempName = tables.get(i).concat(getTableTempName());
                if (tabIsExist(db, newTempName)) {
                    db.execSQL("DROP TABLE " + newTempName);
                }
            }
        }
    }


    //获取表结构
    protected static List<Migrate> getMigrates(Database db, String table) throws Exception {
        Cursor cursor = null;
        List<Migrate> columns = new ArrayList<>();
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Migrate migrate = new Migrate();
                    migrate.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    migrate.setName(cursor.getString(cursor.getColumnIndex("name")));
                    migrate.setType(cursor.getString(cursor.getColumnIndex("type")));
                    migrate.setDflt_value(cursor.getString(cursor.getColumnIndex("dflt_value")));
                    migrate.setNotnull(cursor.getString(cursor.getColumnIndex("notnull")));
                    migrate.setPk(cursor.getString(cursor.getColumnIndex("pk")));
                    columns.add(migrate);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", e + "Could not get Table structure");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    //获取列名
    private static List<String> getColumns(Database db, String tableName) throws Exception {
        // Takes the column names from the result set of a one-row SELECT, so names come back even
        // when the table is empty. On failure an empty list is returned.
        List<String> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            //表不存在导致的数据库异常
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (null != cursor) {
                ret = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", e + "Could not getColumns");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * The default drops leftover temp tables that carry the current suffix while listing.
     */
    private List<String> getTables(Database db) throws Exception {
        return getTables(db, true);
    }

    /**
     * Returns user tables in name order, skipping sqlite_sequence and android_metadata. Example
     * with suffix _TEMP1 and tables USER and USER_TEMP1: the result is [USER], and USER_TEMP1 is
     * dropped if dropTemp is set. A table ending in another suffix, such as USER_TEMP0, is
     * returned as an ordinary table.
     */
    private List<String> getTables(Database db, boolean dropTemp) throws Exception {
        Cursor cs = null;
        List<String> tables = new ArrayList<>();
        try {

            cs = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            if (null != cs && cs.getCount() > 0) {
                int index = cs.getColumnIndex("name");
                while (cs.moveToNext()) {
                    String s = cs.getString(index);
                    if (TextUtils.equals("sqlite_sequence", s) || TextUtils.equals("android_metadata", s)) {
                        continue;
                    }

                    //删除残留的当前临时表，不加入结果
                    if (s.endsWith(getTableTempName())) {
                        if (dropTemp) {
                            db.execSQL("drop table " + s);
                        }
                        continue;
                    }
                    tables.add(s);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", e + "Could not getTables");
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return tables;
    }

    /**
     * 判断某张表是否存在
     *
     * @param db
     * @param tableName 表名
     * @return
     */
    private boolean tabIsExist(Database db, String tableName) throws Exception {
        // An empty or null name returns false without a query. The name is a bound parameter and
        // must match exactly, and a query error is logged and also returns false.
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) from sqlite_master where type ='table' and name = ?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("database", e + "table Is Exist Exception");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 删除并重新创建表
     *
     * @param db
     * @param daoClasses
     */
    public void createTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // For each DAO class, calls its static dropTable(db, true) and then createTable(db, false)
        // through reflection with a null receiver; in greenDAO-generated DAOs those flags mean IF
        // EXISTS and IF NOT EXISTS. Each table's rows are lost, so this must follow saveTempData.
        // A reflection failure is printed and the loop moves on to the next class.
        if (daoClasses != null) {
            int length = daoClasses.length;
            for (int i = 0; i < length; i++) {
                Class<? extends AbstractDao<?, ?>> daoClass = daoClasses[i];
                try {
                    Method dropTableMethod = daoClass.getMethod("dropTable", Database.class, boolean.class);
                    dropTableMethod.invoke(null, db, true);
                    Method method = daoClass.getMethod("createTable", new Class[]{Database.class, boolean.class});
                    method.invoke(null, db, false);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Example: after three migrate calls in one process this returns "_TEMP3"; before any call it
     * returns "_TEMP0".
     */
    public static String getTableTempName() {
        return tableTempName + tableTempNameIndex;
    }
}
