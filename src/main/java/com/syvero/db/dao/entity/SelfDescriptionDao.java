/*
 * Stores SelfDescription objects in the self_description table through greenDAO's AbstractDao,
 * with the Long id as both the entity key and the only column. Because _id is declared INTEGER
 * PRIMARY KEY, SQLite treats it as the row id. An insert with a null id gets a number from the
 * database, which updateKeyAfterInsert writes into the entity. Binding uses index 1 and reading
 * uses cursor column offset+0, both for that single column.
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
 * DAO for table "self_description".
 */
public class SelfDescriptionDao extends AbstractDao<SelfDescription, Long> {

    public static final String TABLENAME = "self_description";

    /**
     * Properties of entity SelfDescription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public SelfDescriptionDao(DaoConfig config) {
        super(config);
    }

    public SelfDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so binding NULL here makes the
        // database assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"self_description\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"self_description\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelfDescription entity) {
        // Clearing first ensures a null id leaves parameter 1 as NULL rather than the value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelfDescription entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key reads as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelfDescription readEntity(Cursor cursor, int offset) {
        SelfDescription entity = new SelfDescription( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelfDescription entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SelfDescription entity, long rowId) {
        // Example: saving new SelfDescription(null) when SQLite assigns row 3 sets the entity's id
        // to 3 and returns 3 as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelfDescription entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelfDescription entity) {
        // Needs a non-null entity; true only once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls run for this entity type.
        return true;
    }

}
