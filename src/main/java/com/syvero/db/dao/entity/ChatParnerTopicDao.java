/*
 * Stores ChatParnerTopic objects in the chat_parner_topic table, whose only column is the _id key,
 * by supplying the hooks that greenDAO's AbstractDao calls. Writes go through bindValues and reads
 * go through readKey and the two readEntity methods. updateKeyAfterInsert puts the inserted row id
 * back into the object, so a new ChatParnerTopic with a null id receives its key on insert.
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
 * DAO for table "chat_parner_topic".
 */
public class ChatParnerTopicDao extends AbstractDao<ChatParnerTopic, Long> {

    /**
     * DaoConfig reads this constant to name the table in the statements the base class builds, so
     * it must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "chat_parner_topic";

    /**
     * Properties of entity ChatParnerTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ChatParnerTopicDao(DaoConfig config) {
        super(config);
    }

    public ChatParnerTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_parner_topic\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) issues DROP TABLE IF EXISTS "chat_parner_topic", which
        // succeeds even if the table was never created; with false a missing table makes execSQL
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_parner_topic\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatParnerTopic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatParnerTopic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; the isNull check keeps a NULL key as null instead of whatever
        // number getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatParnerTopic readEntity(Cursor cursor, int offset) {
        ChatParnerTopic entity = new ChatParnerTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatParnerTopic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatParnerTopic entity, long rowId) {
        // rowId is the _id value, since an INTEGER PRIMARY KEY is SQLite's row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatParnerTopic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatParnerTopic entity) {
        // True once an insert or load has set the id; the base class's save relies on this to pick
        // update over insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
