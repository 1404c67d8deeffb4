/*
 * Maps BubbleRelation objects to the bubblerelation table through greenDAO's AbstractDao, keyed by
 * the feed id string rather than a generated row id. The Properties ordinals, the column order in
 * createTable, the bindValues positions and the readEntity offsets share one column order and must
 * change together. Because the entity supplies its own key, an insert never changes it:
 * updateKeyAfterInsert only hands back the feed id.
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
 * bubblerelation  对应的dao 对象
 */
public class BubbleRelationDao extends AbstractDao<BubbleRelation, String> {

    public static final String TABLENAME = "bubblerelation";

    /**
     * Properties of entity BubbleRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FeedId is the only property flagged as primary key; ordinals 0 to 3 match the column
         * order in createTable.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Unread = new Property(1, Integer.class, "unread", false, "UNREAD");
        public final static Property Read = new Property(2, Integer.class, "read", false, "READ");
        public final static Property Reserved = new Property(3, String.class, "reserved", false, "RESERVED");
    }

    public BubbleRelationDao(DaoConfig config) {
        super(config);
    }

    public BubbleRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID is a TEXT primary key with NOT NULL, so SQLite never generates it: an entity
        // with a null feedId leaves parameter 1 unbound and the insert fails on the constraint,
        // and a second row with the same feed id conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"bubblerelation\" (" +
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: feedId
                "\"UNREAD\" INTEGER," + // 1: unread
                "\"READ\" INTEGER," + // 2: read
                "\"RESERVED\" TEXT);"); // 3: reserved
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bubblerelation\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BubbleRelation entity) {
        // Clearing the reused statement makes each skipped null field go in as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(2, unread);
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(3, read);
        }

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(4, reserved);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BubbleRelation entity) {
        stmt.clearBindings();

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(2, unread);
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(3, read);
        }

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(4, reserved);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the feed id from the first column at the offset, giving null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BubbleRelation readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so read comes from offset + 2.
        BubbleRelation entity = new BubbleRelation( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // unread
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // read
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // reserved
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BubbleRelation entity, int offset) {
        // Overwrites every field of the given object, setting null wherever the column is NULL.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnread(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRead(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReserved(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(BubbleRelation entity, long rowId) {
        // The row id from SQLite is ignored because the text key is not the row id; the entity
        // keeps its own feed id.
        return entity.getFeedId();
    }

    @Override
    public String getKey(BubbleRelation entity) {
        return entity != null ? entity.getFeedId() : null;
    }

    @Override
    public boolean hasKey(BubbleRelation entity) {
        // Unlike getKey, the entity must not be null here.
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows, matched by feed id.
        return true;
    }

}
