/*
 * Maps VirtualCardBean entities to the VIRTUAL_CARD_BEAN table for greenDAO: a long row id plus
 * vcardId, aid and ccksId as text. DaoMaster calls the static createTable and dropTable to build
 * or remove the table. AbstractDao calls the other methods to bind an entity for insert or update,
 * build or refresh one from a cursor row, and record the rowid after an insert. All of them index
 * columns in the same fixed order.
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
 * DAO for table "VIRTUAL_CARD_BEAN" (greenDAO).
 */
public class VirtualCardBeanDao extends AbstractDao<VirtualCardBean, Long> {

    public static final String TABLENAME = "VIRTUAL_CARD_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. Each ordinal matches the createTable position, and
         * ordinal + 1 is the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VcardId = new Property(1, String.class, "vcardId", false, "VCARD_ID");
        public final static Property Aid = new Property(2, String.class, "aid", false, "AID");
        public final static Property CcksId = new Property(3, String.class, "ccksId", false, "CCKS_ID");
    }

    public VirtualCardBeanDao(DaoConfig config) {
        super(config);
    }

    public VirtualCardBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column other than _id is constrained, so duplicate vcardId values can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"VIRTUAL_CARD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VCARD_ID\" TEXT," + // 1: vcardId
                "\"AID\" TEXT," + // 2: aid
                "\"CCKS_ID\" TEXT);"); // 3: ccksId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIRTUAL_CARD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VirtualCardBean entity) {
        // Needed because nulls are skipped below. Without the clear, a reused statement would send
        // the previous card's value in place of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving _id unbound for a null id makes SQLite generate the rowid on insert.
            stmt.bindLong(1, id);
        }
        String vcardId = entity.getVcardId();
        if (vcardId != null) {
            stmt.bindString(2, vcardId);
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
    protected final void bindValues(SQLiteStatement stmt, VirtualCardBean entity) {
        // Same binding as the DatabaseStatement overload. Keep both overloads' indexes identical
        // when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String vcardId = entity.getVcardId();
        if (vcardId != null) {
            stmt.bindString(2, vcardId);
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
    public VirtualCardBean readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns starting at offset, mapping SQL NULL to Java null for
        // every field.
        return new VirtualCardBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, VirtualCardBean entity, int offset) {
        // Refreshes an existing instance in place and sets NULL columns back to null rather than
        // leaving old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVcardId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCcksId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(VirtualCardBean entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so an inserted card with no id
        // afterwards carries its key; rowid 3 gives id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VirtualCardBean entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VirtualCardBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
