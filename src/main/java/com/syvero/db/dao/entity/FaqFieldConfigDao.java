/*
 * Maps FaqFieldConfig objects to the faq_field_config table for greenDAO's AbstractDao, keyed by
 * the String faqId. bindValues puts fields 0..4 into statement parameters 1..5 for writes. readKey
 * and readEntity take columns offset+0..offset+4 for reads. Property indexes, DDL column order,
 * bind positions and cursor offsets all follow one order and must change together.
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
 * DAO for table "faq_field_config".
 */
public class FaqFieldConfigDao extends AbstractDao<FaqFieldConfig, String> {

    public static final String TABLENAME = "faq_field_config";

    /**
     * Properties of entity FaqFieldConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and the primary-key flag must agree with FAQ_ID being the first, NOT NULL column
         * in createTable.
         */
        public final static Property FaqId = new Property(0, String.class, "faqId", true, "FAQ_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property DataMd5 = new Property(3, String.class, "dataMd5", false, "DATA_MD5");
        public final static Property ResolvedStatus = new Property(4, Integer.class, "resolvedStatus", false, "RESOLVED_STATUS");
    }


    public FaqFieldConfigDao(DaoConfig config) {
        super(config);
    }

    public FaqFieldConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only FAQ_ID is NOT NULL. The other four columns accept NULL, which readEntity turns back
        // into null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"faq_field_config\" (" + //
                "\"FAQ_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: faqId
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"DATA_MD5\" TEXT," + // 3: dataMd5
                "\"RESOLVED_STATUS\" INTEGER);"); // 4: resolvedStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"faq_field_config\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaqFieldConfig entity) {
        // Clears earlier bindings so that a null field below leaves NULL at its position, rather
        // than the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String faqId = entity.getFaqId();
        if (faqId != null) {
            stmt.bindString(1, faqId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String dataMd5 = entity.getDataMd5();
        if (dataMd5 != null) {
            stmt.bindString(4, dataMd5);
        }
 
        Integer resolvedStatus = entity.getResolvedStatus();
        if (resolvedStatus != null) {
            // The Integer is widened to long. With index 4 in Properties, it binds at position 5.
            stmt.bindLong(5, resolvedStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaqFieldConfig entity) {
        stmt.clearBindings();
 
        String faqId = entity.getFaqId();
        if (faqId != null) {
            stmt.bindString(1, faqId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String dataMd5 = entity.getDataMd5();
        if (dataMd5 != null) {
            stmt.bindString(4, dataMd5);
        }
 
        Integer resolvedStatus = entity.getResolvedStatus();
        if (resolvedStatus != null) {
            stmt.bindLong(5, resolvedStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is always at offset + 0, and a NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FaqFieldConfig readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional, and resolvedStatus comes from offset + 4. Each
        // column is tested with isNull first because getInt alone returns a primitive and cannot
        // give null.
        FaqFieldConfig entity = new FaqFieldConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // faqId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataMd5
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // resolvedStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FaqFieldConfig entity, int offset) {
        // Refills an existing instance in place, key included, from the same offsets as the
        // constructing readEntity.
        entity.setFaqId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResolvedStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    /**
     * The key is the stored faqId; the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(FaqFieldConfig entity, long rowId) {
        return entity.getFaqId();
    }

    @Override
    public String getKey(FaqFieldConfig entity) {
        // Returns null for a null entity as well as for one with no faqId.
        if(entity != null) {
            return entity.getFaqId();
        } else {
            return null;
        }
    }

    /**
     * True whenever faqId is non-null, with no check that the row exists.
     */
    @Override
    public boolean hasKey(FaqFieldConfig entity) {
        return entity.getFaqId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
