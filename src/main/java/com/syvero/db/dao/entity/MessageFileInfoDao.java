/*
 * Maps MessageFileInfo objects to the message_fileinfo table through greenDAO's AbstractDao, keyed
 * by a Long id stored in the _id column. Because _id is an INTEGER PRIMARY KEY, SQLite can assign
 * it: an entity inserted with a null id receives the new rowid through updateKeyAfterInsert.
 * bindValues and readEntity move the 15 fields in the order fixed by the Property ordinals and the
 * CREATE TABLE list. A new field must be added at the same position in every method.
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
 * DAO for table "message_fileinfo".
 */
public class MessageFileInfoDao extends AbstractDao<MessageFileInfo, Long> {

    /**
     * Also written as a literal in createTable and dropTable; all three must change together.
     */
    public static final String TABLENAME = "message_fileinfo";

    /**
     * Properties of entity MessageFileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uses the column name _id rather than an upper-cased field name, and is the only property
         * flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Size = new Property(4, Long.class, "size", false, "SIZE");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property BelongTo = new Property(6, String.class, "belongTo", false, "BELONG_TO");
        public final static Property FeedId = new Property(7, String.class, "FeedId", false, "FEED_ID");
        /**
         * Integer fields such as progress, status and the two video sizes live in INTEGER columns,
         * bound with bindLong and read back with getInt. Long fields such as size, createTime and
         * timeLine use getLong.
         */
        public final static Property Progress = new Property(8, Integer.class, "progress", false, "PROGRESS");
        public final static Property TimeLine = new Property(9, Long.class, "timeLine", false, "TIME_LINE");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property MimeType = new Property(11, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Reserved = new Property(12, String.class, "reserved", false, "RESERVED");
        public final static Property VideoPicWidth = new Property(13, Integer.class, "videoPicWidth", false, "VIDEO_PIC_WIDTH");
        public final static Property VideoPicHeight = new Property(14, Integer.class, "videoPicHeight", false, "VIDEO_PIC_HEIGHT");
    }


    public MessageFileInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the daoSession to the base class.
     */
    public MessageFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false the call fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid. Inserting NULL
        // there makes SQLite choose the next rowid, usually one above the current largest, e.g. 8
        // when rows 1 to 7 exist.
        db.execSQL("CREATE TABLE " + constraint + "\"message_fileinfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"LOCAL_PATH\" TEXT," + // 3: localPath
                "\"SIZE\" INTEGER," + // 4: size
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"BELONG_TO\" TEXT," + // 6: belongTo
                "\"FEED_ID\" TEXT," + // 7: FeedId
                "\"PROGRESS\" INTEGER," + // 8: progress
                "\"TIME_LINE\" INTEGER," + // 9: timeLine
                "\"STATUS\" INTEGER," + // 10: status
                "\"MIME_TYPE\" TEXT," + // 11: mimeType
                "\"RESERVED\" TEXT," + // 12: reserved
                "\"VIDEO_PIC_WIDTH\" INTEGER," + // 13: videoPicWidth
                "\"VIDEO_PIC_HEIGHT\" INTEGER);"); // 14: videoPicHeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Discards every file row; with ifExists true a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_fileinfo\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 15 fields at Property ordinal plus one, e.g. status (ordinal 10) at 11. Integer
     * values go through bindLong and are widened to long. The SQLiteStatement overload below must
     * bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageFileInfo entity) {
        // Clearing drops values left on the reused statement by a previous entity, so each null
        // field skipped below is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound. On insert, that stores NULL into _id, which SQLite
        // replaces with a fresh rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(7, belongTo);
        }
 
        String FeedId = entity.getFeedId();
        if (FeedId != null) {
            stmt.bindString(8, FeedId);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(9, progress);
        }
 
        Long timeLine = entity.getTimeLine();
        if (timeLine != null) {
            stmt.bindLong(10, timeLine);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(12, mimeType);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(13, reserved);
        }
 
        Integer videoPicWidth = entity.getVideoPicWidth();
        if (videoPicWidth != null) {
            stmt.bindLong(14, videoPicWidth);
        }
 
        Integer videoPicHeight = entity.getVideoPicHeight();
        if (videoPicHeight != null) {
            stmt.bindLong(15, videoPicHeight);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement; indexes and binder
     * types must match it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageFileInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(7, belongTo);
        }
 
        String FeedId = entity.getFeedId();
        if (FeedId != null) {
            stmt.bindString(8, FeedId);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(9, progress);
        }
 
        Long timeLine = entity.getTimeLine();
        if (timeLine != null) {
            stmt.bindLong(10, timeLine);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(12, mimeType);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(13, reserved);
        }
 
        Integer videoPicWidth = entity.getVideoPicWidth();
        if (videoPicWidth != null) {
            stmt.bindLong(14, videoPicWidth);
        }
 
        Integer videoPicHeight = entity.getVideoPicHeight();
        if (videoPicHeight != null) {
            stmt.bindLong(15, videoPicHeight);
        }
    }

    /**
     * Reads only the _id column at the row's start as a Long, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a MessageFileInfo from cursor columns offset to offset+14 in Property order, e.g.
     * with offset 0, progress comes from column 8 via getInt and timeLine from column 9 via
     * getLong. isNull is checked first because getLong and getInt return primitives, so a NULL
     * column becomes null rather than a number that cannot express absence.
     */
    @Override
    public MessageFileInfo readEntity(Cursor cursor, int offset) {
        MessageFileInfo entity = new MessageFileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPath
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // size
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // belongTo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FeedId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // progress
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // timeLine
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mimeType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // reserved
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // videoPicWidth
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // videoPicHeight
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the same columns, including id; NULL
     * columns clear the matching fields.
     */
    @Override
    public void readEntity(Cursor cursor, MessageFileInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBelongTo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFeedId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimeLine(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMimeType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReserved(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoPicWidth(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVideoPicHeight(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }

    /**
     * Because _id aliases the rowid, the rowId from the insert is the entity's key. Storing it
     * means a later update or delete of the same object targets that row, e.g. an insert returning
     * 42 leaves getId() at 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageFileInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(MessageFileInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity. With greenDAO's save(), a null id leads to an insert and a set
     * id leads to an update.
     */
    @Override
    public boolean hasKey(MessageFileInfo entity) {
        return entity.getId() != null;
    }

    /**
     * True because the entity is changed through setters, including setId after each insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
