/*
 * Maps FriendTagRelation objects to rows of friend_tag_relation for greenDAO, using the same hook
 * layout as FriendTagDao but with a numeric key. The "_id" column is declared INTEGER PRIMARY KEY,
 * which SQLite treats as the row id. An entity inserted with a null id therefore gets an id from
 * the database and receives it back through updateKeyAfterInsert. The other columns are nullable
 * text, bound at indexes 2 to 5 and read at offsets 1 to 4.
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
 * DAO for table "friend_tag_relation".
 */
public class FriendTagRelationDao extends AbstractDao<FriendTagRelation, Long> {

    public static final String TABLENAME = "friend_tag_relation";

    /**
     * Properties of entity FriendTagRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal gives its position: the bind index is ordinal + 1 and the cursor
         * column is offset + ordinal. The id field maps to the column named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendTagId = new Property(1, String.class, "friendTagId", false, "FRIEND_TAG_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property FeedId = new Property(3, String.class, "feedId", false, "FEED_ID");
        public final static Property FriendFeedId = new Property(4, String.class, "friendFeedId", false, "FRIEND_FEED_ID");
    }


    public FriendTagRelationDao(DaoConfig config) {
        super(config);
    }

    public FriendTagRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column has no NOT NULL. A null id lets SQLite choose the next row id, while a
        // given id is stored as that exact key.
        db.execSQL("CREATE TABLE " + constraint + "\"friend_tag_relation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FRIEND_TAG_ID\" TEXT," + // 1: friendTagId
                "\"STATUS\" TEXT," + // 2: status
                "\"FEED_ID\" TEXT," + // 3: feedId
                "\"FRIEND_FEED_ID\" TEXT);"); // 4: friendFeedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend_tag_relation\"";
        db.execSQL(sql);
    }

    /**
     * Clears earlier bindings first, so a field that is skipped for being null is written as NULL
     * and not as the previous entity's value. A null id therefore reaches SQLite as NULL, and the
     * database assigns a new row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendTagRelation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String friendTagId = entity.getFriendTagId();
        if (friendTagId != null) {
            stmt.bindString(2, friendTagId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(5, friendFeedId);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform statement type; the two must be
     * kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendTagRelation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String friendTagId = entity.getFriendTagId();
        if (friendTagId != null) {
            stmt.bindString(2, friendTagId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(5, friendFeedId);
        }
    }

    /**
     * Because isNull is checked before getLong, an SQL NULL key gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from columns offset through offset + 4. With offset 0, id is column 0
     * and friendFeedId is column 4.
     */
    @Override
    public FriendTagRelation readEntity(Cursor cursor, int offset) {
        FriendTagRelation entity = new FriendTagRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // friendTagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // feedId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // friendFeedId
        );
        return entity;
    }

    /**
     * Overwrites every field of the given instance, id included, from the same columns.
     */
    @Override
    public void readEntity(Cursor cursor, FriendTagRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendTagId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFeedId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFriendFeedId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /**
     * Copies the row id that SQLite assigned into the entity, so the object holds its key after
     * insert. For example, an entity inserted with a null id that becomes row 7 then returns 7
     * from getId().
     */
    @Override
    protected final Long updateKeyAfterInsert(FriendTagRelation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendTagRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when id is non-null, so a fresh entity reports no key until insert fills one in.
     */
    @Override
    public boolean hasKey(FriendTagRelation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
