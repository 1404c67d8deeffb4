package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "relationship_two_jump_friend".
 */
public class RelationshipTwoJumpFriendDao extends AbstractDao<RelationshipTwoJumpFriend, Long> {

    public static final String TABLENAME = "relationship_two_jump_friend";

    /**
     * Properties of entity RelationshipTwoJumpFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TwoFriendFeedId = new Property(1, String.class, "twoFriendFeedId", false, "TWO_FRIEND_FEED_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property Cofriends = new Property(3, String.class, "cofriends", false, "COFRIENDS");
        public final static Property Cofriends_num = new Property(4, String.class, "cofriends_num", false, "COFRIENDS_NUM");
        public final static Property IsRead = new Property(5, String.class, "isRead", false, "IS_READ");
        public final static Property Reserved1 = new Property(6, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(7, String.class, "reserved2", false, "RESERVED2");
    }


    public RelationshipTwoJumpFriendDao(DaoConfig config) {
        super(config);
    }

    public RelationshipTwoJumpFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"relationship_two_jump_friend\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TWO_FRIEND_FEED_ID\" TEXT," + // 1: twoFriendFeedId
                "\"MY_FEED_ID\" TEXT," + // 2: myFeedId
                "\"COFRIENDS\" TEXT," + // 3: cofriends
                "\"COFRIENDS_NUM\" TEXT," + // 4: cofriends_num
                "\"IS_READ\" TEXT," + // 5: isRead
                "\"RESERVED1\" TEXT," + // 6: reserved1
                "\"RESERVED2\" TEXT);"); // 7: reserved2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"relationship_two_jump_friend\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationshipTwoJumpFriend entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String twoFriendFeedId = entity.getTwoFriendFeedId();
        if (twoFriendFeedId != null) {
            stmt.bindString(2, twoFriendFeedId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        String cofriends = entity.getCofriends();
        if (cofriends != null) {
            stmt.bindString(4, cofriends);
        }
 
        String cofriends_num = entity.getCofriends_num();
        if (cofriends_num != null) {
            stmt.bindString(5, cofriends_num);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(6, isRead);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(7, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(8, reserved2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationshipTwoJumpFriend entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String twoFriendFeedId = entity.getTwoFriendFeedId();
        if (twoFriendFeedId != null) {
            stmt.bindString(2, twoFriendFeedId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        String cofriends = entity.getCofriends();
        if (cofriends != null) {
            stmt.bindString(4, cofriends);
        }
 
        String cofriends_num = entity.getCofriends_num();
        if (cofriends_num != null) {
            stmt.bindString(5, cofriends_num);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(6, isRead);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(7, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(8, reserved2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RelationshipTwoJumpFriend readEntity(Cursor cursor, int offset) {
        RelationshipTwoJumpFriend entity = new RelationshipTwoJumpFriend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // twoFriendFeedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myFeedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cofriends
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cofriends_num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isRead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reserved1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // reserved2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RelationshipTwoJumpFriend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTwoFriendFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCofriends(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCofriends_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReserved1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserved2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(RelationshipTwoJumpFriend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RelationshipTwoJumpFriend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelationshipTwoJumpFriend entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
