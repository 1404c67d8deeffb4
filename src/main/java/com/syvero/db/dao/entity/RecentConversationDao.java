/*
 * Maps RecentConversation objects to rows of the SQLite table rconversation through greenDAO's
 * AbstractDao, which calls the binding, reading and key methods here during inserts, updates,
 * queries and refreshes. Writes go through one of the two bindValues overloads, which copy entity
 * fields into a prepared statement. Reads go through readKey and the two readEntity methods, which
 * pull column values out of a Cursor. Property ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets all share one numbering, so a column added or moved must change
 * in every place together. The Long key is SQLite's row id, which updateKeyAfterInsert copies back
 * into the entity after an insert.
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
 * DAO for table "rconversation".
 */
public class RecentConversationDao extends AbstractDao<RecentConversation, Long> {

    /**
     * The same name is also written out literally inside createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "rconversation";

    /**
     * Properties of entity RecentConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the zero-based cursor column read at offset + ordinal, and the
         * statement bind index is ordinal + 1, so MsgId at ordinal 1 binds at index 2. Only Id has
         * the key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property ChatId = new Property(2, String.class, "chatId", false, "CHAT_ID");
        public final static Property UnReadCount = new Property(3, Integer.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property ChatType = new Property(4, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property IsSend = new Property(5, Integer.class, "isSend", false, "IS_SEND");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Interrupt = new Property(7, Integer.class, "interrupt", false, "INTERRUPT");
        public final static Property FeedId = new Property(8, String.class, "feedId", false, "FEED_ID");
        public final static Property AvatarId = new Property(9, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property MsgType = new Property(10, Integer.class, "msgType", false, "MSG_TYPE");
        /**
         * Declared as Long rather than Integer, so it is bound with the full long value and read
         * back with getLong, like Id and Operate_time.
         */
        public final static Property ConversationTime = new Property(11, Long.class, "conversationTime", false, "CONVERSATION_TIME");
        public final static Property ConversationName = new Property(12, String.class, "conversationName", false, "CONVERSATION_NAME");
        public final static Property Draft = new Property(13, String.class, "draft", false, "DRAFT");
        public final static Property Digest = new Property(14, String.class, "digest", false, "DIGEST");
        public final static Property Pushinfo = new Property(15, String.class, "pushinfo", false, "PUSHINFO");
        public final static Property DigestUser = new Property(16, String.class, "digestUser", false, "DIGEST_USER");
        public final static Property UserId = new Property(17, String.class, "userId", false, "USER_ID");
        public final static Property DigestType = new Property(18, Integer.class, "digestType", false, "DIGEST_TYPE");
        public final static Property TitlePinYin = new Property(19, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
        public final static Property Session_status = new Property(20, Integer.class, "session_status", false, "SESSION_STATUS");
        public final static Property Operate_time = new Property(21, Long.class, "operate_time", false, "OPERATE_TIME");
        public final static Property Reserved = new Property(22, String.class, "reserved", false, "RESERVED");
    }


    /**
     * Both constructors only pass the config to AbstractDao; the second also links this DAO to a
     * DaoSession.
     */
    public RecentConversationDao(DaoConfig config) {
        super(config);
    }

