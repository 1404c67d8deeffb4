/*
 * Maps GroupChatDes objects to group_chatdes, a table with a single text key column and nothing
 * else. greenDAO's base class uses these hooks to bind the key into statements, read it back from
 * cursors and identify rows. GroupChatMemberRelation reaches this DAO through
 * getGroupChatDesDao().load to resolve its groupChatId.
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
 * DAO for table "group_chatdes".
 */
public class GroupChatDesDao extends AbstractDao<GroupChatDes, String> {

    public static final String TABLENAME = "group_chatdes";

    /**
     * Properties of entity GroupChatDes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupChatId = new Property(0, String.class, "groupChatId", true, "GROUP_CHAT_ID");
    }


    public GroupChatDesDao(DaoConfig config) {
        super(config);
    }

    public GroupChatDesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT PRIMARY KEY NOT NULL. An entity with a null groupChatId is bound
        // as NULL, and the insert is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"group_chatdes\" (" + //
                "\"GROUP_CHAT_ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: groupChatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_chatdes\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first stops a null key, which is skipped, from inheriting the previous entity's
     * bound value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatDes entity) {
        stmt.clearBindings();
 
        String groupChatId = entity.getGroupChatId();
        if (groupChatId != null) {
            stmt.bindString(1, groupChatId);
        }
    }

    /**
     * Twin of the binding above, for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatDes entity) {
        stmt.clearBindings();
 
        String groupChatId = entity.getGroupChatId();
        if (groupChatId != null) {
            stmt.bindString(1, groupChatId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Reads the key at offset; the table has no other columns to map.
     */
    @Override
    public GroupChatDes readEntity(Cursor cursor, int offset) {
        GroupChatDes entity = new GroupChatDes( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // groupChatId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupChatDes entity, int offset) {
        entity.setGroupChatId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    /**
     * The key is the caller's groupChatId, so the row id passed in is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(GroupChatDes entity, long rowId) {
        return entity.getGroupChatId();
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(GroupChatDes entity) {
        if(entity != null) {
            return entity.getGroupChatId();
        } else {
            return null;
        }
    }

    /**
     * The entity has a key only when groupChatId is non-null.
     */
    @Override
    public boolean hasKey(GroupChatDes entity) {
        return entity.getGroupChatId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
