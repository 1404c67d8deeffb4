/*
 * Maps OrgTagConfig objects to the SQLite table org_tag_config through greenDAO's AbstractDao,
 * keyed by the text column COM_ID instead of a row id. Property ordinals, column order in
 * createTable, 1-based bind positions in both bindValues overloads and cursor offsets in the
 * readers all follow the same five-column order, and must change together. Because the caller
 * supplies the key, updateKeyAfterInsert returns the entity's own comId and leaves the entity
 * untouched.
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
 * DAO for table "org_tag_config".
*/
public class OrgTagConfigDao extends AbstractDao<OrgTagConfig, String> {

    /**
     * Holds the same name that the createTable and dropTable SQL quote.
     */
    public static final String TABLENAME = "org_tag_config";

    /**
     * Properties of entity OrgTagConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ComId is the only property flagged as primary key, and it is a String, matching the
         * DAO's String key type.
         */
        public final static Property ComId = new Property(0, String.class, "comId", true, "COM_ID");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property InterestTag = new Property(2, String.class, "interestTag", false, "INTEREST_TAG");
        public final static Property DescriptionTag = new Property(3, String.class, "descriptionTag", false, "DESCRIPTION_TAG");
        public final static Property Data1 = new Property(4, String.class, "data1", false, "DATA1");
    }


    public OrgTagConfigDao(DaoConfig config) {
        super(config);
    }
    
    public OrgTagConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COM_ID is TEXT PRIMARY KEY NOT NULL, so it is not the SQLite row id. An insert whose
        // comId is null fails the NOT NULL constraint, since bindValues then leaves parameter 1 as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"org_tag_config\" (" +
                "\"COM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: comId
                "\"VERSION\" TEXT," + // 1: version
                "\"INTEREST_TAG\" TEXT," + // 2: interestTag
                "\"DESCRIPTION_TAG\" TEXT," + // 3: descriptionTag
                "\"DATA1\" TEXT);"); // 4: data1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"org_tag_config\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgTagConfig entity) {
        // Clearing resets every parameter to NULL, so skipped null fields are stored as NULL
        // rather than keeping values from an earlier bind.
        stmt.clearBindings();
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(1, comId);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String interestTag = entity.getInterestTag();
        if (interestTag != null) {
            stmt.bindString(3, interestTag);
        }
 
        String descriptionTag = entity.getDescriptionTag();
        if (descriptionTag != null) {
            stmt.bindString(4, descriptionTag);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(5, data1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgTagConfig entity) {
        // Identical to the DatabaseStatement overload for the raw Android statement type; both
        // must bind the same positions.
        stmt.clearBindings();
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(1, comId);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String interestTag = entity.getInterestTag();
        if (interestTag != null) {
            stmt.bindString(3, interestTag);
        }
 
        String descriptionTag = entity.getDescriptionTag();
        if (descriptionTag != null) {
            stmt.bindString(4, descriptionTag);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(5, data1);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as text from the first of this table's columns, at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrgTagConfig readEntity(Cursor cursor, int offset) {
        // With offset 2, comId comes from cursor column 2 and data1 from column 6. NULL columns
        // become null fields.
        OrgTagConfig entity = new OrgTagConfig(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // comId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // interestTag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descriptionTag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // data1
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrgTagConfig entity, int offset) {
        // Refills an existing instance, overwriting every field including comId, so a NULL column
        // clears that field.
        entity.setComId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInterestTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescriptionTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OrgTagConfig entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied comId rather than the row id.
        return entity.getComId();
    }
    
    @Override
    public String getKey(OrgTagConfig entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getComId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgTagConfig entity) {
        // False when comId is null. Such an entity cannot be inserted, because COM_ID is NOT NULL.
        return entity.getComId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
