/*
 * Maps BubbleDetail objects to rows of the bubbledetail SQLite table through greenDAO's
 * AbstractDao, keyed by a Long that is also the table's row id. The Properties ordinals, the
 * column order in createTable, the bind positions in both bindValues overloads and the cursor
 * offsets in readEntity all follow one column order, so adding or moving a field means changing
 * all of them together. Writes go from entity through bindValues to a statement, reads go from
 * cursor through readEntity to an entity, and after an insert updateKeyAfterInsert copies the new
 * row id back into the entity.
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
 * <p>
 * bubbledetail表对应的dao对象
 */
public class BubbleDetailDao extends AbstractDao<BubbleDetail, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "bubbledetail";

    /**
     * Properties of entity BubbleDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index: bindValues binds it at ordinal + 1 because statement
         * parameters are 1-based, and readEntity reads it at offset + ordinal, so Unread (4) is
         * bound at 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromFeedId = new Property(1, String.class, "fromFeedId", false, "FROM_FEED_ID");
        public final static Property ToFeedId = new Property(2, String.class, "toFeedId", false, "TO_FEED_ID");
        public final static Property PromptingId = new Property(3, String.class, "promptingId", false, "PROMPTING_ID");
        public final static Property Unread = new Property(4, Integer.class, "unread", false, "UNREAD");
        public final static Property Read = new Property(5, Integer.class, "read", false, "READ");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Reserved = new Property(7, String.class, "reserved", false, "RESERVED");
    }


    public BubbleDetailDao(DaoConfig config) {
        super(config);
    }

    public BubbleDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table already exists; with false a
        // second call fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY without NOT NULL, so SQLite treats it as the row id and
        // picks one itself when the id parameter is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"bubbledetail\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FROM_FEED_ID\" TEXT," + // 1: fromFeedId
                "\"TO_FEED_ID\" TEXT," + // 2: toFeedId
                "\"PROMPTING_ID\" TEXT," + // 3: promptingId
                "\"UNREAD\" INTEGER," + // 4: unread
                "\"READ\" INTEGER," + // 5: read
                "\"TYPE\" INTEGER," + // 6: type
                "\"RESERVED\" TEXT);"); // 7: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bubbledetail\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BubbleDetail entity) {
        // The statement is reused and null fields below are skipped rather than bound, so without
        // clearing, a null field would keep the previous entity's value instead of going in as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromFeedId = entity.getFromFeedId();
        if (fromFeedId != null) {
            stmt.bindString(2, fromFeedId);
        }

        String toFeedId = entity.getToFeedId();
        if (toFeedId != null) {
            stmt.bindString(3, toFeedId);
        }

        String promptingId = entity.getPromptingId();
        if (promptingId != null) {
            stmt.bindString(4, promptingId);
        }

        // Integer fields are unboxed and widened to long for binding; readEntity reads them back
        // with getInt.
        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(5, unread);
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(6, read);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(8, reserved);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, or stored rows would depend on
     * which statement type the base class passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BubbleDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromFeedId = entity.getFromFeedId();
        if (fromFeedId != null) {
            stmt.bindString(2, fromFeedId);
        }

        String toFeedId = entity.getToFeedId();
        if (toFeedId != null) {
            stmt.bindString(3, toFeedId);
        }

        String promptingId = entity.getPromptingId();
        if (promptingId != null) {
            stmt.bindString(4, promptingId);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(5, unread);
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(6, read);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(8, reserved);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first makes a NULL key come back as null instead of a number from
        // getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BubbleDetail readEntity(Cursor cursor, int offset) {
        // The offset is the index of this table's first column in the cursor, so rows whose
        // columns start later can be read too; with offset 0, reserved comes from column 7.
        BubbleDetail entity = new BubbleDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromFeedId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toFeedId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // promptingId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // unread
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // read
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // reserved
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BubbleDetail entity, int offset) {
        // Fills an existing object instead of making one, overwriting every field, and setting
        // null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPromptingId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnread(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRead(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setReserved(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(BubbleDetail entity, long rowId) {
        // Because "_id" is the row id, the id SQLite returns for the insert is the key: inserting
        // an entity with id null when the largest row id is 4 normally stores 5 into it and
        // returns 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BubbleDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BubbleDetail entity) {
        // Unlike getKey, the entity must be non-null here; a null id means there is no key to
        // address the row by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes to existing rows, matched by id.
        return true;
    }

}
