/*
 * Maps GroupChatMember objects to group_chat_member, a table whose only column is the text key
 * feedId. greenDAO's base class uses these hooks to bind that key into statements, read it from
 * cursors and identify rows. GroupChatMemberRelation resolves its feedId through
 * getGroupChatMemberDao().load.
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
 * DAO for table "group_chat_member".
 */
public class GroupChatMemberDao extends AbstractDao<GroupChatMember, String> {

    public static final String TABLENAME = "group_chat_member";

    /**
     * Properties of entity GroupChatMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
    }


    public GroupChatMemberDao(DaoConfig config) {
        super(config);
    }

    public GroupChatMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, so inserting an entity whose feedId is null fails: the
        // skipped binding leaves the parameter NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"group_chat_member\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: feedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_chat_member\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first keeps a null feedId from being written with the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatMember entity) {
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatMember entity) {
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Reads the key at offset; with offset 2, feedId comes from column 2.
     */
    @Override
    public GroupChatMember readEntity(Cursor cursor, int offset) {
        GroupChatMember entity = new GroupChatMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // feedId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupChatMember entity, int offset) {
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    /**
     * The key is the caller's feedId, so the row id passed in is ignored and the entity is
     * unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(GroupChatMember entity, long rowId) {
        return entity.getFeedId();
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(GroupChatMember entity) {
        if(entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    /**
     * The entity has a key only when feedId is non-null.
     */
    @Override
    public boolean hasKey(GroupChatMember entity) {
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
