/*
 * Maps ChatGroupMessage objects to the chat_group_message table, which has twenty columns: the
 * INTEGER PRIMARY KEY _id followed by nineteen nullable TEXT or INTEGER columns. Three positional
 * numberings must stay aligned: the Property ordinals 0 to 19, the cursor offsets read in
 * readEntity, and the statement parameters 1 to 20 bound in bindValues, each parameter being its
 * ordinal plus one. The greenDAO base class calls bindValues to fill insert and update statements,
 * readKey and readEntity to rebuild objects from query results, and updateKeyAfterInsert to store
 * the row id SQLite assigns. createTable and dropTable are static and run DDL directly.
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
 * DAO for table "chat_group_message".
 */
public class ChatGroupMessageDao extends AbstractDao<ChatGroupMessage, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, or those methods and the DAO
     * would address different tables.
     */
    public static final String TABLENAME = "chat_group_message";

    /**
     * Properties of entity ChatGroupMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id passes true for primary key and uses the column name _id. The rest use
         * upper-case names derived from their field names, as feedId becomes FEED_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(2, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property FeedId = new Property(3, String.class, "feedId", false, "FEED_ID");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsMySend = new Property(5, Integer.class, "isMySend", false, "IS_MY_SEND");
        public final static Property Talker = new Property(6, String.class, "talker", false, "TALKER");
        /**
         * The column name RELATION_SOURES_ID must match the DDL string exactly, because queries
         * built from this Property use it as written.
         */
        public final static Property RelationSouresId = new Property(7, Long.class, "relationSouresId", false, "RELATION_SOURES_ID");
        public final static Property RelationNoticeId = new Property(8, Long.class, "relationNoticeId", false, "RELATION_NOTICE_ID");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property SysMsgDes = new Property(10, String.class, "sysMsgDes", false, "SYS_MSG_DES");
        public final static Property TopicId = new Property(11, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property Reserved = new Property(13, String.class, "reserved", false, "RESERVED");
        public final static Property IsRead = new Property(14, Integer.class, "isRead", false, "IS_READ");
        public final static Property SeqId = new Property(15, Long.class, "seqId", false, "SEQ_ID");
        public final static Property MyFeedId = new Property(16, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property OperateStatus = new Property(17, Integer.class, "operateStatus", false, "OPERATE_STATUS");
        public final static Property ExtInfo = new Property(18, String.class, "extInfo", false, "EXT_INFO");
        /**
         * Ordinal 19 is the last column. A new field would need ordinal 20, a new last column in
         * createTable, parameter 21 in both bindValues methods, and offset + 20 in both readEntity
         * methods.
         */
        public final static Property FromUserId = new Property(19, String.class, "fromUserId", false, "FROM_USER_ID");
    }


    public ChatGroupMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession through to the base class along with the config.
     */
    public ChatGroupMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing if the table exists; with false,
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order, and only _id has a constraint, so any other field may
        // be stored as NULL. Because _id is an INTEGER PRIMARY KEY, it aliases SQLite's rowid, and
        // inserting NULL there yields a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_group_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"MSG_TYPE\" INTEGER," + // 2: msgType
                "\"FEED_ID\" TEXT," + // 3: feedId
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"IS_MY_SEND\" INTEGER," + // 5: isMySend
                "\"TALKER\" TEXT," + // 6: talker
                "\"RELATION_SOURES_ID\" INTEGER," + // 7: relationSouresId
                "\"RELATION_NOTICE_ID\" INTEGER," + // 8: relationNoticeId
                "\"CONTENT\" TEXT," + // 9: content
                "\"SYS_MSG_DES\" TEXT," + // 10: sysMsgDes
                "\"TOPIC_ID\" TEXT," + // 11: topicId
                "\"STATUS\" INTEGER," + // 12: status
                "\"RESERVED\" TEXT," + // 13: reserved
                "\"IS_READ\" INTEGER," + // 14: isRead
                "\"SEQ_ID\" INTEGER," + // 15: seqId
                "\"MY_FEED_ID\" TEXT," + // 16: myFeedId
                "\"OPERATE_STATUS\" INTEGER," + // 17: operateStatus
                "\"EXT_INFO\" TEXT," + // 18: extInfo
                "\"FROM_USER_ID\" TEXT);"); // 19: fromUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, SQLite raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_group_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatGroupMessage entity) {
        // The statement is reused between entities. Clearing first keeps an earlier entity's value
        // from staying bound in any slot this entity leaves null, such as parameter 10 when
        // content is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL, so SQLite assigns the rowid, which
        // updateKeyAfterInsert then copies into the object.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // Parameter index is the ordinal plus one, so msgId, at ordinal 1, binds to parameter
            // 2.
            stmt.bindString(2, msgId);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            // Integer values widen to long for bindLong. Reading back with getInt returns the same
            // value, because it always fits in an int.
            stmt.bindLong(3, msgType);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is bound exactly as held, with no conversion applied.
            stmt.bindLong(5, createTime);
        }
 
        Integer isMySend = entity.getIsMySend();
        if (isMySend != null) {
            stmt.bindLong(6, isMySend);
        }
 
        String talker = entity.getTalker();
        if (talker != null) {
            stmt.bindString(7, talker);
        }
 
        Long relationSouresId = entity.getRelationSouresId();
        if (relationSouresId != null) {
            // Parameter 8 belongs to RELATION_SOURES_ID and parameter 9 to RELATION_NOTICE_ID.
            // Swapping them would store each Long in the other's column without any error.
            stmt.bindLong(8, relationSouresId);
        }
 
        Long relationNoticeId = entity.getRelationNoticeId();
        if (relationNoticeId != null) {
            stmt.bindLong(9, relationNoticeId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String sysMsgDes = entity.getSysMsgDes();
        if (sysMsgDes != null) {
            stmt.bindString(11, sysMsgDes);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(12, topicId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(14, reserved);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(15, isRead);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            // seqId is a Long and binds at full width; the readers use getLong for it, never
            // getInt.
            stmt.bindLong(16, seqId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(17, myFeedId);
        }
 
        Integer operateStatus = entity.getOperateStatus();
        if (operateStatus != null) {
            stmt.bindLong(18, operateStatus);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(19, extInfo);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            // Parameter 20 matches ordinal 19 and the last column in createTable.
            stmt.bindString(20, fromUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatGroupMessage entity) {
        // Writes the same bindings as the DatabaseStatement overload, but for the platform
        // SQLiteStatement type. A change to one must be mirrored in the other, or the two paths
        // will write different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(3, msgType);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Integer isMySend = entity.getIsMySend();
        if (isMySend != null) {
            stmt.bindLong(6, isMySend);
        }
 
        String talker = entity.getTalker();
        if (talker != null) {
            stmt.bindString(7, talker);
        }
 
        Long relationSouresId = entity.getRelationSouresId();
        if (relationSouresId != null) {
            stmt.bindLong(8, relationSouresId);
        }
 
        Long relationNoticeId = entity.getRelationNoticeId();
        if (relationNoticeId != null) {
            stmt.bindLong(9, relationNoticeId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String sysMsgDes = entity.getSysMsgDes();
        if (sysMsgDes != null) {
            stmt.bindString(11, sysMsgDes);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(12, topicId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(14, reserved);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(15, isRead);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(16, seqId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(17, myFeedId);
        }
 
        Integer operateStatus = entity.getOperateStatus();
        if (operateStatus != null) {
            stmt.bindLong(18, operateStatus);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(19, extInfo);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(20, fromUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so the key can be checked without converting the
        // other nineteen columns. With offset 20, as when this row follows other columns in the
        // cursor, the key comes from column 20.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatGroupMessage readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into Java null. Without it, a NULL in a numeric column
        // would come back from getInt or getLong as 0.
        ChatGroupMessage entity = new ChatGroupMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // msgType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // feedId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isMySend
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // talker
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // relationSouresId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // relationNoticeId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sysMsgDes
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // topicId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserved
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // isRead
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // seqId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // myFeedId
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // operateStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extInfo
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // fromUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatGroupMessage entity, int offset) {
        // Overwrites every field of an existing object in place, including id, using the same
        // offsets as the constructor path. It refreshes the object rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFeedId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsMySend(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTalker(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRelationSouresId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRelationNoticeId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSysMsgDes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTopicId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setReserved(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsRead(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSeqId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setMyFeedId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOperateStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setExtInfo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFromUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatGroupMessage entity, long rowId) {
        // rowId is the id SQLite returned for the insert. Storing it makes hasKey true and lets
        // getKey identify the row for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatGroupMessage entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatGroupMessage entity) {
        // Returns false for an object that has never been inserted and was never given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that the object's fields can change after construction, which
        // updateKeyAfterInsert and the in-place readEntity depend on.
        return true;
    }

}
