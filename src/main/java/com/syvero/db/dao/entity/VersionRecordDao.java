/*
 * Maps VersionRecord to the version_record table through greenDAO, keyed by the String name. Name
 * and version always appear in the same order: Properties ordinals 0 and 1, bind indices 1 and 2,
 * and cursor offsets + 0 and + 1. A caller can store one version string per name, and writing the
 * same name again addresses the same row.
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
 * DAO for table "version_record".
 */
public class VersionRecordDao extends AbstractDao<VersionRecord, String> {

    public static final String TABLENAME = "version_record";

    /**
     * Properties of entity VersionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Name is flagged as the primary key; its column "NAME" is what QueryBuilder conditions on
         * Properties.Name compare against.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
    }


    public VersionRecordDao(DaoConfig config) {
        super(config);
    }

    public VersionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is TEXT PRIMARY KEY NOT NULL, so an entity without a name cannot be inserted;
        // VERSION may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"version_record\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL," + // 0: name
                "\"VERSION\" TEXT);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionRecord entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared;
        // otherwise a null version would keep the previous record's value.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionRecord entity) {
        // Mirrors the DatabaseStatement overload for raw SQLiteStatement writes; the indices must
        // stay identical in both overloads.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at the cursor position offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VersionRecord readEntity(Cursor cursor, int offset) {
        VersionRecord entity = new VersionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VersionRecord entity, int offset) {
        // Overwrites both fields of an existing object, key included, from the same offsets the
        // constructing readEntity uses.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(VersionRecord entity, long rowId) {
        // rowId is unused because the primary key is the text name, which the entity already
        // carries before insert.
        return entity.getName();
    }

    @Override
    public String getKey(VersionRecord entity) {
        if(entity != null) {
            // Returns null for a null entity rather than throwing.
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionRecord entity) {
        // Dereferences the entity directly, so the argument must be non-null; a missing name means
        // the record has no key.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
