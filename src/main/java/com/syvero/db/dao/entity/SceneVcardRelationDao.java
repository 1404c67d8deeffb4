/*
 * Maps SceneVcardRelation objects to the scene_vcard_relation table for greenDAO's AbstractDao,
 * keyed by the String id. The static createTable and dropTable build the schema. The base class
 * then calls bindValues to fill insert and update statements, readEntity and readKey to turn
 * cursor rows back into objects, and getKey, hasKey and updateKeyAfterInsert to track identity.
 * The column order in Properties, the CREATE TABLE text, the bind indices and the cursor offsets
 * must stay in step: position n in Properties is bind index n+1 and cursor column offset+n.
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
 * DAO for table "scene_vcard_relation".
 */
public class SceneVcardRelationDao extends AbstractDao<SceneVcardRelation, String> {

    public static final String TABLENAME = "scene_vcard_relation";

    /**
     * Properties of entity SceneVcardRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments after the ordinal are Java type, field name, primary-key flag and column
         * name. Id is the only property flagged as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property SceneId = new Property(1, String.class, "sceneId", false, "SCENE_ID");
        public final static Property FieldId = new Property(2, String.class, "fieldId", false, "FIELD_ID");
        public final static Property DisplayOrder = new Property(3, String.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property IsRequired = new Property(4, String.class, "isRequired", false, "IS_REQUIRED");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
    }


    public SceneVcardRelationDao(DaoConfig config) {
        super(config);
    }

    public SceneVcardRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"scene_vcard_relation\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"SCENE_ID\" TEXT," + // 1: sceneId
                "\"FIELD_ID\" TEXT," + // 2: fieldId
                "\"DISPLAY_ORDER\" TEXT," + // 3: displayOrder
                "\"IS_REQUIRED\" TEXT," + // 4: isRequired
                "\"STATUS\" TEXT);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scene_vcard_relation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SceneVcardRelation entity) {
        // Statements are reused between entities, so clearing first makes a null field go in as
        // SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so the NOT NULL key column rejects the insert.
            stmt.bindString(1, id);
        }
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(2, sceneId);
        }
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(3, fieldId);
        }
 
        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(4, displayOrder);
        }
 
        String isRequired = entity.getIsRequired();
        if (isRequired != null) {
            stmt.bindString(5, isRequired);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SceneVcardRelation entity) {
        // Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement.
        // Any change to one must be copied to the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(2, sceneId);
        }
 
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(3, fieldId);
        }
 
        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(4, displayOrder);
        }
 
        String isRequired = entity.getIsRequired();
        if (isRequired != null) {
            stmt.bindString(5, isRequired);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key. The offset is where this entity's columns start in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SceneVcardRelation readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getString, so a SQL NULL becomes a Java null.
        // With offset 2, status is read from column 7.
        SceneVcardRelation entity = new SceneVcardRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sceneId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayOrder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isRequired
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SceneVcardRelation entity, int offset) {
        // Refreshes an existing instance in place from the same column layout, overwriting every
        // field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSceneId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFieldId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayOrder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsRequired(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(SceneVcardRelation entity, long rowId) {
        // The SQLite rowId is ignored because the key is a text column; the entity keeps whatever
        // id it was inserted with.
        return entity.getId();
    }

    @Override
    public String getKey(SceneVcardRelation entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument and so
        // needs a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SceneVcardRelation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on entities of this type.
        return true;
    }

}
