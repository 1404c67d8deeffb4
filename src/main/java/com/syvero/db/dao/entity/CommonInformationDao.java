/*
 * Maps CommonInformation objects to the eight-column common_information table through greenDAO's
 * AbstractDao, which calls these methods to build statements and to read cursor rows. The column
 * order (_id, COMMON_INFORMATION_ID, USER_ID, SIMPLE_NAME, CONTENT, CREATE_TIME, UPDATE_TIME,
 * STATUS) is repeated in createTable, in the Properties ordinals, in bindValues as ordinal plus
 * one, and in readEntity as offset plus ordinal, and all four must change together. A numeric _id
 * serves as the key, while COMMON_INFORMATION_ID is a separate text column with no constraint.
 * Inserts write the SQLite row id back through updateKeyAfterInsert so the object can then be
 * updated or deleted by key.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "common_information".
 */
public class CommonInformationDao extends AbstractDao<CommonInformation, Long> {

    public static final String TABLENAME = "common_information";

    /**
     * Properties of entity CommonInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is flagged as the primary key; every other property is a plain nullable TEXT
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds an identifier as text alongside the numeric _id; nothing here makes it unique or
         * indexed, so queries on it scan the table.
         */
        public final static Property Common_information_id = new Property(1, String.class, "common_information_id", false, "COMMON_INFORMATION_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Simple_name = new Property(3, String.class, "simple_name", false, "SIMPLE_NAME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * Times are kept as raw strings; this class neither parses nor checks their format, so
         * ordering by them is text ordering.
         */
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(6, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
    }


    public CommonInformationDao(DaoConfig config) {
        super(config);
    }

    public CommonInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false makes creation fail on an existing table, which is useful when the caller
        // expects a fresh schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, matching the null checks in bindValues that leave
        // absent fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"common_information\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMON_INFORMATION_ID\" TEXT," + // 1: common_information_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"SIMPLE_NAME\" TEXT," + // 3: simple_name
                "\"CONTENT\" TEXT," + // 4: content
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"UPDATE_TIME\" TEXT," + // 6: update_time
                "\"STATUS\" TEXT);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted the same way as in createTable; ifExists false makes dropping a
        // missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_information\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonInformation entity) {
        // Clearing the reused statement first is what turns each skipped null field into SQL NULL
        // instead of a stale value from the last bound entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so on insert SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Slot numbers are the Properties ordinal plus one, so this field at ordinal 1 binds to
        // slot 2.
        String common_information_id = entity.getCommon_information_id();
        if (common_information_id != null) {
            stmt.bindString(2, common_information_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String simple_name = entity.getSimple_name();
        if (simple_name != null) {
            stmt.bindString(4, simple_name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(7, update_time);
        }
 
        // STATUS at ordinal 7 takes the last slot, 8; a new column would go after it in both
        // overloads.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonInformation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String common_information_id = entity.getCommon_information_id();
        if (common_information_id != null) {
            stmt.bindString(2, common_information_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String simple_name = entity.getSimple_name();
        if (simple_name != null) {
            stmt.bindString(4, simple_name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(7, update_time);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the first position of this entity's columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonInformation readEntity(Cursor cursor, int offset) {
        // With offset 8, as when these columns follow others in a joined row, id is read from
        // column 8 and status from column 15; a NULL id becomes null instead of the 0 getLong
        // would return.
        CommonInformation entity = new CommonInformation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // common_information_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // simple_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // update_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonInformation entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor path,
        // overwriting every field even with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommon_information_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSimple_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(CommonInformation entity, long rowId) {
        // rowId is what SQLite reports for the new row and becomes the object's id, so a second
        // save updates rather than inserts.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonInformation entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonInformation entity) {
        // Dereferences entity, so it needs a non-null argument; true only once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refill existing instances through the three-argument
        // readEntity.
        return true;
    }

}
