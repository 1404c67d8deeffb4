/*
 * Maps ChatOperateMessage objects to rows of the chat_operate_message SQLite table through
 * greenDAO's AbstractDao, keyed by the Long id stored in the _id column. The Properties ordinals,
 * the column order in createTable, the parameter positions in both bindValues methods and the
 * cursor offsets in both readEntity methods all follow one order: the column at ordinal n binds to
 * parameter n + 1 and is read at offset + n. Writes bind values through bindValues, and after an
 * insert updateKeyAfterInsert puts the new row id into the entity. Reads build or refill entities
 * through readEntity. createTable must have run before any other call touches the table.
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
 * DAO for table "chat_operate_message".
*/
public class ChatOperateMessageDao extends AbstractDao<ChatOperateMessage, Long> {

    public static final String TABLENAME = "chat_operate_message";

    /**
     * Properties of entity ChatOperateMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes id the key. Its column is _id, which
         * readKey and readEntity read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * createTable declares MSG_ID as UNIQUE, so no two rows can share the same non-null msgId.
         * SQLite still allows several rows whose MSG_ID is NULL.
         */
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property SeqId = new Property(2, Long.class, "seqId", false, "SEQ_ID");
        public final static Property CatalogId = new Property(3, Long.class, "catalogId", false, "CATALOG_ID");
        public final static Property Type = new Property(4, Long.class, "type", false, "TYPE");
        public final static Property Status = new Property(5, Long.class, "status", false, "STATUS");
        public final static Property FromId = new Property(6, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(7, String.class, "toId", false, "TO_ID");
        public final static Property ExtInfo = new Property(8, String.class, "extInfo", false, "EXT_INFO");
        public final static Property Reserved1 = new Property(9, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(10, String.class, "reserved2", false, "RESERVED2");
        public final static Property Reserved3 = new Property(11, String.class, "reserved3", false, "RESERVED3");
    }

    public ChatOperateMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Like the one-argument form, but it also hands the owning DaoSession to AbstractDao.
     */
    public ChatOperateMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for both CREATE INDEX statements below. With ifNotExists true,
        // a call on an existing schema therefore skips the table and both indexes instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid. Inserting with
        // a null id lets SQLite choose the next rowid, and that value comes back through
        // updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_operate_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT UNIQUE ," + // 1: msgId
                "\"SEQ_ID\" INTEGER," + // 2: seqId
                "\"CATALOG_ID\" INTEGER," + // 3: catalogId
                "\"TYPE\" INTEGER," + // 4: type
                "\"STATUS\" INTEGER," + // 5: status
                "\"FROM_ID\" TEXT," + // 6: fromId
                "\"TO_ID\" TEXT," + // 7: toId
                "\"EXT_INFO\" TEXT," + // 8: extInfo
                "\"RESERVED1\" TEXT," + // 9: reserved1
                "\"RESERVED2\" TEXT," + // 10: reserved2
                "\"RESERVED3\" TEXT);"); // 11: reserved3
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_operate_message_SEQ_ID ON chat_operate_message (\"SEQ_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_operate_message_MSG_ID ON chat_operate_message (\"MSG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_operate_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatOperateMessage entity) {
        // Clearing first matters because the statement may be reused. A null field is simply not
        // bound, so after clearBindings its parameter is NULL rather than the value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        // Parameters are 1-based while Properties ordinals are 0-based. So id (ordinal 0) binds to
        // 1, and extInfo (ordinal 8) binds to 9.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(3, seqId);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(4, catalogId);
        }
 
        Long Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(5, Type);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(9, extInfo);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(10, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(11, reserved2);
        }
 
        String reserved3 = entity.getReserved3();
        if (reserved3 != null) {
            stmt.bindString(12, reserved3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatOperateMessage entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement. The two must stay
        // identical in parameter positions and null checks, or rows written through one path would
        // differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(3, seqId);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(4, catalogId);
        }
 
        Long Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(5, Type);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(9, extInfo);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(10, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(11, reserved2);
        }
 
        String reserved3 = entity.getReserved3();
        if (reserved3 != null) {
            stmt.bindString(12, reserved3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is read
        // from offset + 0 even when other columns come before it. A NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatOperateMessage readEntity(Cursor cursor, int offset) {
        // Passes all twelve columns to the all-arguments constructor in ordinal order. Each read
        // is guarded by isNull, so a NULL INTEGER column gives null rather than the 0 that getLong
        // returns for NULL.
        ChatOperateMessage entity = new ChatOperateMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // seqId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // catalogId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extInfo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reserved1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reserved2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // reserved3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatOperateMessage entity, int offset) {
        // Overwrites every field of the given entity, setting it to null wherever the row holds
        // NULL. Nothing from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeqId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCatalogId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFromId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReserved1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReserved2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReserved3(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatOperateMessage entity, long rowId) {
        // rowId is the value SQLite assigned to the new row, and since _id is the rowid it becomes
        // the entity's id and key. For example, inserting with a null id into an empty table gives
        // rowId 1, so getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatOperateMessage entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatOperateMessage entity) {
        // Unlike getKey, this expects a non-null entity. An entity whose id is still null, as
        // before its first insert, counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because this entity is changed in place through its setters, both by
        // updateKeyAfterInsert and by the three-argument readEntity.
        return true;
    }
    
}
