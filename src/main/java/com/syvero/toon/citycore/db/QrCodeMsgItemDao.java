/*
 * Maps QrCodeMsgItem to the qr_code_msg_item table for greenDAO's AbstractDao. createTable builds
 * the schema, bindValues writes an entity into an insert or update statement, and the readEntity
 * methods turn a cursor row back into an entity. The string msgId is the key for every lookup, and
 * the SQLite row id is never used as the key.
 */
package com.syvero.toon.citycore.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "qr_code_msg_item".
 */
public class QrCodeMsgItemDao extends AbstractDao<QrCodeMsgItem, String> {

    public static final String TABLENAME = "qr_code_msg_item";

    /**
     * Properties of entity QrCodeMsgItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 2 match the column order in createTable and the cursor offsets
         * below. The bind index in bindValues is always the ordinal plus 1.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property MarkTime = new Property(1, Long.class, "markTime", false, "MARK_TIME");
        public final static Property MarkRead = new Property(2, Integer.class, "markRead", false, "MARK_READ");
    }


    public QrCodeMsgItemDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"qr_code_msg_item\" (" + //
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: msgId
                "\"MARK_TIME\" INTEGER," + // 1: markTime
                "\"MARK_READ\" INTEGER);"); // 2: markRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"qr_code_msg_item\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QrCodeMsgItem entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, so
        // it must be left as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // Bind indexes start at 1: msgId is 1, markTime is 2, markRead is 3.
            stmt.bindString(1, msgId);
        }
 
        Long markTime = entity.getMarkTime();
        if (markTime != null) {
            stmt.bindLong(2, markTime);
        }
 
        Integer markRead = entity.getMarkRead();
        if (markRead != null) {
            stmt.bindLong(3, markRead);
        }
    }

    /**
     * This does the same binding as the method above, for the platform SQLiteStatement, so the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QrCodeMsgItem entity) {
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        Long markTime = entity.getMarkTime();
        if (markTime != null) {
            stmt.bindLong(2, markTime);
        }
 
        Integer markRead = entity.getMarkRead();
        if (markRead != null) {
            stmt.bindLong(3, markRead);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a row holding other
        // columns first can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public QrCodeMsgItem readEntity(Cursor cursor, int offset) {
        QrCodeMsgItem entity = new QrCodeMsgItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // markTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // markRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QrCodeMsgItem entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMarkTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMarkRead(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(QrCodeMsgItem entity, long rowId) {
        // The key is the entity's own msgId; the rowId that SQLite returns is ignored.
        return entity.getMsgId();
    }

    @Override
    public String getKey(QrCodeMsgItem entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QrCodeMsgItem entity) {
        // A null msgId means the entity has no key. Unlike getKey, this dereferences the entity,
        // so it must not be null.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
