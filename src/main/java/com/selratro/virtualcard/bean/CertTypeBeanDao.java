/*
 * Maps CertTypeBean entities to the CERT_TYPE_BEAN table: a long row id and six text columns.
 * createTable and dropTable are static and run through DaoMaster when the schema is built or
 * removed. The remaining methods are callbacks that greenDAO's AbstractDao uses to write an entity
 * into a statement, build or refresh one from a cursor row, and keep its key in step after an
 * insert. Every one of them depends on the same column order: id, certType, aid, ccksId, payCode,
 * productNo, idType.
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
 * DAO for table "CERT_TYPE_BEAN" (greenDAO).
 */
public class CertTypeBeanDao extends AbstractDao<CertTypeBean, Long> {

    public static final String TABLENAME = "CERT_TYPE_BEAN";

    public static class Properties {
        /**
         * Ordinals run 0 to 6 in createTable's column order, and bindValues uses ordinal + 1 as
         * the parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CertType = new Property(1, String.class, "certType", false, "CERT_TYPE");
        public final static Property Aid = new Property(2, String.class, "aid", false, "AID");
        public final static Property CcksId = new Property(3, String.class, "ccksId", false, "CCKS_ID");
        public final static Property PayCode = new Property(4, String.class, "payCode", false, "PAY_CODE");
        public final static Property ProductNo = new Property(5, String.class, "productNo", false, "PRODUCT_NO");
        public final static Property IdType = new Property(6, String.class, "idType", false, "ID_TYPE");
    }

    public CertTypeBeanDao(DaoConfig config) {
        super(config);
    }

    public CertTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is nullable TEXT with no uniqueness declared, so several rows
        // may carry the same certType or aid.
        db.execSQL("CREATE TABLE " + constraint + "\"CERT_TYPE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CERT_TYPE\" TEXT," + // 1: certType
                "\"AID\" TEXT," + // 2: aid
                "\"CCKS_ID\" TEXT," + // 3: ccksId
                "\"PAY_CODE\" TEXT," + // 4: payCode
                "\"PRODUCT_NO\" TEXT," + // 5: productNo
                "\"ID_TYPE\" TEXT);"); // 6: idType
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CERT_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CertTypeBean entity) {
        // Clearing first is what turns a skipped null field into NULL. Without it, a reused
        // statement would still hold the last entity's value at that index.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, _id stays unbound and SQLite picks the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String certType = entity.getCertType();
        if (certType != null) {
            stmt.bindString(2, certType);
        }
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(3, aid);
        }
        String ccksId = entity.getCcksId();
        if (ccksId != null) {
            stmt.bindString(4, ccksId);
        }
        String payCode = entity.getPayCode();
        if (payCode != null) {
            stmt.bindString(5, payCode);
        }
        String productNo = entity.getProductNo();
        if (productNo != null) {
            stmt.bindString(6, productNo);
        }
        String idType = entity.getIdType();
        if (idType != null) {
            // Index 7 is the last of the seven columns. Adding a column means ordinal 7 in
            // Properties, index 8 here and in the other overload, and offset + 7 in both readers.
            stmt.bindString(7, idType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CertTypeBean entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement. A column added to one must
        // be added to the other at the same index.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String certType = entity.getCertType();
        if (certType != null) {
            stmt.bindString(2, certType);
        }
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(3, aid);
        }
        String ccksId = entity.getCcksId();
        if (ccksId != null) {
            stmt.bindString(4, ccksId);
        }
        String payCode = entity.getPayCode();
        if (payCode != null) {
            stmt.bindString(5, payCode);
        }
        String productNo = entity.getProductNo();
        if (productNo != null) {
            stmt.bindString(6, productNo);
        }
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(7, idType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CertTypeBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the CertTypeBean constructor must take its seven
        // values in the order id, certType, aid, ccksId, payCode, productNo, idType.
        return new CertTypeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
    }

    @Override
    public void readEntity(Cursor cursor, CertTypeBean entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, so nothing from its
        // earlier state survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCertType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCcksId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPayCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CertTypeBean entity, long rowId) {
        // Copies the new rowid into the entity and returns it as the key. An insert that produced
        // rowid 12 leaves id at 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CertTypeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CertTypeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
