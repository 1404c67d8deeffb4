/*
 * Maps FeedTag objects to the "feed_tag" table, whose only column is the integer key _id.
 * bindValues writes the id into slot 1, and readKey and readEntity read it back from cursor column
 * offset. After an insert, updateKeyAfterInsert copies the row id SQLite assigned into the entity.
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
 * DAO for table "feed_tag".
 */
public class FeedTagDao extends AbstractDao<FeedTag, Long> {

    public static final String TABLENAME = "feed_tag";

    /**
     * Properties of entity FeedTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public FeedTagDao(DaoConfig config) {
        super(config);
    }

    public FeedTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id. Inserting a FeedTag with
        // a null id leaves slot 1 NULL, and SQLite picks the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"feed_tag\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feed_tag\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedTag entity) {
        // Without clearing, a reused statement would keep the previous tag's id, and a later
        // null-id insert would reuse that id instead of getting a new one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FeedTag readEntity(Cursor cursor, int offset) {
        FeedTag entity = new FeedTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeedTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * Stores the generated key in the entity so later updates and deletes can find the row; an
     * insert that receives row id 5 leaves getId() returning 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(FeedTag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeedTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null entity throws NullPointerException here, while getKey returns null for it.
     */
    @Override
    public boolean hasKey(FeedTag entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
