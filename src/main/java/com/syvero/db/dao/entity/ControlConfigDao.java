/*
 * Maps ControlConfig objects to the control_config table through greenDAO's AbstractDao, using the
 * text CONFIG_KEY column as the primary key instead of a numeric _id. The column order
 * (CONFIG_KEY, CONFIG_VALUE, STATUS, EXT) is repeated in createTable, the Properties ordinals, the
 * bind slots and the cursor offsets, and all four must match. Because the key is supplied by the
 * caller, an insert never takes the key from SQLite: updateKeyAfterInsert returns the object's
 * existing configKey. Inserting another row with an existing key violates the primary key
 * constraint.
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
 * DAO for table "control_config".
 */
public class ControlConfigDao extends AbstractDao<ControlConfig, String> {

    public static final String TABLENAME = "control_config";

    /**
     * Properties of entity ControlConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in CONFIG_KEY rather than _id.
         */
        public final static Property ConfigKey = new Property(0, String.class, "configKey", true, "CONFIG_KEY");
        public final static Property ConfigValue = new Property(1, String.class, "configValue", false, "CONFIG_VALUE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
    }


    public ControlConfigDao(DaoConfig config) {
        super(config);
    }

    public ControlConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating an existing table is an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONFIG_KEY is TEXT PRIMARY KEY NOT NULL, so a row with a null key is rejected by SQLite
        // and keys are unique; the other three columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"control_config\" (" + //
                "\"CONFIG_KEY\" TEXT PRIMARY KEY NOT NULL," + // 0: configKey
                "\"CONFIG_VALUE\" TEXT," + // 1: configValue
                "\"STATUS\" TEXT," + // 2: status
                "\"EXT\" TEXT);"); // 3: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same quoted table name as createTable; ifExists false makes dropping a missing
        // table fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"control_config\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ControlConfig entity) {
        // The statement is reused, so clearing it first makes each null field skipped below go in
        // as SQL NULL rather than a stale value.
        stmt.clearBindings();
 
        // A null key leaves slot 1 unbound, which is NULL and fails the NOT NULL constraint on
        // insert.
        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(1, configKey);
        }
 
        // Slots follow ordinal plus one: configValue 2, status 3, ext 4.
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(2, configValue);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ControlConfig entity) {
        stmt.clearBindings();
 
        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(1, configKey);
        }
 
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(2, configValue);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so it is read with getString; a NULL cell gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ControlConfig readEntity(Cursor cursor, int offset) {
        // With offset 0, configKey comes from column 0 and ext from column 3; with offset 5 they
        // shift to 5 and 8.
        ControlConfig entity = new ControlConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // configKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configValue
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ControlConfig entity, int offset) {
        // Refills an existing object in place, including its key, overwriting fields with null
        // where cells are NULL.
        entity.setConfigKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConfigValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(ControlConfig entity, long rowId) {
        // rowId is SQLite's internal row id, which has nothing to do with CONFIG_KEY, so it is
        // ignored and the caller-supplied key is returned.
        return entity.getConfigKey();
    }

    @Override
    public String getKey(ControlConfig entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getConfigKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ControlConfig entity) {
        // Needs a non-null entity; true whenever a configKey is set, even if no such row has been
        // saved yet.
        return entity.getConfigKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refill existing instances through the three-argument
        // readEntity.
        return true;
    }

}
