/*
 * Copies table data from another SQLCipher database file into an open greenDAO database.
 * migrateData attaches the source file under a fixed alias, then reads each DAO class's TABLENAME
 * and checks that the table exists in the source. It creates the table in the target from the
 * column list getMigrates returns for that name, then copies the rows with INSERT ... SELECT.
 * Attach and detach run outside any transaction, so the helpers commit the caller's transaction
 * first and reopen it afterwards.
 */
package com.syvero.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class ToonDBMigrationDataHelper extends ToonDBMMigrationHelper {

    private static ToonDBMigrationDataHelper instance;
    public static ToonDBMigrationDataHelper getInstance() {
        if(instance == null) {
            instance = new ToonDBMigrationDataHelper();
        }
        return instance;
    }

    public String getDatabasePath(Context context, String databaseName){
        if(context == null){
            return null;
        }
        if(TextUtils.isEmpty(databaseName)){
            return null;
        }
        File dbFile = context.getDatabasePath(databaseName);
        return dbFile!=null?dbFile.getPath():null;
    }

    /**
     *
     * @param db 需要附加的 db
     * @param dbName   被附加的 db 的名字
     * @param dbAlias  被附加 db 的别名
     * @param dbKey    被附加 db 的密码
     */
    public void setDatabaseAlias(Database db, String dbName,String dbAlias, String dbKey){
        if(TextUtils.isEmpty(dbAlias)){
            return ;
        }
        // SQLite refuses ATTACH inside a transaction, so an open one is committed here and a new
        // one is begun after the statement. Work done before this call is therefore committed and
        // will not roll back later.
        boolean inPreTransaction = false;
        if(db.inTransaction()){
            db.setTransactionSuccessful();
            db.endTransaction();
            inPreTransaction = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ATTACH DATABASE '");
        sb.append(getDatabasePath(AppContextUtils.getAppContext(),dbName));
        sb.append("' AS ").append(dbAlias);
        // This builds, for example, ATTACH DATABASE '<path>' AS ToonAlias KEY '<key>'. The KEY
        // clause is SQLCipher syntax for opening the attached file with its own key.
        sb.append(" KEY '").append(dbKey).append("';");
        db.execSQL(sb.toString());
        if(inPreTransaction){
            db.beginTransaction();
        }
    }

    public void unsetDatabaseAlias(Database db, String dbName,String dbAlias, String dbKey){
        if(TextUtils.isEmpty(dbAlias)){
            return ;
        }
        // DETACH gets the same commit-and-reopen that setDatabaseAlias applies around ATTACH.
        boolean inPreTransaction = false;
        if(db.inTransaction()){
            db.setTransactionSuccessful();
            db.endTransaction();
            inPreTransaction = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DETACH DATABASE '").append(dbAlias).append("';");
        db.execSQL(sb.toString());
        if(inPreTransaction){
            db.beginTransaction();
        }
    }

    /**
     * 将源表数据插入数据到目的表
     */
    public void insertTableData(Database db,String srcTableName, String tableName) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(tableName);
        sb.append("(");
        StringBuilder column = new StringBuilder();

        // Columns come from the destination table, so the source must have every one of them. For
        // columns _id and NAME this yields INSERT INTO T(_id,NAME) SELECT _id,NAME FROM
        // ToonAlias.T. With no columns the text becomes T(), which SQLite rejects.
        List<Migrate> migrateList = getMigrates(db,tableName);
        int size = migrateList.size();
        for(int i = 0; i<size; i++){
            Migrate migrate = migrateList.get(i);
            column.append(migrate.getName()).append(",");
        }
        if(size>0) {
            column.deleteCharAt(column.length() - 1);
        }

        sb.append(column);
        sb.append(")");

        sb.append(" SELECT ").append(column).append(" FROM ");
        sb.append(srcTableName).append(";");
        db.execSQL(sb.toString());

    }
    /**
     * 删除表
     */
    public void dropTable(Database db,String tableName){
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(tableName).append(";");
        db.execSQL(sb.toString());
    }

    /**
     * 创建表
     */
    private void createTable(Database db, String newTableName) throws Exception{
        StringBuilder createTableStringBuilder = new StringBuilder();
        String divider = "";
        // IF NOT EXISTS leaves an existing table as it is, so its columns are not changed.
        createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(newTableName).append(" (");
        List<Migrate> migrateList = getMigrates(db,newTableName);
        int size = migrateList.size();
        for(int j=0; j<size; j++){
            Migrate migrate = migrateList.get(j);
            String type = migrate.getType();
            createTableStringBuilder.append(divider).append(migrate.getName()).append(" ").append(type);
            // Each column whose pk value is "1" gets PRIMARY KEY, and non-key INTEGER columns get
            // DEFAULT 0. For _id INTEGER pk 1, COUNT INTEGER and NAME TEXT this yields (_id
            // INTEGER PRIMARY KEY,COUNT INTEGER DEFAULT 0,NAME TEXT). The divider turns to a comma
            // only after the first column.
            boolean tag = TextUtils.equals("1",migrate.getPk());
            if(TextUtils.equals("INTEGER",type) && !tag){//非主键的"INTEGER"列默认为0
                createTableStringBuilder.append(" DEFAULT 0");
            }
            if(tag){
                createTableStringBuilder.append(" PRIMARY KEY");
            }
            if(j==0){
                divider = ",";
            }
        }
        createTableStringBuilder.append(");");
        db.execSQL(createTableStringBuilder.toString());
    }

    protected boolean tabIsExist(Database db,String database, String tableName) throws Exception {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)){
            return false;
        }
        Cursor cursor = null;
        try {
            // This looks in the named schema's sqlite_master, so with the alias it checks the
            // attached source file, not the target.
            String sql = "select count(*) from "+database+".sqlite_master where type ='table' and name ='" + tableName + "'";
            cursor = db.rawQuery(sql, null);
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.e("database",e + "table Is Exist Exception");
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * 迁移源数据
     * @param db 目的数据库
     * @param srcDBName 源数据库名
     * @param srcDBKey 源数据库密码
     * @param daoClasses 需要迁移的表
     */
    public void migrateData(Database db, String srcDBName, String srcDBKey, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception{
        String srcAlias = "ToonAlias";
        // Locks the Database object so that migrations on the same object do not interleave their
        // attach, copy and detach steps.
        synchronized (db) {
            setDatabaseAlias(db,srcDBName, srcAlias, srcDBKey);
            boolean inPreTransaction = false;
            try {
                // Joins the caller's transaction, which setDatabaseAlias has just reopened,
                // instead of starting a nested one.
                if(db.inTransaction()){
                    inPreTransaction = true;
                }else{
                    db.beginTransaction();
                }
                for (Class clazz : daoClasses) {
                    // Each DAO class needs a public static TABLENAME field. If it is missing,
                    // getField throws and the exception lands in the catch below.
                    Field tableName = clazz.getField("TABLENAME");
                    String tableNameStr = (String) tableName.get(null);
                    String srcTableName = srcAlias+"."+tableNameStr;
                    if(tabIsExist(db,srcAlias,tableNameStr)){
                        // 如果新表不存在，则创建新表；如果新表已经存在 则无需创建
                        createTable(db, tableNameStr);
                        // 提取旧表数据 并 写入 新表
                        insertTableData(db,srcTableName,tableNameStr);
                    }
                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                db.endTransaction();
            }
            unsetDatabaseAlias(db,srcDBName, srcAlias, srcDBKey);
            // endTransaction above also ended the caller's reopened transaction. A new one is
            // begun so the caller gets back an open transaction, as it had before.
            if(inPreTransaction && (!db.inTransaction())){//事务开始之前的状态恢复
                db.beginTransaction();
            }
        }
    }

}
