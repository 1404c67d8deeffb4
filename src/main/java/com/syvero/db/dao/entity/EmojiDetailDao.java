/*
 * Maps EmojiDetail objects to the emoji_detail table for greenDAO's AbstractDao, keyed by a Long
 * stored in the _id column. Unlike text-keyed tables, the key can be left null on insert: SQLite
 * then assigns a rowid, and updateKeyAfterInsert copies it into the entity. Fifteen columns share
 * one order across Properties, createTable, the bind positions (ordinal plus one) and the cursor
 * reads (offset plus ordinal), and every method here must follow it. Writes go through the two
 * identical bindValues overloads, and loads go through readKey and either readEntity variant.
 * getKey and hasKey report the id so the base class can tell stored entities from new ones.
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
 * DAO for table "emoji_detail".
 */
public class EmojiDetailDao extends AbstractDao<EmojiDetail, Long> {

    public static final String TABLENAME = "emoji_detail";

    /**
     * Properties of entity EmojiDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the key, and its column is the lowercase _id while the other
         * columns use upper-case names derived from the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmojiId = new Property(1, String.class, "emojiId", false, "EMOJI_ID");
        public final static Property PackId = new Property(2, String.class, "packId", false, "PACK_ID");
        public final static Property EmojiName = new Property(3, String.class, "emojiName", false, "EMOJI_NAME");
        public final static Property EmojiDesc = new Property(4, String.class, "emojiDesc", false, "EMOJI_DESC");
        public final static Property EmojiIcon = new Property(5, String.class, "emojiIcon", false, "EMOJI_ICON");
        public final static Property EmojiIconId = new Property(6, String.class, "emojiIconId", false, "EMOJI_ICON_ID");
        public final static Property EmojiIconUrl = new Property(7, String.class, "emojiIconUrl", false, "EMOJI_ICON_URL");
        public final static Property EmojiGif = new Property(8, String.class, "emojiGif", false, "EMOJI_GIF");
        public final static Property EmojiGifId = new Property(9, String.class, "emojiGifId", false, "EMOJI_GIF_ID");
        public final static Property EmojiGifUrl = new Property(10, String.class, "emojiGifUrl", false, "EMOJI_GIF_URL");
        public final static Property Sort = new Property(11, String.class, "sort", false, "SORT");
        public final static Property Status = new Property(12, Short.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public EmojiDetailDao(DaoConfig config) {
        super(config);
    }

    public EmojiDetailDao(DaoConfig config, DaoSession daoSession) {
        // This constructor also passes the DaoSession to the base class.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so repeated calls do nothing; false makes execSQL fail when the
        // table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY, with no NOT NULL, makes the column an alias of SQLite's rowid,
        // so inserting a NULL id gets a new rowid assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"emoji_detail\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EMOJI_ID\" TEXT," + // 1: emojiId
                "\"PACK_ID\" TEXT," + // 2: packId
                "\"EMOJI_NAME\" TEXT," + // 3: emojiName
                "\"EMOJI_DESC\" TEXT," + // 4: emojiDesc
                "\"EMOJI_ICON\" TEXT," + // 5: emojiIcon
                "\"EMOJI_ICON_ID\" TEXT," + // 6: emojiIconId
                "\"EMOJI_ICON_URL\" TEXT," + // 7: emojiIconUrl
                "\"EMOJI_GIF\" TEXT," + // 8: emojiGif
                "\"EMOJI_GIF_ID\" TEXT," + // 9: emojiGifId
                "\"EMOJI_GIF_URL\" TEXT," + // 10: emojiGifUrl
                "\"SORT\" TEXT," + // 11: sort
                "\"STATUS\" INTEGER," + // 12: status
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"UPDATE_TIME\" TEXT);"); // 14: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emoji_detail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiDetail entity) {
        // Null fields are skipped rather than bound, so clearing first keeps values from a
        // previously bound entity out of this row; every skipped position is then written as NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite chooses the rowid; a set id is written as given, and
        // inserting an id that is already stored violates the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String emojiId = entity.getEmojiId();
        if (emojiId != null) {
            stmt.bindString(2, emojiId);
        }
 
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(3, packId);
        }
 
        String emojiName = entity.getEmojiName();
        if (emojiName != null) {
            stmt.bindString(4, emojiName);
        }
 
        String emojiDesc = entity.getEmojiDesc();
        if (emojiDesc != null) {
            stmt.bindString(5, emojiDesc);
        }
 
        String emojiIcon = entity.getEmojiIcon();
        if (emojiIcon != null) {
            stmt.bindString(6, emojiIcon);
        }
 
        String emojiIconId = entity.getEmojiIconId();
        if (emojiIconId != null) {
            stmt.bindString(7, emojiIconId);
        }
 
        String emojiIconUrl = entity.getEmojiIconUrl();
        if (emojiIconUrl != null) {
            stmt.bindString(8, emojiIconUrl);
        }
 
        String emojiGif = entity.getEmojiGif();
        if (emojiGif != null) {
            stmt.bindString(9, emojiGif);
        }
 
        String emojiGifId = entity.getEmojiGifId();
        if (emojiGifId != null) {
            stmt.bindString(10, emojiGifId);
        }
 
        String emojiGifUrl = entity.getEmojiGifUrl();
        if (emojiGifUrl != null) {
            stmt.bindString(11, emojiGifUrl);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(12, sort);
        }
 
        // The Short is widened to long for binding at position 13, matching ordinal 12.
        Short status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiDetail entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Positions run
        // from 1 to 15, always ordinal plus one; for example, updateTime (ordinal 14) binds at 15.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String emojiId = entity.getEmojiId();
        if (emojiId != null) {
            stmt.bindString(2, emojiId);
        }
 
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(3, packId);
        }
 
        String emojiName = entity.getEmojiName();
        if (emojiName != null) {
            stmt.bindString(4, emojiName);
        }
 
        String emojiDesc = entity.getEmojiDesc();
        if (emojiDesc != null) {
            stmt.bindString(5, emojiDesc);
        }
 
        String emojiIcon = entity.getEmojiIcon();
        if (emojiIcon != null) {
            stmt.bindString(6, emojiIcon);
        }
 
        String emojiIconId = entity.getEmojiIconId();
        if (emojiIconId != null) {
            stmt.bindString(7, emojiIconId);
        }
 
        String emojiIconUrl = entity.getEmojiIconUrl();
        if (emojiIconUrl != null) {
            stmt.bindString(8, emojiIconUrl);
        }
 
        String emojiGif = entity.getEmojiGif();
        if (emojiGif != null) {
            stmt.bindString(9, emojiGif);
        }
 
        String emojiGifId = entity.getEmojiGifId();
        if (emojiGifId != null) {
            stmt.bindString(10, emojiGifId);
        }
 
        String emojiGifUrl = entity.getEmojiGifUrl();
        if (emojiGifUrl != null) {
            stmt.bindString(11, emojiGifUrl);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(12, sort);
        }
 
        Short status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset as a Long, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmojiDetail readEntity(Cursor cursor, int offset) {
        // Reads 15 consecutive columns starting at offset; offset 0 covers columns 0 to 14 and
        // offset 3 covers columns 3 to 17. The values are passed positionally to the constructor,
        // so their order must match its parameters.
        EmojiDetail entity = new EmojiDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // emojiId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emojiName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // emojiDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emojiIcon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // emojiIconId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // emojiIconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // emojiGif
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // emojiGifId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // emojiGifUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sort
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiDetail entity, int offset) {
        // Refreshes an existing instance in place; every field is overwritten, and NULL columns
        // set fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmojiId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmojiName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmojiDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmojiIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmojiIconId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmojiIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmojiGif(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmojiGifId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmojiGifUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSort(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(EmojiDetail entity, long rowId) {
        // After an insert, the base class passes in the rowid, which equals _id because of the
        // rowid alias. For example, inserting an entity with a null id that SQLite stores as row 7
        // sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiDetail entity) {
        // Returns null both for a null entity and for an entity that has not yet been inserted
        // without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiDetail entity) {
        // Dereferences entity, so the argument must be non-null; the result is false before an
        // insert with a null id and true afterwards, once updateKeyAfterInsert has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded entities may be changed and written back
        // with update.
        return true;
    }

}
