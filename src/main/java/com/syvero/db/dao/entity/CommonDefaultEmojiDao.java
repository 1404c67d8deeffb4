/*
 * Maps CommonDefaultEmoji objects to rows of the common_default_emoji table through AbstractDao,
 * with a Long key held in _id. Properties, createTable, bindValues and readEntity share one column
 * order: the column at ordinal n binds to parameter n + 1 and is read at offset + n. Writes pass
 * through bindValues and, after an insert, updateKeyAfterInsert; reads pass through the readEntity
 * overloads. Unlike ChatOperateMessageDao, this table has no UNIQUE column and no indexes, so
 * equal emoji_id values are stored as separate rows.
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
 * DAO for table "common_default_emoji".
*/
public class CommonDefaultEmojiDao extends AbstractDao<CommonDefaultEmoji, Long> {

    public static final String TABLENAME = "common_default_emoji";

    /**
     * Properties of entity CommonDefaultEmoji.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id at ordinal 0 is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag_pack_id = new Property(1, String.class, "tag_pack_id", false, "TAG_PACK_ID");
        public final static Property Emoji_id = new Property(2, String.class, "emoji_id", false, "EMOJI_ID");
        public final static Property Emoji_file_name = new Property(3, String.class, "emoji_file_name", false, "EMOJI_FILE_NAME");
        /**
         * This is the only Integer-typed property. It is written with bindLong and read back with
         * getInt, so stored values must fit in an int.
         */
        public final static Property Emoji_res_id = new Property(4, Integer.class, "emoji_res_id", false, "EMOJI_RES_ID");
        public final static Property Emoji_gif = new Property(5, String.class, "emoji_gif", false, "EMOJI_GIF");
        public final static Property Emoji_gif_id = new Property(6, String.class, "emoji_gif_id", false, "EMOJI_GIF_ID");
        public final static Property Emoji_desc = new Property(7, String.class, "emoji_desc", false, "EMOJI_DESC");
        public final static Property Emoji_pack_id = new Property(8, String.class, "emoji_pack_id", false, "EMOJI_PACK_ID");
        /**
         * Held as a Long in an INTEGER column; no unit conversion is done on the way in or out.
         */
        public final static Property Last_use_time = new Property(9, Long.class, "last_use_time", false, "LAST_USE_TIME");
    }

    public CommonDefaultEmojiDao(DaoConfig config) {
        super(config);
    }
    
    public CommonDefaultEmojiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix makes a repeated call on an existing table do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used in this table, so ids
        // of deleted rows are never given out again. A row inserted with a null id gets such a
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"common_default_emoji\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG_PACK_ID\" TEXT," + // 1: tag_pack_id
                "\"EMOJI_ID\" TEXT," + // 2: emoji_id
                "\"EMOJI_FILE_NAME\" TEXT," + // 3: emoji_file_name
                "\"EMOJI_RES_ID\" INTEGER," + // 4: emoji_res_id
                "\"EMOJI_GIF\" TEXT," + // 5: emoji_gif
                "\"EMOJI_GIF_ID\" TEXT," + // 6: emoji_gif_id
                "\"EMOJI_DESC\" TEXT," + // 7: emoji_desc
                "\"EMOJI_PACK_ID\" TEXT," + // 8: emoji_pack_id
                "\"LAST_USE_TIME\" INTEGER);"); // 9: last_use_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_default_emoji\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonDefaultEmoji entity) {
        // Cleared first so that a null field leaves its parameter NULL, rather than keeping a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag_pack_id = entity.getTag_pack_id();
        if (tag_pack_id != null) {
            stmt.bindString(2, tag_pack_id);
        }
 
        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(3, emoji_id);
        }
 
        String emoji_file_name = entity.getEmoji_file_name();
        if (emoji_file_name != null) {
            stmt.bindString(4, emoji_file_name);
        }
 
        // The Integer widens to long for bindLong. For example, 42 is bound as 42L and comes back
        // through getInt in readEntity as 42.
        Integer emoji_res_id = entity.getEmoji_res_id();
        if (emoji_res_id != null) {
            stmt.bindLong(5, emoji_res_id);
        }
 
        String emoji_gif = entity.getEmoji_gif();
        if (emoji_gif != null) {
            stmt.bindString(6, emoji_gif);
        }
 
        String emoji_gif_id = entity.getEmoji_gif_id();
        if (emoji_gif_id != null) {
            stmt.bindString(7, emoji_gif_id);
        }
 
        String emoji_desc = entity.getEmoji_desc();
        if (emoji_desc != null) {
            stmt.bindString(8, emoji_desc);
        }
 
        String emoji_pack_id = entity.getEmoji_pack_id();
        if (emoji_pack_id != null) {
            stmt.bindString(9, emoji_pack_id);
        }
 
        Long last_use_time = entity.getLast_use_time();
        if (last_use_time != null) {
            stmt.bindLong(10, last_use_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonDefaultEmoji entity) {
        // Must match the DatabaseStatement overload exactly in parameter positions and null
        // checks, since either one may be used to write rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag_pack_id = entity.getTag_pack_id();
        if (tag_pack_id != null) {
            stmt.bindString(2, tag_pack_id);
        }
 
        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(3, emoji_id);
        }
 
        String emoji_file_name = entity.getEmoji_file_name();
        if (emoji_file_name != null) {
            stmt.bindString(4, emoji_file_name);
        }
 
        Integer emoji_res_id = entity.getEmoji_res_id();
        if (emoji_res_id != null) {
            stmt.bindLong(5, emoji_res_id);
        }
 
        String emoji_gif = entity.getEmoji_gif();
        if (emoji_gif != null) {
            stmt.bindString(6, emoji_gif);
        }
 
        String emoji_gif_id = entity.getEmoji_gif_id();
        if (emoji_gif_id != null) {
            stmt.bindString(7, emoji_gif_id);
        }
 
        String emoji_desc = entity.getEmoji_desc();
        if (emoji_desc != null) {
            stmt.bindString(8, emoji_desc);
        }
 
        String emoji_pack_id = entity.getEmoji_pack_id();
        if (emoji_pack_id != null) {
            stmt.bindString(9, emoji_pack_id);
        }
 
        Long last_use_time = entity.getLast_use_time();
        if (last_use_time != null) {
            stmt.bindLong(10, last_use_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. A NULL in _id yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonDefaultEmoji readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column ordinals.
        // The isNull checks keep SQL NULL as null instead of the 0 that getLong or getInt return
        // for NULL.
        CommonDefaultEmoji entity = new CommonDefaultEmoji( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag_pack_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // emoji_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emoji_file_name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // emoji_res_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emoji_gif
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // emoji_gif_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // emoji_desc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // emoji_pack_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // last_use_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonDefaultEmoji entity, int offset) {
        // Refills an existing object, overwriting every field, and sets a field to null where the
        // row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag_pack_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmoji_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmoji_file_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmoji_res_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEmoji_gif(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmoji_gif_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmoji_desc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmoji_pack_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLast_use_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommonDefaultEmoji entity, long rowId) {
        // Because _id is the rowid, the rowId from the insert is the new id. It is stored into the
        // entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommonDefaultEmoji entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CommonDefaultEmoji entity) {
        // Requires a non-null entity. An entity whose id is null is treated as not yet having a
        // key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because this entity is changed in place through setters, both by
        // updateKeyAfterInsert and by the three-argument readEntity.
        return true;
    }
    
}
