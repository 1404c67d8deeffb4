/*
 * Maps MessageImgInfo objects to the message_imginfo table through greenDAO's AbstractDao, keyed
 * by a Long imgId stored in the IMG_ID column. IMG_ID is an INTEGER PRIMARY KEY and so aliases
 * SQLite's rowid. Inserting with a null imgId lets SQLite assign one, which updateKeyAfterInsert
 * copies back into the entity. bindValues writes the 19 fields in Property-ordinal order and
 * readEntity reads them back from the same positions. The ordinals, the CREATE TABLE list, the
 * bind indexes and the cursor offsets must all move together when a field changes.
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
 * DAO for table "message_imginfo".
 */
public class MessageImgInfoDao extends AbstractDao<MessageImgInfo, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so all three must be renamed together.
     */
    public static final String TABLENAME = "message_imginfo";

    /**
     * Properties of entity MessageImgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column is IMG_ID, not the _id name used by
         * other tables.
         */
        public final static Property ImgId = new Property(0, Long.class, "imgId", true, "IMG_ID");
        public final static Property ImageSize = new Property(1, Integer.class, "imageSize", false, "IMAGE_SIZE");
        public final static Property ImageWidth = new Property(2, Integer.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeigh = new Property(3, Integer.class, "imageHeigh", false, "IMAGE_HEIGH");
        /**
         * picFormat and status are stored as plain integers, and this DAO does not interpret their
         * values.
         */
        public final static Property PicFormat = new Property(4, Integer.class, "picFormat", false, "PIC_FORMAT");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property LastModifyTime = new Property(6, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property BigImageUrl = new Property(7, String.class, "bigImageUrl", false, "BIG_IMAGE_URL");
        public final static Property ThumbImageUrl = new Property(8, String.class, "thumbImageUrl", false, "THUMB_IMAGE_URL");
        public final static Property BigImagePath = new Property(9, String.class, "bigImagePath", false, "BIG_IMAGE_PATH");
        public final static Property ThumbImagePath = new Property(10, String.class, "thumbImagePath", false, "THUMB_IMAGE_PATH");
        public final static Property ImagePath = new Property(11, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ImagePathUrl = new Property(12, String.class, "imagePathUrl", false, "IMAGE_PATH_URL");
        public final static Property BelongTo = new Property(13, String.class, "belongTo", false, "BELONG_TO");
        public final static Property Digest = new Property(14, String.class, "digest", false, "DIGEST");
        public final static Property FeedId = new Property(15, String.class, "feedId", false, "FEED_ID");
        public final static Property Reserved = new Property(16, String.class, "reserved", false, "RESERVED");
        /**
         * isOriginal is a String stored as TEXT, like the URL and path fields, and its value
         * passes through unchanged.
         */
        public final static Property IsOriginal = new Property(17, String.class, "isOriginal", false, "IS_ORIGINAL");
        public final static Property Progress = new Property(18, Integer.class, "progress", false, "PROGRESS");
    }


    /**
     * Passes the config straight to AbstractDao without a DaoSession.
     */
    public MessageImgInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the daoSession to the base class.
     */
    public MessageImgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order 0 to 18. Because IMG_ID is an INTEGER
        // PRIMARY KEY, a NULL inserted there is replaced by a generated rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"message_imginfo\" (" + //
                "\"IMG_ID\" INTEGER PRIMARY KEY ," + // 0: imgId
                "\"IMAGE_SIZE\" INTEGER," + // 1: imageSize
                "\"IMAGE_WIDTH\" INTEGER," + // 2: imageWidth
                "\"IMAGE_HEIGH\" INTEGER," + // 3: imageHeigh
                "\"PIC_FORMAT\" INTEGER," + // 4: picFormat
                "\"STATUS\" INTEGER," + // 5: status
                "\"LAST_MODIFY_TIME\" INTEGER," + // 6: lastModifyTime
                "\"BIG_IMAGE_URL\" TEXT," + // 7: bigImageUrl
                "\"THUMB_IMAGE_URL\" TEXT," + // 8: thumbImageUrl
                "\"BIG_IMAGE_PATH\" TEXT," + // 9: bigImagePath
                "\"THUMB_IMAGE_PATH\" TEXT," + // 10: thumbImagePath
                "\"IMAGE_PATH\" TEXT," + // 11: imagePath
                "\"IMAGE_PATH_URL\" TEXT," + // 12: imagePathUrl
                "\"BELONG_TO\" TEXT," + // 13: belongTo
                "\"DIGEST\" TEXT," + // 14: digest
                "\"FEED_ID\" TEXT," + // 15: feedId
                "\"RESERVED\" TEXT," + // 16: reserved
                "\"IS_ORIGINAL\" TEXT," + // 17: isOriginal
                "\"PROGRESS\" INTEGER);"); // 18: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Discards every image row; with ifExists true a missing table is a no-op instead of an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_imginfo\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 19 fields at Property ordinal plus one, e.g. thumbImagePath (ordinal 10) at 11 and
     * progress (ordinal 18) at 19. Integer fields are widened to long by bindLong. The
     * SQLiteStatement overload below must keep the same indexes and binder types.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageImgInfo entity) {
        // The compiled statement is reused across entities, so clearing first ensures each null
        // field skipped below is written as NULL, not as a leftover value.
        stmt.clearBindings();
 
        Long imgId = entity.getImgId();
        // A null imgId leaves parameter 1 unbound. On insert, SQLite then assigns a new rowid,
        // which becomes the key.
        if (imgId != null) {
            stmt.bindLong(1, imgId);
        }
 
        Integer imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindLong(2, imageSize);
        }
 
        Integer imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindLong(3, imageWidth);
        }
 
        Integer imageHeigh = entity.getImageHeigh();
        if (imageHeigh != null) {
            stmt.bindLong(4, imageHeigh);
        }
 
        Integer picFormat = entity.getPicFormat();
        if (picFormat != null) {
            stmt.bindLong(5, picFormat);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        // lastModifyTime is already a Long and is bound directly, while the Integer fields above
        // are widened by the same call.
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(7, lastModifyTime);
        }
 
        String bigImageUrl = entity.getBigImageUrl();
        if (bigImageUrl != null) {
            stmt.bindString(8, bigImageUrl);
        }
 
        String thumbImageUrl = entity.getThumbImageUrl();
        if (thumbImageUrl != null) {
            stmt.bindString(9, thumbImageUrl);
        }
 
        String bigImagePath = entity.getBigImagePath();
        if (bigImagePath != null) {
            stmt.bindString(10, bigImagePath);
        }
 
        String thumbImagePath = entity.getThumbImagePath();
        if (thumbImagePath != null) {
            stmt.bindString(11, thumbImagePath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(12, imagePath);
        }
 
        String imagePathUrl = entity.getImagePathUrl();
        if (imagePathUrl != null) {
            stmt.bindString(13, imagePathUrl);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(14, belongTo);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(15, digest);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(16, feedId);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(17, reserved);
        }
 
        String isOriginal = entity.getIsOriginal();
        if (isOriginal != null) {
            stmt.bindString(18, isOriginal);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(19, progress);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement; a field added to one
     * must be added to the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageImgInfo entity) {
        stmt.clearBindings();
 
        Long imgId = entity.getImgId();
        if (imgId != null) {
            stmt.bindLong(1, imgId);
        }
 
        Integer imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindLong(2, imageSize);
        }
 
        Integer imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindLong(3, imageWidth);
        }
 
        Integer imageHeigh = entity.getImageHeigh();
        if (imageHeigh != null) {
            stmt.bindLong(4, imageHeigh);
        }
 
        Integer picFormat = entity.getPicFormat();
        if (picFormat != null) {
            stmt.bindLong(5, picFormat);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(7, lastModifyTime);
        }
 
        String bigImageUrl = entity.getBigImageUrl();
        if (bigImageUrl != null) {
            stmt.bindString(8, bigImageUrl);
        }
 
        String thumbImageUrl = entity.getThumbImageUrl();
        if (thumbImageUrl != null) {
            stmt.bindString(9, thumbImageUrl);
        }
 
        String bigImagePath = entity.getBigImagePath();
        if (bigImagePath != null) {
            stmt.bindString(10, bigImagePath);
        }
 
        String thumbImagePath = entity.getThumbImagePath();
        if (thumbImagePath != null) {
            stmt.bindString(11, thumbImagePath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(12, imagePath);
        }
 
        String imagePathUrl = entity.getImagePathUrl();
        if (imagePathUrl != null) {
            stmt.bindString(13, imagePathUrl);
        }
 
        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(14, belongTo);
        }
 
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(15, digest);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(16, feedId);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(17, reserved);
        }
 
        String isOriginal = entity.getIsOriginal();
        if (isOriginal != null) {
            stmt.bindString(18, isOriginal);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(19, progress);
        }
    }

    /**
     * Reads only the IMG_ID column at the row's start as a Long, or null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a MessageImgInfo from cursor columns offset to offset+18 in Property order, e.g. with
     * offset 3, imgId comes from column 3 and progress from column 21. Each column is tested with
     * isNull before the primitive getter, so SQL NULL maps to a null field.
     */
    @Override
    public MessageImgInfo readEntity(Cursor cursor, int offset) {
        MessageImgInfo entity = new MessageImgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // imgId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // imageSize
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // imageWidth
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // imageHeigh
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // picFormat
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lastModifyTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bigImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumbImageUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bigImagePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbImagePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imagePath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imagePathUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // belongTo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // digest
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // feedId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reserved
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // isOriginal
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // progress
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the same columns, including imgId; a NULL
     * column clears the field instead of keeping the old value.
     */
    @Override
    public void readEntity(Cursor cursor, MessageImgInfo entity, int offset) {
        entity.setImgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageSize(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImageWidth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setImageHeigh(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPicFormat(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastModifyTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBigImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBigImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThumbImagePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImagePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImagePathUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBelongTo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDigest(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFeedId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReserved(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsOriginal(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProgress(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }

    /**
     * IMG_ID aliases the rowid, so the rowId returned by the insert is the key. Setting it on the
     * entity lets later updates find the row, e.g. an insert returning 17 leaves getImgId() at 17.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageImgInfo entity, long rowId) {
        entity.setImgId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(MessageImgInfo entity) {
        if(entity != null) {
            return entity.getImgId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity. With greenDAO's save(), a null imgId leads to an insert and a
     * set one leads to an update.
     */
    @Override
    public boolean hasKey(MessageImgInfo entity) {
        return entity.getImgId() != null;
    }

    /**
     * True because the entity is changed through setters, including setImgId after each insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
