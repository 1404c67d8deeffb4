/*
 * Maps DraftsPublishBean objects to the draftspublish table for greenDAO's AbstractDao, using the
 * caller-supplied uuid string as the key. All five columns are TEXT, and the same order (uuid,
 * feedId, content, time, backup) is shared by Properties, createTable, the bind positions (order
 * plus one) and the cursor reads (offset plus order). Writes go through bindValues and loads
 * through readEntity. Because the key is text, the rowid returned by an insert is never copied
 * into the entity, and inserting a uuid that already exists violates the primary key.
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
 * DAO for table "draftspublish".
 */
public class DraftsPublishBeanDao extends AbstractDao<DraftsPublishBean, String> {

    public static final String TABLENAME = "draftspublish";

    /**
     * Properties of entity DraftsPublishBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the cursor ordinal, the Java type, the field name, the key flag and
         * the column name; only Uuid is the key, and feedId maps to FEED_ID.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Backup = new Property(4, String.class, "backup", false, "BACKUP");
    }


    public DraftsPublishBeanDao(DaoConfig config) {
        super(config);
    }

    public DraftsPublishBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so repeated calls are harmless; false makes
        // execSQL fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so a bean with a null uuid cannot be inserted, while
        // the other four columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"draftspublish\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL," + // 0: uuid
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" TEXT," + // 3: time
                "\"BACKUP\" TEXT);"); // 4: backup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"draftspublish\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftsPublishBean entity) {
        // Clearing is needed because null fields are skipped rather than bound; without it, a
        // reused statement would carry over the previous bean's values instead of writing NULL.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // Bind positions start at 1 while Property ordinals start at 0, so uuid (ordinal 0)
            // binds at 1 and backup (ordinal 4) binds at 5.
            stmt.bindString(1, uuid);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String backup = entity.getBackup();
        if (backup != null) {
            stmt.bindString(5, backup);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftsPublishBean entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; the two must
        // bind the same positions.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String backup = entity.getBackup();
        if (backup != null) {
            stmt.bindString(5, backup);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DraftsPublishBean readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; for example, offset 2 takes uuid from column 2 and
        // backup from column 6. A NULL cell becomes null rather than an empty string.
        DraftsPublishBean entity = new DraftsPublishBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // backup
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DraftsPublishBean entity, int offset) {
        // Overwrites every field, so a NULL column sets the field to null and no earlier value
        // survives the reload.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackup(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(DraftsPublishBean entity, long rowId) {
        // The uuid is already the key, so the rowId from the insert is not used.
        return entity.getUuid();
    }

    @Override
    public String getKey(DraftsPublishBean entity) {
        // Returns null for a null bean instead of throwing, unlike hasKey.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftsPublishBean entity) {
        // Dereferences entity, so the argument must be non-null; a bean without a uuid reports
        // false.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
