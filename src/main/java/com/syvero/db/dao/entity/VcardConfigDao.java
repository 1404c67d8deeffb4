/*
 * Maps VcardConfig to the vcard_config table through greenDAO, keyed by the String fieldId. One
 * column order runs through the whole class: Properties ordinals 0 to 6, the column list in
 * createTable, bind indices 1 to 7 and cursor offsets + 0 to + 6. A column that is added or moved
 * must therefore change in all four places together. AbstractDao writes rows through bindValues
 * and rebuilds objects with readKey and readEntity.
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
 * DAO for table "vcard_config".
 */
public class VcardConfigDao extends AbstractDao<VcardConfig, String> {

    public static final String TABLENAME = "vcard_config";

    /**
     * Properties of entity VcardConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only FieldId carries the primary-key flag (fourth argument true); the last argument is
         * the column name used in SQL and in QueryBuilder conditions.
         */
        public final static Property FieldId = new Property(0, String.class, "fieldId", true, "FIELD_ID");
        public final static Property FieldName = new Property(1, String.class, "fieldName", false, "FIELD_NAME");
        public final static Property MaxLength = new Property(2, String.class, "maxLength", false, "MAX_LENGTH");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property UseType = new Property(4, String.class, "useType", false, "USE_TYPE");
        public final static Property ViewType = new Property(5, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property ViewValue = new Property(6, String.class, "viewValue", false, "VIEW_VALUE");
    }


    public VcardConfigDao(DaoConfig config) {
        super(config);
    }

    public VcardConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table is already there; without it
        // SQLite fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FIELD_ID is the primary key and NOT NULL, so every insert needs a non-null fieldId; the
        // other six columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"vcard_config\" (" + //
                "\"FIELD_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: fieldId
                "\"FIELD_NAME\" TEXT," + // 1: fieldName
                "\"MAX_LENGTH\" TEXT," + // 2: maxLength
                "\"STATUS\" TEXT," + // 3: status
                "\"USE_TYPE\" TEXT," + // 4: useType
                "\"VIEW_TYPE\" TEXT," + // 5: viewType
                "\"VIEW_VALUE\" TEXT);"); // 6: viewValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vcard_config\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VcardConfig entity) {
        // Bindings are cleared first because greenDAO reuses the statement from one entity to the
        // next; without this step a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            // Bind indices start at 1, so property ordinal n binds at n + 1: fieldId goes to 1 and
            // viewValue to 7.
            stmt.bindString(1, fieldId);
        }
 
        String fieldName = entity.getFieldName();
        if (fieldName != null) {
            stmt.bindString(2, fieldName);
        }
 
        String maxLength = entity.getMaxLength();
        if (maxLength != null) {
            stmt.bindString(3, maxLength);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(5, useType);
        }
 
        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(6, viewType);
        }
 
        String viewValue = entity.getViewValue();
        if (viewValue != null) {
            stmt.bindString(7, viewValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VcardConfig entity) {
        // Same binding as the DatabaseStatement overload, for the raw SQLiteStatement path; both
        // overloads must change together or the two write paths will disagree.
        stmt.clearBindings();
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(1, fieldId);
        }
 
        String fieldName = entity.getFieldName();
        if (fieldName != null) {
            stmt.bindString(2, fieldName);
        }
 
        String maxLength = entity.getMaxLength();
        if (maxLength != null) {
            stmt.bindString(3, maxLength);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(5, useType);
        }
 
        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(6, viewType);
        }
 
        String viewValue = entity.getViewValue();
        if (viewValue != null) {
            stmt.bindString(7, viewValue);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this table's columns begin, so the key is read at
        // offset + 0 even when a query selects extra columns in front of it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VcardConfig readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field, so an empty value and an absent value stay distinct.
        VcardConfig entity = new VcardConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fieldId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fieldName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maxLength
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // useType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // viewType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // viewValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VcardConfig entity, int offset) {
        // Refills an existing object in place, including its key, using the same offsets as the
        // overload that constructs a new one.
        entity.setFieldId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFieldName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxLength(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUseType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViewType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setViewValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(VcardConfig entity, long rowId) {
        // The key is the text FIELD_ID, not SQLite's rowid, so rowId is ignored and the key the
        // entity already holds is returned unchanged.
        return entity.getFieldId();
    }

    @Override
    public String getKey(VcardConfig entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getFieldId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VcardConfig entity) {
        // The key is read directly from the entity, so callers pass a non-null one; a null fieldId
        // means there is no key.
        return entity.getFieldId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks VcardConfig as mutable, which matches the setters that the in-place
        // readEntity depends on.
        return true;
    }

}
