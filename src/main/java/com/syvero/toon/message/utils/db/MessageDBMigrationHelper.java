package com.syvero.toon.message.utils.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * @description: 用户本地表迁移
 */
public class MessageDBMigrationHelper {
    /**
     * Tag used when table operations are logged.
     */
    private final static String TAG = MessageDBMigrationHelper.class.getSimpleName();

    private volatile static MessageDBMigrationHelper instance = null;

    private MessageDBMigrationHelper() {

    }

    public static MessageDBMigrationHelper getInstance() {
        if (instance == null) {
            synchronized (MessageDBMigrationHelper.class) {
                if (instance == null) {
                    instance = new MessageDBMigrationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Both tables are FTS5 virtual tables: in messages only BODY is full-text indexed and in
     * group_info only BODY1 to BODY3, while the UNINDEXED columns are stored but not searchable.
     * With isExistIgnore false a table that already exists makes execSQL throw.
     */
    public void createTables(boolean isExistIgnore, SQLiteDatabase db) {
        String ifNotExists = isExistIgnore ? "IF NOT EXISTS " : "";
        String sql = "CREATE VIRTUAL TABLE " + ifNotExists
                + "messages USING fts5(MSG_ID UNINDEXED,SEQ_ID UNINDEXED,TALKER_FEED_ID UNINDEXED,MY_FEED_ID UNINDEXED,TYPE UNINDEXED,BODY,tokenize = 'wcicu zh_CN')";
        db.execSQL(sql);
        sql = "CREATE VIRTUAL TABLE " + ifNotExists
                + "group_info USING fts5(ARG_ID UNINDEXED,FEED_ID UNINDEXED,TYPE UNINDEXED,BODY1,BODY2,BODY3,BODY4 UNINDEXED,tokenize = 'wcicu zh_CN')";
        db.execSQL(sql);
    }

    /**
     * With no names given, isSpecify true refuses and returns, while false drops every table
     * getTables lists. Any failure is logged at info level and ends the loop, so tables dropped
     * before it stay dropped. onUpgrade passes "group_info", so only that table goes.
     */
    public void dropTables(boolean isSpecify, SQLiteDatabase db, String... tables) {
        try {
            if (tables == null || tables.length == 0) {
                if (isSpecify) {
                    IMLog.log_i(TAG,"specify drop tables is not allow null;");
                    return;
                } else {
                    tables = getTables(db).toArray(new String[0]);
                }
            }
            for (String tableName : tables) {
                // Names are trimmed, so " group_info " drops group_info.
                db.execSQL("drop table " + tableName.trim());
            }
        } catch (Exception e) {
            IMLog.log_i(TAG,"dropTables is failed:"+e.getMessage());
        }
    }

    public void migrate(boolean isSpecify, SQLiteDatabase db, String... tables) {
    }

    private void saveCacheTables(boolean isSpecify, SQLiteDatabase db, String... tables) {
    }

    private void restoreTables(boolean isSpecify, SQLiteDatabase db, String... tables) {
    }

    /**
     * 读取表的列结构（PRAGMA table_info）
     */
    protected List<Migrate> getMigrates(SQLiteDatabase db, String tableName) throws Exception {
        List<Migrate> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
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
            IMLog.log_e("database",e + "Could not get Table structure");
            e.printStackTrace();
            // Errors are logged and rethrown, and the finally block still closes the cursor.
            throw e;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * 获取表所有列的名称
     */
    private List<String> getColumns(SQLiteDatabase db, String tableName) throws Exception {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The column names come from the cursor's result shape, so they are returned even when
            // the table has no rows.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1",
                    null);
            if (null != cursor) {
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            IMLog.log_e("database",e + "Could not getColumns");
            e.printStackTrace();
            throw e;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * 获取全部表名（同时删除 _TEMP 结尾的临时表）
     */
    private List<String> getTables(SQLiteDatabase db) throws Exception {
        List<String> tables = new ArrayList<>();
        Cursor cs = null;
        try {
            // Sorted by name, so callers see tables in alphabetical order.
            cs = db.rawQuery("select name from sqlite_master " + "where type='table' order by name",
                    null);
            String name;
            if (cs != null && cs.getCount() > 0) {
                int index = cs.getColumnIndex("name");
                while (cs.moveToNext()) {
                    name = cs.getString(index);
                    // SQLite and Android bookkeeping tables are skipped so callers never drop
                    // them.
                    if (TextUtils.equals("sqlite_sequence", name) || TextUtils.equals("android_metadata", name)) {
                        continue;
                    }
                    if (name.endsWith("_TEMP")) {
                        // Tables ending in _TEMP are dropped while the list is being read and are
                        // left out of the result.
                        db.execSQL("drop table " + name);
                        continue;
                    }
                    tables.add(name);
                }
            }
        } catch (Exception e) {
            IMLog.log_e("database",e + "Could not getTables");
            e.printStackTrace();
            throw e;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return tables;
    }

    private boolean tableIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Bound as a parameter, so the name is matched exactly against sqlite_master; an empty
            // name returns false before any query runs.
            String sql = "select count(*) from sqlite_master where type ='table' and name =?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            IMLog.log_e("database",e + "table Is Exist Exception");
            e.printStackTrace();
            throw e;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }
}
