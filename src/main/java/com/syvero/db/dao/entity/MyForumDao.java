/*
 * Maps MyForum objects to rows of the my_forum SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id stored in the column named _id. The seventeen fields follow one shared order:
 * Properties ordinal N is column N in createTable, cursor column offset+N when reading, and
 * statement parameter N+1 when binding. bindValues turns an entity into statement parameters for
 * inserts and updates. The readEntity forms turn a cursor row into a new or existing entity, and
 * updateKeyAfterInsert copies the generated row id back. The table has to exist, through
 * createTable, before this DAO runs any statement.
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
 * DAO for table "my_forum".
 */
public class MyForumDao extends AbstractDao<MyForum, Long> {

    /**
     * Must agree with the quoted name written separately inside createTable and dropTable.
     */
    public static final String TABLENAME = "my_forum";

    /**
     * Properties of entity MyForum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps field id to column _id, so queries filter on _id while Java code
         * uses getId and setId; ordinals 0 to 16 must stay gapless and match the column order
         * below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property CardFeedId = new Property(2, String.class, "cardFeedId", false, "CARD_FEED_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(4, String.class, "groupLogo", false, "GROUP_LOGO");
        /**
         * Status is a String in a TEXT column here, not an integer code.
         */
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property PermissionType = new Property(6, Integer.class, "permissionType", false, "PERMISSION_TYPE");
        public final static Property MemberCount = new Property(7, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property BackgroundId = new Property(8, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property DissolutionType = new Property(9, Long.class, "dissolutionType", false, "DISSOLUTION_TYPE");
        public final static Property DissolutionReason = new Property(10, String.class, "dissolutionReason", false, "DISSOLUTION_REASON");
        public final static Property OperateTime = new Property(11, String.class, "operateTime", false, "OPERATE_TIME");
        /**
         * ShowStatus and UnReadNum are Short fields kept in INTEGER columns; they are bound
         * through bindLong and read back with getShort.
         */
        public final static Property ShowStatus = new Property(12, Short.class, "showStatus", false, "SHOW_STATUS");
        public final static Property ReadedNum = new Property(13, Long.class, "readedNum", false, "READED_NUM");
        public final static Property UnReadNum = new Property(14, Short.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property UpdateTime = new Property(15, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property PinYin = new Property(16, String.class, "pinYin", false, "PIN_YIN");
    }


    public MyForumDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession on to AbstractDao; neither constructor does more than forward
     * its arguments.
     */
    public MyForumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for, so a second call with ifNotExists true
        // leaves an existing table and its rows untouched, while false fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so an alias of SQLite's rowid; a row inserted with a NULL
        // _id gets the next rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "\"my_forum\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"CARD_FEED_ID\" TEXT," + // 2: cardFeedId
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"GROUP_LOGO\" TEXT," + // 4: groupLogo
                "\"STATUS\" TEXT," + // 5: status
                "\"PERMISSION_TYPE\" INTEGER," + // 6: permissionType
                "\"MEMBER_COUNT\" INTEGER," + // 7: memberCount
                "\"BACKGROUND_ID\" TEXT," + // 8: backgroundId
                "\"DISSOLUTION_TYPE\" INTEGER," + // 9: dissolutionType
                "\"DISSOLUTION_REASON\" TEXT," + // 10: dissolutionReason
                "\"OPERATE_TIME\" TEXT," + // 11: operateTime
                "\"SHOW_STATUS\" INTEGER," + // 12: showStatus
                "\"READED_NUM\" INTEGER," + // 13: readedNum
                "\"UN_READ_NUM\" INTEGER," + // 14: unReadNum
                "\"UPDATE_TIME\" INTEGER," + // 15: updateTime
                "\"PIN_YIN\" TEXT);"); // 16: pinYin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and my_forum is absent, the DROP statement fails instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"my_forum\"";
        db.execSQL(sql);
    }

    /**
     * Bind index equals ordinal plus one since statement parameters start at 1, so feedId at
     * ordinal 1 is parameter 2 and pinYin at ordinal 16 is parameter 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyForum entity) {
        // Bindings are cleared before anything is set because null fields are simply skipped;
        // without this, a skipped parameter would still hold whatever an earlier entity bound to
        // it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound for a null id makes the insert write NULL into _id, and
            // SQLite then picks the key.
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String cardFeedId = entity.getCardFeedId();
        if (cardFeedId != null) {
            stmt.bindString(3, cardFeedId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(5, groupLogo);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        Integer permissionType = entity.getPermissionType();
        if (permissionType != null) {
            // Integer and Short values are widened and bound with bindLong, the same call used for
            // Long fields.
            stmt.bindLong(7, permissionType);
        }
 
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(8, memberCount);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(9, backgroundId);
        }
 
        Long dissolutionType = entity.getDissolutionType();
        if (dissolutionType != null) {
            stmt.bindLong(10, dissolutionType);
        }
 
        String dissolutionReason = entity.getDissolutionReason();
        if (dissolutionReason != null) {
            stmt.bindString(11, dissolutionReason);
        }
 
        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(12, operateTime);
        }
 
        Short showStatus = entity.getShowStatus();
        if (showStatus != null) {
            // A Short such as showStatus 3 is bound as the long 3 and comes back through getShort
            // in readEntity.
            stmt.bindLong(13, showStatus);
        }
 
        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(14, readedNum);
        }
 
        Short unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(15, unReadNum);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(16, updateTime);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(17, pinYin);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; both methods must keep
     * the same indexes and null checks whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyForum entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String cardFeedId = entity.getCardFeedId();
        if (cardFeedId != null) {
            stmt.bindString(3, cardFeedId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(5, groupLogo);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        Integer permissionType = entity.getPermissionType();
        if (permissionType != null) {
            stmt.bindLong(7, permissionType);
        }
 
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(8, memberCount);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(9, backgroundId);
        }
 
        Long dissolutionType = entity.getDissolutionType();
        if (dissolutionType != null) {
            stmt.bindLong(10, dissolutionType);
        }
 
        String dissolutionReason = entity.getDissolutionReason();
        if (dissolutionReason != null) {
            stmt.bindString(11, dissolutionReason);
        }
 
        String operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindString(12, operateTime);
        }
 
        Short showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(13, showStatus);
        }
 
        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(14, readedNum);
        }
 
        Short unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(15, unReadNum);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(16, updateTime);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(17, pinYin);
        }
    }

    /**
     * Reads the key from column offset + 0, returning null for NULL; with the entity's columns
     * starting at offset 5, the key is column 5 and pinYin is column 21.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a MyForum from seventeen consecutive columns in ordinal order, which therefore must
     * be the parameter order of its constructor; a NULL column yields a null field, never 0 or an
     * empty string.
     */
    @Override
    public MyForum readEntity(Cursor cursor, int offset) {
        MyForum entity = new MyForum( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardFeedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupLogo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // permissionType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // memberCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backgroundId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // dissolutionType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dissolutionReason
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // operateTime
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12), // showStatus
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // readedNum
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14), // unReadNum
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // updateTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // pinYin
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, assigning every field from the row, including
     * nulls, so fields cleared in the database are also cleared on the object.
     */
    @Override
    public void readEntity(Cursor cursor, MyForum entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPermissionType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMemberCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBackgroundId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDissolutionType(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDissolutionReason(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOperateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShowStatus(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12));
        entity.setReadedNum(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUnReadNum(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14));
        entity.setUpdateTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setPinYin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /**
     * Stores the row id returned by the insert as the entity's id; since _id is the rowid alias
     * this is the same value later updates and deletes use to find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MyForum entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity, or one whose id is still null because it was never inserted, both give a null
     * key.
     */
    @Override
    public Long getKey(MyForum entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity is dereferenced, so it must not be null; the result is true once id has been
     * assigned by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(MyForum entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to change MyForum instances after database operations, for
     * example to set the id generated on insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
