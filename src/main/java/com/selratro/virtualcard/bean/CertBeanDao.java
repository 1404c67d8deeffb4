/*
 * Maps CertBean entities to the CERT_BEAN SQLite table for greenDAO: a long row id plus three text
 * columns. The static createTable and dropTable build and remove the table and are reached through
 * DaoMaster. The instance methods are callbacks that greenDAO's AbstractDao invokes on insert,
 * update and query. Column order ties them together: the Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indexes and the cursor offsets all follow id, certId, aid, ccksId.
 */
package com.selratro.virtualcard.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CERT_BEAN" (greenDAO).
 */
public class CertBeanDao extends AbstractDao<CertBean, Long> {

    public static final String TABLENAME = "CERT_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal equals the column's position in
         * createTable and is one less than its bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CertId = new Property(1, String.class, "certId", false, "CERT_ID");
        public final static Property Aid = new Property(2, String.class, "aid", false, "AID");
        public final static Property CcksId = new Property(3, String.class, "ccksId", false, "CCKS_ID");
    }

    public CertBeanDao(DaoConfig config) {
        super(config);
    }

    public CertBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CERT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CERT_ID\" TEXT," + // 1: certId
                "\"AID\" TEXT," + // 2: aid
                "\"CCKS_ID\" TEXT);"); // 3: ccksId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CertBean entity) {
        // Bindings are cleared first because a null field is skipped rather than bound. On a
        // reused statement, that field would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so on insert the INTEGER PRIMARY KEY column receives a
            // new rowid from SQLite.
            stmt.bindLong(1, id);
        }
        String certId = entity.getCertId();
        if (certId != null) {
            stmt.bindString(2, certId);
        }
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(3, aid);
        }
        String ccksId = entity.getCcksId();
        if (ccksId != null) {
            stmt.bindString(4, ccksId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CertBean entity) {
        // Binds the same way as the DatabaseStatement overload, for the plain Android statement
        // type. The two overloads must change together when a column changes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String certId = entity.getCertId();
        if (certId != null) {
            stmt.bindString(2, certId);
        }
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(3, aid);
        }
        String ccksId = entity.getCcksId();
        if (ccksId != null) {
            stmt.bindString(4, ccksId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CertBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. That lets the same reader
        // work when the columns follow others in a joined query.
        return new CertBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, CertBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCertId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCcksId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CertBean entity, long rowId) {
        // Stores the rowid SQLite assigned, so an entity inserted without an id now holds its key.
        // For example, rowid 7 sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CertBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CertBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