    public RecentConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are created in the order that readEntity reads them and bindValues binds them.
        // Because _id is INTEGER PRIMARY KEY, it is SQLite's row id, so an insert with no id bound
        // gets an id assigned by SQLite. When ifNotExists is true, the IF NOT EXISTS prefix turns
        // the call into a no-op on an existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"rconversation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"CHAT_ID\" TEXT," + // 2: chatId
                "\"UN_READ_COUNT\" INTEGER," + // 3: unReadCount
                "\"CHAT_TYPE\" INTEGER," + // 4: chatType
                "\"IS_SEND\" INTEGER," + // 5: isSend
                "\"STATUS\" INTEGER," + // 6: status
                "\"INTERRUPT\" INTEGER," + // 7: interrupt
                "\"FEED_ID\" TEXT," + // 8: feedId
                "\"AVATAR_ID\" TEXT," + // 9: avatarId
                "\"MSG_TYPE\" INTEGER," + // 10: msgType
                "\"CONVERSATION_TIME\" INTEGER," + // 11: conversationTime
                "\"CONVERSATION_NAME\" TEXT," + // 12: conversationName
                "\"DRAFT\" TEXT," + // 13: draft
                "\"DIGEST\" TEXT," + // 14: digest
                "\"PUSHINFO\" TEXT," + // 15: pushinfo
                "\"DIGEST_USER\" TEXT," + // 16: digestUser
                "\"USER_ID\" TEXT," + // 17: userId
                "\"DIGEST_TYPE\" INTEGER," + // 18: digestType
                "\"TITLE_PIN_YIN\" TEXT," + // 19: titlePinYin
                "\"SESSION_STATUS\" INTEGER," + // 20: session_status
                "\"OPERATE_TIME\" INTEGER," + // 21: operate_time
                "\"RESERVED\" TEXT);"); // 22: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL fails instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rconversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentConversation entity) {
        // Prepared statements are reused from one entity to the next, so bindings are cleared
        // first. Any field that is null below is then left unbound and stored as NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the row id on insert;
        // updateKeyAfterInsert then writes that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            // String fields use bindString at ordinal + 1; msgId has ordinal 1, so it fills
            // parameter 2.
            stmt.bindString(2, msgId);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
 
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            // Integer fields are unboxed and widened to long, because the statement binds every
            // integer as a long; Long fields such as conversationTime bind unchanged.
            stmt.bindLong(4, unReadCount);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(5, chatType);
        }
 
        Integer isSend = entity.getIsSend();
        if (isSend != null) {
            stmt.bindLong(6, isSend);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Integer interrupt = entity.getInterrupt();
        if (interrupt != null) {
            stmt.bindLong(8, interrupt);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(9, feedId);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(10, avatarId);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(11, msgType);
        }
 
        Long conversationTime = entity.getConversationTime();
        if (conversationTime != null) {
            stmt.bindLong(12, conversationTime);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(13, conversationName);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(14, draft);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(15, digest);
        }
 
        String pushinfo = entity.getPushinfo();
        if (pushinfo != null) {
            stmt.bindString(16, pushinfo);
        }
 
        String digestUser = entity.getDigestUser();
        if (digestUser != null) {
            stmt.bindString(17, digestUser);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(18, userId);
        }
 
        Integer digestType = entity.getDigestType();
        if (digestType != null) {
            stmt.bindLong(19, digestType);
        }
 
        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(20, titlePinYin);
        }
 
        Integer session_status = entity.getSession_status();
        if (session_status != null) {
            stmt.bindLong(21, session_status);
        }
 
        Long operate_time = entity.getOperate_time();
        if (operate_time != null) {
            stmt.bindLong(22, operate_time);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            // Index 23 is the last parameter, matching the 23 columns at ordinals 0 to 22.
            stmt.bindString(23, reserved);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement
     * directly. The two overloads must stay identical, or rows would be written differently
     * depending on which statement type AbstractDao uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentConversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
 
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(4, unReadCount);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(5, chatType);
        }
 
        Integer isSend = entity.getIsSend();
        if (isSend != null) {
            stmt.bindLong(6, isSend);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Integer interrupt = entity.getInterrupt();
        if (interrupt != null) {
            stmt.bindLong(8, interrupt);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(9, feedId);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(10, avatarId);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(11, msgType);
        }
 
        Long conversationTime = entity.getConversationTime();
        if (conversationTime != null) {
            stmt.bindLong(12, conversationTime);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(13, conversationName);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(14, draft);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(15, digest);
        }
 
        String pushinfo = entity.getPushinfo();
        if (pushinfo != null) {
            stmt.bindString(16, pushinfo);
        }
 
        String digestUser = entity.getDigestUser();
        if (digestUser != null) {
            stmt.bindString(17, digestUser);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(18, userId);
        }
 
        Integer digestType = entity.getDigestType();
        if (digestType != null) {
            stmt.bindLong(19, digestType);
        }
 
        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(20, titlePinYin);
        }
 
        Integer session_status = entity.getSession_status();
        if (session_status != null) {
            stmt.bindLong(21, session_status);
        }
 
        Long operate_time = entity.getOperate_time();
        if (operate_time != null) {
            stmt.bindLong(22, operate_time);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            // Same closing index 23 as the other overload, so both overloads cover every column.
            stmt.bindString(23, reserved);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for a plain query and
        // larger when other columns come before the row. The key is the first column, so with
        // offset 5 this reads column 5. A NULL id yields null rather than the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecentConversation readEntity(Cursor cursor, int offset) {
        // Arguments follow the order of the RecentConversation constructor's parameters, which
        // matches the column order. Each isNull check turns a NULL column into a null field,
        // instead of the 0 that getInt or getLong would give.
        RecentConversation entity = new RecentConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // unReadCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chatType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isSend
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // interrupt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // feedId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // avatarId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // msgType
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // conversationTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // conversationName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // draft
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // digest
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // pushinfo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // digestUser
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userId
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // digestType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // titlePinYin
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // session_status
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // operate_time
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // reserved
        );
        // A new entity is built on every call; nothing here caches or reuses instances.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentConversation entity, int offset) {
        // Overwrites every field of an existing instance from the same columns the constructing
        // readEntity uses. Fields whose column is NULL are reset to null rather than left as they
        // were. AbstractDao uses this form to refresh an entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnReadCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChatType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsSend(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInterrupt(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFeedId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatarId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMsgType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setConversationTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setConversationName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDraft(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDigest(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPushinfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDigestUser(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDigestType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTitlePinYin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSession_status(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setOperate_time(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setReserved(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }

    @Override
    protected final Long updateKeyAfterInsert(RecentConversation entity, long rowId) {
        // rowId is the id SQLite assigned, or the bound id if one was set. Writing it back lets
        // later update and delete calls find the row by key, and returning it gives AbstractDao
        // the key for the newly stored entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentConversation entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentConversation entity) {
        // A non-null id means the entity is treated as already having a row, which AbstractDao's
        // save uses to choose an update over an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh operations for this entity type through
        // AbstractDao.
        return true;
    }

}
