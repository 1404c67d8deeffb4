/*
 * Maps RecentNotice objects to rows of the SQLite table rnotice through greenDAO's AbstractDao,
 * which calls the binding, reading and key methods here during inserts, updates, queries and
 * refreshes. Unlike a row-id table, the key is the text column SESSION_ID at ordinal 1, not 0, so
 * readKey and the key methods look at the second column. Bind indexes are ordinal + 1 and cursor
 * positions are offset + ordinal, both following the column order in createTable. The key must
 * already be set on the entity before an insert, because SQLite never generates it here.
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
 * DAO for table "rnotice".
 */
public class RecentNoticeDao extends AbstractDao<RecentNotice, String> {

    /**
     * The same name is also written out literally inside createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "rnotice";

    /**
     * Properties of entity RecentNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is an ordinary column in this table, so offset + 0 in the read methods is
         * msgId, not the key.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", false, "MSG_ID");
        /**
         * This is the only property with the key flag. Its ordinal 1 means cursor column offset +
         * 1 and bind parameter 2.
         */
        public final static Property SessionId = new Property(1, String.class, "sessionId", true, "SESSION_ID");
        public final static Property UnReadCount = new Property(2, Integer.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property SessionType = new Property(3, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Interrupt = new Property(5, Integer.class, "interrupt", false, "INTERRUPT");
        public final static Property AvatarId = new Property(6, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property FeedId = new Property(7, String.class, "feedId", false, "FEED_ID");
        public final static Property NoticeTime = new Property(8, Long.class, "noticeTime", false, "NOTICE_TIME");
        public final static Property NoticeName = new Property(9, String.class, "noticeName", false, "NOTICE_NAME");
        public final static Property Digest = new Property(10, String.class, "digest", false, "DIGEST");
        public final static Property DigestUser = new Property(11, String.class, "digestUser", false, "DIGEST_USER");
        public final static Property DigestType = new Property(12, Integer.class, "digestType", false, "DIGEST_TYPE");
        public final static Property TitlePinYin = new Property(13, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
        public final static Property Session_status = new Property(14, Integer.class, "session_status", false, "SESSION_STATUS");
        public final static Property Operate_time = new Property(15, Long.class, "operate_time", false, "OPERATE_TIME");
        public final static Property Reserved = new Property(16, String.class, "reserved", false, "RESERVED");
    }


    public RecentNoticeDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors only pass the config to AbstractDao; the second also links this DAO to a
     * DaoSession.
     */
    public RecentNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SESSION_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row with no session id, and
        // a second row with the same id breaks the key unless the insert replaces the old row. The
        // column order must match readEntity and the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"rnotice\" (" + //
                "\"MSG_ID\" TEXT," + // 0: msgId
                "\"SESSION_ID\" TEXT PRIMARY KEY NOT NULL," + // 1: sessionId
                "\"UN_READ_COUNT\" INTEGER," + // 2: unReadCount
                "\"SESSION_TYPE\" INTEGER," + // 3: sessionType
                "\"STATUS\" INTEGER," + // 4: status
                "\"INTERRUPT\" INTEGER," + // 5: interrupt
                "\"AVATAR_ID\" TEXT," + // 6: avatarId
                "\"FEED_ID\" TEXT," + // 7: feedId
                "\"NOTICE_TIME\" INTEGER," + // 8: noticeTime
                "\"NOTICE_NAME\" TEXT," + // 9: noticeName
                "\"DIGEST\" TEXT," + // 10: digest
                "\"DIGEST_USER\" TEXT," + // 11: digestUser
                "\"DIGEST_TYPE\" INTEGER," + // 12: digestType
                "\"TITLE_PIN_YIN\" TEXT," + // 13: titlePinYin
                "\"SESSION_STATUS\" INTEGER," + // 14: session_status
                "\"OPERATE_TIME\" INTEGER," + // 15: operate_time
                "\"RESERVED\" TEXT);"); // 16: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL fails instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rnotice\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentNotice entity) {
        // Prepared statements are reused from one entity to the next, so bindings are cleared
        // first. Null fields below are then left as NULL instead of carrying over the previous
        // entity's values.
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String sessionId = entity.getSessionId();
        // A null sessionId leaves parameter 2 as NULL, which the NOT NULL key column refuses, so
        // the insert fails rather than storing a row without a key.
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            // Integer fields are unboxed and widened to long, because the statement binds every
            // integer as a long; Long fields such as noticeTime bind unchanged.
            stmt.bindLong(3, unReadCount);
        }
 
        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(4, sessionType);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer interrupt = entity.getInterrupt();
        if (interrupt != null) {
            stmt.bindLong(6, interrupt);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(7, avatarId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(8, feedId);
        }
 
        Long noticeTime = entity.getNoticeTime();
        if (noticeTime != null) {
            stmt.bindLong(9, noticeTime);
        }
 
        String noticeName = entity.getNoticeName();
        if (noticeName != null) {
            stmt.bindString(10, noticeName);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(11, digest);
        }
 
        String digestUser = entity.getDigestUser();
        if (digestUser != null) {
            stmt.bindString(12, digestUser);
        }
 
        Integer digestType = entity.getDigestType();
        if (digestType != null) {
            stmt.bindLong(13, digestType);
        }
 
        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(14, titlePinYin);
        }
 
        Integer session_status = entity.getSession_status();
        if (session_status != null) {
            stmt.bindLong(15, session_status);
        }
 
        Long operate_time = entity.getOperate_time();
        if (operate_time != null) {
            stmt.bindLong(16, operate_time);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            // Index 17 is the last parameter, matching the 17 columns at ordinals 0 to 16.
            stmt.bindString(17, reserved);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement
     * directly. The two overloads must stay identical, or rows would be written differently
     * depending on which statement type AbstractDao uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentNotice entity) {
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(3, unReadCount);
        }
 
        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(4, sessionType);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer interrupt = entity.getInterrupt();
        if (interrupt != null) {
            stmt.bindLong(6, interrupt);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(7, avatarId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(8, feedId);
        }
 
        Long noticeTime = entity.getNoticeTime();
        if (noticeTime != null) {
            stmt.bindLong(9, noticeTime);
        }
 
        String noticeName = entity.getNoticeName();
        if (noticeName != null) {
            stmt.bindString(10, noticeName);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(11, digest);
        }
 
        String digestUser = entity.getDigestUser();
        if (digestUser != null) {
            stmt.bindString(12, digestUser);
        }
 
        Integer digestType = entity.getDigestType();
        if (digestType != null) {
            stmt.bindLong(13, digestType);
        }
 
        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(14, titlePinYin);
        }
 
        Integer session_status = entity.getSession_status();
        if (session_status != null) {
            stmt.bindLong(15, session_status);
        }
 
        Long operate_time = entity.getOperate_time();
        if (operate_time != null) {
            stmt.bindLong(16, operate_time);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(17, reserved);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the second column of this entity's block: with offset 0 that is
        // column 1, with offset 4 it is column 5. A NULL value yields null.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public RecentNotice readEntity(Cursor cursor, int offset) {
        // Arguments follow the order of the RecentNotice constructor's parameters, which matches
        // the column order, with the key second. Each isNull check turns a NULL column into a null
        // field instead of a default number.
        RecentNotice entity = new RecentNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // unReadCount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sessionType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // interrupt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // feedId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // noticeTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // noticeName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // digest
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // digestUser
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // digestType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // titlePinYin
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // session_status
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // operate_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // reserved
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentNotice entity, int offset) {
        // Overwrites every field of an existing instance, including the key, from the same columns
        // the constructing readEntity uses. NULL columns reset their fields to null. AbstractDao
        // uses this form to refresh an entity in place.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnReadCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInterrupt(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAvatarId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFeedId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNoticeTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setNoticeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDigest(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDigestUser(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDigestType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTitlePinYin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSession_status(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setOperate_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setReserved(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    @Override
    protected final String updateKeyAfterInsert(RecentNotice entity, long rowId) {
        // rowId is ignored because the key is the text session id, which the caller supplied and
        // the insert does not change. The entity is left untouched, and its own session id is
        // returned as the key.
        return entity.getSessionId();
    }

    @Override
    public String getKey(RecentNotice entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSessionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentNotice entity) {
        // A non-null sessionId marks the entity as keyed, so AbstractDao's save takes the update
        // path for it rather than inserting.
        return entity.getSessionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh operations for this entity type through
        // AbstractDao.
        return true;
    }

}
