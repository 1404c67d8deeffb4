/*
 * Maps DownInfo objects to the downinfo table for greenDAO's AbstractDao, keyed by the url string.
 * Properties, createTable, both bindValues overloads and both readEntity methods share one column
 * order: url, start, now, length. Bind positions are that order plus one, and cursor positions are
 * offset plus that order. Inserts go through bindValues and loads through readKey and readEntity,
 * while getKey, hasKey and updateKeyAfterInsert let the base class track each row's key. Any
 * column change must be made in all of these places together.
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
 * DAO for table "downinfo".
 */
public class DownInfoDao extends AbstractDao<DownInfo, String> {

    public static final String TABLENAME = "downinfo";

    /**
     * Properties of entity DownInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the cursor ordinal, the Java type, the field name, whether it is the
         * primary key and the column name; only Url is flagged as the key.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Start = new Property(1, Integer.class, "start", false, "START");
        public final static Property Now = new Property(2, Integer.class, "now", false, "NOW");
        public final static Property Length = new Property(3, Long.class, "length", false, "LENGTH");
    }


    public DownInfoDao(DaoConfig config) {
        super(config);
    }

    public DownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "downinfo" (...),
        // so repeating the call does nothing; with false, execSQL fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // URL is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an insert whose url is null, while
        // the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"downinfo\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL," + // 0: url
                "\"START\" INTEGER," + // 1: start
                "\"NOW\" INTEGER," + // 2: now
                "\"LENGTH\" INTEGER);"); // 3: length
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"downinfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownInfo entity) {
        // The statement may be reused across entities, so a null field, which is simply left
        // unbound, must not keep the previous entity's value; after clearing, it is written as
        // NULL.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        Integer start = entity.getStart();
        if (start != null) {
            // The Integer is widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(2, start);
        }
 
        Integer now = entity.getNow();
        if (now != null) {
            stmt.bindLong(3, now);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(4, length);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownInfo entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        Integer start = entity.getStart();
        if (start != null) {
            stmt.bindLong(2, start);
        }
 
        Integer now = entity.getNow();
        if (now != null) {
            stmt.bindLong(3, now);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(4, length);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownInfo readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor row; for example, offset 4
        // reads url from column 4 and length from column 7.
        DownInfo entity = new DownInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // start
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // now
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // length
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownInfo entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStart(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNow(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLength(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(DownInfo entity, long rowId) {
        // The key is the url the caller supplied, so the SQLite rowId is ignored and the entity is
        // left unchanged.
        return entity.getUrl();
    }

    @Override
    public String getKey(DownInfo entity) {
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownInfo entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must be non-null.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
