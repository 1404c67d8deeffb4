/*
 * Maps StaffFeed objects to the staff_feed SQLite table through greenDAO's AbstractDao, using
 * FeedId as a String primary key instead of a row id. bindValues writes the five fields to 1-based
 * statement parameters, and readKey and readEntity read them back from cursor columns counted from
 * offset. These methods, the CREATE TABLE text and Properties must all list the columns in the
 * same order. Because the key is text, callers must set FeedId before inserting.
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
 * Title: StaffFeedDao<br>
 * Description: 厂商员工身份，toonCard基础属性,数据库方法类<br>
 */
public class StaffFeedDao extends AbstractDao<StaffFeed, String> {
    
    public static final String TABLENAME = "staff_feed";
    
    public StaffFeedDao(DaoConfig config) {
        super(config);
    }
    
    public StaffFeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID is declared NOT NULL, so inserting an entity with a null FeedId leaves parameter
        // 1 unbound and SQLite rejects it with a constraint error; as a TEXT key it is not the
        // rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"staff_feed\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: FeedId
                "\"USE_STATUS\" TEXT," + // 1: useStatus
                "\"COM_ID\" TEXT," + // 2: comId
                "\"RESERVED1\" TEXT," + // 3: reserved1
                "\"RESERVED2\" TEXT);"); // 4: reserved2
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"staff_feed\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, StaffFeed entity) {
        // Clearing first makes each skipped null field NULL, rather than the value left on this
        // reused statement by the previous entity.
        stmt.clearBindings();
        
        String FeedId = entity.getFeedId();
        if (FeedId != null) {
            // Index 1 is column 0; each statement index is the column position plus one.
            stmt.bindString(1, FeedId);
        }
        
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(2, useStatus);
        }
        
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(3, comId);
        }
        
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(4, reserved1);
        }
        
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(5, reserved2);
        }
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, StaffFeed entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();
        
        String FeedId = entity.getFeedId();
        if (FeedId != null) {
            stmt.bindString(1, FeedId);
        }
        
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(2, useStatus);
        }
        
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(3, comId);
        }
        
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(4, reserved1);
        }
        
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(5, reserved2);
        }
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public StaffFeed readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, and each isNull check turns SQL NULL into Java
        // null.
        StaffFeed entity = new StaffFeed( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // FeedId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // useStatus
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reserved1
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // reserved2
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StaffFeed entity, int offset) {
        // Replaces all five fields, so a NULL column clears the instance's old value.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUseStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReserved1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReserved2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(StaffFeed entity, long rowId) {
        // The SQLite row id is ignored because the key is FeedId, which the entity already held
        // before the insert; e.g. a row id of 7 still returns the entity's FeedId.
        return entity.getFeedId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(StaffFeed entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(StaffFeed entity) {
        // Requires a non-null entity; false means FeedId was never set, and such an entity fails
        // the NOT NULL constraint on insert.
        return entity.getFeedId() != null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity StaffFeed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column index and cursor offset; true marks FeedId as the primary key,
         * and the quoted name is the column used when building queries.
         */
        public final static Property FeedId = new Property(0, String.class, "FeedId", true, "FEED_ID");
        public final static Property UseStatus = new Property(1, String.class, "useStatus", false, "USE_STATUS");
        public final static Property ComId = new Property(2, String.class, "comId", false, "COM_ID");
        public final static Property Reserved1 = new Property(3, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(4, String.class, "reserved2", false, "RESERVED2");
    }
    
}
