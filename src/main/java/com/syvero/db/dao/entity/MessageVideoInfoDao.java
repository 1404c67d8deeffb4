/*
 * Maps MessageVideoInfo objects to rows of the message_videoinfo SQLite table through greenDAO's
 * AbstractDao, keyed by the Long videoId. Each field has one fixed position: Properties ordinal N
 * is column N in createTable, cursor column offset+N when reading, and statement parameter N+1
 * when binding. bindValues fills an insert or update statement from an entity. readEntity and
 * readKey turn a cursor row back into objects, and updateKeyAfterInsert writes the generated row
 * id back into the entity. createTable must have run on the database before any statement from
 * this DAO is executed.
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
 * DAO for table "message_videoinfo".
 */
public class MessageVideoInfoDao extends AbstractDao<MessageVideoInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out as their
     * own literal rather than using this constant.
     */
    public static final String TABLENAME = "message_videoinfo";

    /**
     * Properties of entity MessageVideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name;
         * only VideoId is flagged as the key, and ordinals 0 to 15 must stay gapless and in the
         * same order as the columns in createTable and the cursor offsets in readEntity.
         */
        public final static Property VideoId = new Property(0, Long.class, "videoId", true, "VIDEO_ID");
        public final static Property VideoNowSize = new Property(1, Integer.class, "videoNowSize", false, "VIDEO_NOW_SIZE");
        public final static Property VideoLen = new Property(2, Integer.class, "videoLen", false, "VIDEO_LEN");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property LastModifyTime = new Property(4, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property VideoUrl = new Property(5, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoLocalPath = new Property(6, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property VideoPicUrl = new Property(7, String.class, "videoPicUrl", false, "VIDEO_PIC_URL");
        /**
         * Picture width and height are Long values in INTEGER columns, while the size, length and
         * status fields above are Integer.
         */
        public final static Property VideoPicWidth = new Property(8, Long.class, "videoPicWidth", false, "VIDEO_PIC_WIDTH");
        public final static Property VideoPicHeight = new Property(9, Long.class, "videoPicHeight", false, "VIDEO_PIC_HEIGHT");
        public final static Property VideoPicLocalPath = new Property(10, String.class, "videoPicLocalPath", false, "VIDEO_PIC_LOCAL_PATH");
        public final static Property DownloadInfo = new Property(11, String.class, "downloadInfo", false, "DOWNLOAD_INFO");
        public final static Property BelongTo = new Property(12, String.class, "belongTo", false, "BELONG_TO");
        public final static Property Digest = new Property(13, String.class, "digest", false, "DIGEST");
        public final static Property FeedId = new Property(14, String.class, "feedId", false, "FEED_ID");
        public final static Property Reserved = new Property(15, String.class, "reserved", false, "RESERVED");
    }


    public MessageVideoInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form hands the owning DaoSession to AbstractDao; both constructors only forward
     * their arguments.
     */
    public MessageVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing; the trailing space
        // keeps the keyword apart from the table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEO_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid, so inserting with a null key lets SQLite assign one that updateKeyAfterInsert
        // then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"message_videoinfo\" (" + //
                "\"VIDEO_ID\" INTEGER PRIMARY KEY ," + // 0: videoId
                "\"VIDEO_NOW_SIZE\" INTEGER," + // 1: videoNowSize
                "\"VIDEO_LEN\" INTEGER," + // 2: videoLen
                "\"STATUS\" INTEGER," + // 3: status
                "\"LAST_MODIFY_TIME\" INTEGER," + // 4: lastModifyTime
                "\"VIDEO_URL\" TEXT," + // 5: videoUrl
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 6: videoLocalPath
                "\"VIDEO_PIC_URL\" TEXT," + // 7: videoPicUrl
                "\"VIDEO_PIC_WIDTH\" INTEGER," + // 8: videoPicWidth
                "\"VIDEO_PIC_HEIGHT\" INTEGER," + // 9: videoPicHeight
                "\"VIDEO_PIC_LOCAL_PATH\" TEXT," + // 10: videoPicLocalPath
                "\"DOWNLOAD_INFO\" TEXT," + // 11: downloadInfo
                "\"BELONG_TO\" TEXT," + // 12: belongTo
                "\"DIGEST\" TEXT," + // 13: digest
                "\"FEED_ID\" TEXT," + // 14: feedId
                "\"RESERVED\" TEXT);"); // 15: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the SQL statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_videoinfo\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is the Property ordinal plus one because statement parameters count from 1,
     * so videoUrl at ordinal 5 goes to parameter 6 and reserved at ordinal 15 goes to parameter
     * 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageVideoInfo entity) {
        // Clearing first matters because a statement can be reused: a field that is null on this
        // entity is skipped below and must bind as NULL, not keep the value left by the previous
        // entity.
        stmt.clearBindings();
 
        Long videoId = entity.getVideoId();
        if (videoId != null) {
            // A null videoId leaves parameter 1 NULL, which on insert lets SQLite generate the
            // key.
            stmt.bindLong(1, videoId);
        }
 
        Integer videoNowSize = entity.getVideoNowSize();
        if (videoNowSize != null) {
            // Integer fields go through bindLong like the Long fields, since integer columns are
            // bound as long values.
            stmt.bindLong(2, videoNowSize);
        }
 
        Integer videoLen = entity.getVideoLen();
        if (videoLen != null) {
            stmt.bindLong(3, videoLen);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(5, lastModifyTime);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            // String fields are bound with bindString; an empty string is stored as an empty TEXT
            // value, distinct from NULL.
            stmt.bindString(6, videoUrl);
        }
 
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(7, videoLocalPath);
        }
 
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(8, videoPicUrl);
        }
 
        Long videoPicWidth = entity.getVideoPicWidth();
        if (videoPicWidth != null) {
            stmt.bindLong(9, videoPicWidth);
        }
 
        Long videoPicHeight = entity.getVideoPicHeight();
        if (videoPicHeight != null) {
            stmt.bindLong(10, videoPicHeight);
        }
 
        String videoPicLocalPath = entity.getVideoPicLocalPath();
        if (videoPicLocalPath != null) {
            stmt.bindString(11, videoPicLocalPath);
        }
 
        String downloadInfo = entity.getDownloadInfo();
        if (downloadInfo != null) {
            stmt.bindString(12, downloadInfo);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(13, belongTo);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(14, digest);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(15, feedId);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(16, reserved);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but on Android's SQLiteStatement; a column
     * added, removed or reordered must change both methods with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageVideoInfo entity) {
        stmt.clearBindings();
 
        Long videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindLong(1, videoId);
        }
 
        Integer videoNowSize = entity.getVideoNowSize();
        if (videoNowSize != null) {
            stmt.bindLong(2, videoNowSize);
        }
 
        Integer videoLen = entity.getVideoLen();
        if (videoLen != null) {
            stmt.bindLong(3, videoLen);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(5, lastModifyTime);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(6, videoUrl);
        }
 
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(7, videoLocalPath);
        }
 
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(8, videoPicUrl);
        }
 
        Long videoPicWidth = entity.getVideoPicWidth();
        if (videoPicWidth != null) {
            stmt.bindLong(9, videoPicWidth);
        }
 
        Long videoPicHeight = entity.getVideoPicHeight();
        if (videoPicHeight != null) {
            stmt.bindLong(10, videoPicHeight);
        }
 
        String videoPicLocalPath = entity.getVideoPicLocalPath();
        if (videoPicLocalPath != null) {
            stmt.bindString(11, videoPicLocalPath);
        }
 
        String downloadInfo = entity.getDownloadInfo();
        if (downloadInfo != null) {
            stmt.bindString(12, downloadInfo);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(13, belongTo);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(14, digest);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(15, feedId);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(16, reserved);
        }
    }

    /**
     * Reads only the key column at offset + 0 and returns null when it is NULL; offset is where
     * this entity's columns begin in the row, so with offset 3 the key comes from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from sixteen consecutive columns starting at offset, passing them in
     * ordinal order, so the MessageVideoInfo constructor must take its parameters in exactly this
     * order; each NULL column becomes a null field rather than 0 or an empty string.
     */
    @Override
    public MessageVideoInfo readEntity(Cursor cursor, int offset) {
        MessageVideoInfo entity = new MessageVideoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // videoId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // videoNowSize
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // videoLen
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lastModifyTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoLocalPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoPicUrl
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // videoPicWidth
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // videoPicHeight
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // videoPicLocalPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // downloadInfo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // belongTo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // digest
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // feedId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // reserved
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, setting a field to null where its
     * column is NULL, so no earlier value survives the reload.
     */
    @Override
    public void readEntity(Cursor cursor, MessageVideoInfo entity, int offset) {
        entity.setVideoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoNowSize(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVideoLen(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLastModifyTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVideoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoPicWidth(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setVideoPicHeight(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setVideoPicLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBelongTo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDigest(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFeedId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReserved(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    /**
     * Receives the row id SQLite returned for the insert; because VIDEO_ID is the rowid alias,
     * that id is the stored key, and putting it on the entity lets later updates and deletes find
     * the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageVideoInfo entity, long rowId) {
        entity.setVideoId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose videoId has not been set yet.
     */
    @Override
    public Long getKey(MessageVideoInfo entity) {
        if(entity != null) {
            return entity.getVideoId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on the entity, so the caller must pass a non-null one;
     * true means videoId is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(MessageVideoInfo entity) {
        return entity.getVideoId() != null;
    }

    /**
     * Returning true tells AbstractDao it may modify MessageVideoInfo instances, such as setting
     * the generated key through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
