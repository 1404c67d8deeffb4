/*
 * Maps FriendTag objects to rows of friend_tag for greenDAO's AbstractDao, which calls these
 * hooks. bindValues copies fields into insert or update statements, and readKey and readEntity
 * turn cursor rows back into objects. getKey, hasKey and updateKeyAfterInsert let the base class
 * identify rows by the text friendTagId. Column order is fixed in four places that must stay in
 * step: the Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes and the
 * 0-based cursor offsets.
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
 * DAO for table "friend_tag".
 */
public class FriendTagDao extends AbstractDao<FriendTag, String> {

    public static final String TABLENAME = "friend_tag";

    /**
     * Properties of entity FriendTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal gives its position: the bind index is ordinal + 1 and the cursor
         * column is offset + ordinal. The true flag marks the primary key, and the last argument
         * is the SQL column name used in queries.
         */
        public final static Property FriendTagId = new Property(0, String.class, "friendTagId", true, "FRIEND_TAG_ID");
        public final static Property TagName = new Property(1, String.class, "tagName", false, "TAG_NAME");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(5, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public FriendTagDao(DaoConfig config) {
        super(config);
    }

    public FriendTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"friend_tag\" (" + //
                "\"FRIEND_TAG_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: friendTagId
                "\"TAG_NAME\" TEXT," + // 1: tagName
                "\"STATUS\" TEXT," + // 2: status
                "\"USER_ID\" TEXT," + // 3: userId
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"UPDATE_TIME\" TEXT);"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is missing; without it execSQL fails on a
        // missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend_tag\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a statement that may be reused, with one parameter per column in
     * Properties order. Clearing first matters because a null field is skipped rather than bound,
     * and it becomes NULL only because the old bindings were cleared. For example, a tag with a
     * null status bound after one whose status was set would otherwise be written with the earlier
     * status.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendTag entity) {
        stmt.clearBindings();
 
        String friendTagId = entity.getFriendTagId();
        if (friendTagId != null) {
            stmt.bindString(1, friendTagId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement. Both
     * overloads must change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendTag entity) {
        stmt.clearBindings();
 
        String friendTagId = entity.getFriendTagId();
        if (friendTagId != null) {
            stmt.bindString(1, friendTagId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
    }

    /**
     * Reads only the key column, at offset, because the entity's columns may start after other
     * columns in the row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from columns offset through offset + 5. With offset 3, tagName comes
     * from column 4 and updateTime from column 8. Each column is checked with isNull first, so an
     * SQL NULL becomes a Java null.
     */
    @Override
    public FriendTag readEntity(Cursor cursor, int offset) {
        FriendTag entity = new FriendTag( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // friendTagId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tagName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // updateTime
        );
        return entity;
    }

    /**
     * Refills an existing instance in place, in the same column order as the constructor-based
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, FriendTag entity, int offset) {
        entity.setFriendTagId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTagName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /**
     * The key is the friendTagId the caller supplied, so the SQLite row id is ignored and the
     * entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(FriendTag entity, long rowId) {
        return entity.getFriendTagId();
    }

    @Override
    public String getKey(FriendTag entity) {
        if(entity != null) {
            return entity.getFriendTagId();
        } else {
            return null;
        }
    }

    /**
     * A key is present only when friendTagId is non-null.
     */
    @Override
    public boolean hasKey(FriendTag entity) {
        return entity.getFriendTagId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
