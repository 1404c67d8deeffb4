/*
 * Maps CardFieldConfig to a table holding only the _id key. The static createTable and dropTable
 * are called by a master's reflective loop, bindValues fills insert and update statements, and
 * readKey and readEntity read a cursor row back, all using column 0 for the id.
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
 * DAO for table "card_field_config".
 */
public class CardFieldConfigDao extends AbstractDao<CardFieldConfig, Long> {

    public static final String TABLENAME = "card_field_config";

    /**
     * Properties of entity CardFieldConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public CardFieldConfigDao(DaoConfig config) {
        super(config);
    }

    public CardFieldConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid, so an entity inserted with a null id gets one
        // assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"card_field_config\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"card_field_config\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardFieldConfig entity) {
        // Clearing the bindings first leaves a skipped null id as NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardFieldConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the column at offset, the first of this entity's columns; a stored NULL becomes a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardFieldConfig readEntity(Cursor cursor, int offset) {
        CardFieldConfig entity = new CardFieldConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardFieldConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(CardFieldConfig entity, long rowId) {
        // Copies the new rowid into the entity and returns it as the key; for example, rowId 4
        // sets id to 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardFieldConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardFieldConfig entity) {
        // Dereferences the entity, so it does not accept a null argument the way getKey does.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for this entity type.
        return true;
    }

}
