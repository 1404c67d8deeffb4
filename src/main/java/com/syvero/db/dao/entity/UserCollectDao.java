/*
 * Maps UserCollect to the user_collect table through greenDAO's AbstractDao, using a Long key. The
 * table has a single column, so Properties ordinal 0, bind index 1 and cursor offset + 0 all refer
 * to "_id". AbstractDao calls bindValues to write a row, readKey or readEntity to rebuild one from
 * a query, and updateKeyAfterInsert to hand the generated key back to the object.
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
 * DAO for table "user_collect".
 */
public class UserCollectDao extends AbstractDao<UserCollect, Long> {

    public static final String TABLENAME = "user_collect";

    /**
     * Properties of entity UserCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column "_id" is the primary key (fourth argument true); queries and QueryBuilder
         * conditions use this column name, not the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UserCollectDao(DaoConfig config) {
        super(config);
    }

    public UserCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting NULL here makes
        // SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"user_collect\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_collect\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCollect entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so a new object gets
        // a generated key instead of a fixed one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCollect entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so that queries joining further
        // columns still find the key at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCollect readEntity(Cursor cursor, int offset) {
        UserCollect entity = new UserCollect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCollect entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserCollect entity, long rowId) {
        // The key is the rowid itself, so the id SQLite generated is written into the entity; for
        // example, an insert that yields row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCollect entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCollect entity) {
        // A null id means the object has not been stored yet; the entity is dereferenced directly,
        // so callers pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
