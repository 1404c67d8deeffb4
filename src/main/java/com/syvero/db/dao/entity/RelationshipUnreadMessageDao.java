package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "relationship_unread_message".
 */
public class RelationshipUnreadMessageDao extends AbstractDao<RelationshipUnreadMessage, Long> {

    public static final String TABLENAME = "relationship_unread_message";

    /**
     * Properties of entity RelationshipUnreadMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddComment = new Property(1, String.class, "addComment", false, "ADD_COMMENT");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property LoadTime = new Property(4, Long.class, "loadTime", false, "LOAD_TIME");
        public final static Property IsRead = new Property(5, String.class, "isRead", false, "IS_READ");
        public final static Property ExpireTime = new Property(6, Long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property FriendFeedId = new Property(7, String.class, "friendFeedId", false, "FRIEND_FEED_ID");
        public final static Property MyFeedId = new Property(8, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property FromWhere = new Property(9, String.class, "fromWhere", false, "FROM_WHERE");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
    }


    public RelationshipUnreadMessageDao(DaoConfig config) {
        super(config);
    }

    public RelationshipUnreadMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"relationship_unread_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADD_COMMENT\" TEXT," + // 1: addComment
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"STATUS\" TEXT," + // 3: status
                "\"LOAD_TIME\" INTEGER," + // 4: loadTime
                "\"IS_READ\" TEXT," + // 5: isRead
                "\"EXPIRE_TIME\" INTEGER," + // 6: expireTime
                "\"FRIEND_FEED_ID\" TEXT," + // 7: friendFeedId
                "\"MY_FEED_ID\" TEXT," + // 8: myFeedId
                "\"FROM_WHERE\" TEXT," + // 9: fromWhere
                "\"REMARK\" TEXT);"); // 10: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"relationship_unread_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationshipUnreadMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String addComment = entity.getAddComment();
        if (addComment != null) {
            stmt.bindString(2, addComment);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        Long loadTime = entity.getLoadTime();
        if (loadTime != null) {
            stmt.bindLong(5, loadTime);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(6, isRead);
        }
 
        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(7, expireTime);
        }
 
        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(8, friendFeedId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(9, myFeedId);
        }
 
        String fromWhere = entity.getFromWhere();
        if (fromWhere != null) {
            stmt.bindString(10, fromWhere);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationshipUnreadMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String addComment = entity.getAddComment();
        if (addComment != null) {
            stmt.bindString(2, addComment);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        Long loadTime = entity.getLoadTime();
        if (loadTime != null) {
            stmt.bindLong(5, loadTime);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(6, isRead);
        }
 
        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(7, expireTime);
        }
 
        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(8, friendFeedId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(9, myFeedId);
        }
 
        String fromWhere = entity.getFromWhere();
        if (fromWhere != null) {
            stmt.bindString(10, fromWhere);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RelationshipUnreadMessage readEntity(Cursor cursor, int offset) {
        RelationshipUnreadMessage entity = new RelationshipUnreadMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addComment
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // loadTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isRead
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // expireTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // friendFeedId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // myFeedId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromWhere
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RelationshipUnreadMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddComment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoadTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsRead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpireTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFriendFeedId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMyFeedId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromWhere(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(RelationshipUnreadMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RelationshipUnreadMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelationshipUnreadMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
