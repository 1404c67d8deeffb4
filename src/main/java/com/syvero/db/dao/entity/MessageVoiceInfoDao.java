/*
 * Maps MessageVoiceInfo objects to rows of the message_voiceinfo SQLite table through greenDAO's
 * AbstractDao. Column position is the shared rule: the Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indices and the cursor offsets all follow the same order from
 * voiceId to feedId. AbstractDao calls bindValues for inserts and updates, readEntity and readKey
 * when loading rows, and updateKeyAfterInsert once SQLite returns the new row id. createTable must
 * run before any of that.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageVoiceInfoDao extends AbstractDao<MessageVoiceInfo, Long> {

    public static final String TABLENAME = "message_voiceinfo";

    /**
     * Properties of entity MessageVoiceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Only VoiceId sets the flag to true, and the ordinals double as the cursor
         * offsets used in readEntity.
         */
        public final static Property VoiceId = new Property(0, Long.class, "voiceId", true, "VOICE_ID");
        public final static Property VoiceNowSize = new Property(1, Integer.class, "voiceNowSize", false, "VOICE_NOW_SIZE");
        public final static Property VoiceLen = new Property(2, Integer.class, "voiceLen", false, "VOICE_LEN");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property LastModifyTime = new Property(4, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property VoiceUrl = new Property(5, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceLocalPath = new Property(6, String.class, "voiceLocalPath", false, "VOICE_LOCAL_PATH");
        public final static Property BelongTo = new Property(7, String.class, "belongTo", false, "BELONG_TO");
        public final static Property FeedId = new Property(8, String.class, "feedId", false, "FEED_ID");
    }


    public MessageVoiceInfoDao(DaoConfig config) {
        super(config);
    }

    public MessageVoiceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already there. With false, it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on VOICE_ID makes SQLite assign increasing ids that are not reused after
        // deletes. Every other column is nullable and has no default.
        db.execSQL("CREATE TABLE " + constraint + "\"message_voiceinfo\" (" +
                "\"VOICE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: voiceId
                "\"VOICE_NOW_SIZE\" INTEGER," + // 1: voiceNowSize
                "\"VOICE_LEN\" INTEGER," + // 2: voiceLen
                "\"STATUS\" INTEGER," + // 3: status
                "\"LAST_MODIFY_TIME\" INTEGER," + // 4: lastModifyTime
                "\"VOICE_URL\" TEXT," + // 5: voiceUrl
                "\"VOICE_LOCAL_PATH\" TEXT," + // 6: voiceLocalPath
                "\"BELONG_TO\" TEXT," + // 7: belongTo
                "\"FEED_ID\" TEXT);"); // 8: feedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message_voiceinfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageVoiceInfo entity) {
        // The statement may be reused, and a null field below is simply left unbound. Without this
        // clear, a value left from the previous entity would be written in its place; after
        // clearing, every skipped parameter inserts as NULL.
        stmt.clearBindings();

        Long voiceId = entity.getVoiceId();
        if (voiceId != null) {
            // Bind indices are 1-based, so each one is the Property ordinal plus one. A null
            // voiceId stays unbound, which lets SQLite generate the key.
            stmt.bindLong(1, voiceId);
        }

        Integer voiceNowSize = entity.getVoiceNowSize();
        if (voiceNowSize != null) {
            // Integer fields are widened to long and bound with bindLong, matching the INTEGER
            // column type.
            stmt.bindLong(2, voiceNowSize);
        }

        Integer voiceLen = entity.getVoiceLen();
        if (voiceLen != null) {
            stmt.bindLong(3, voiceLen);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(5, lastModifyTime);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(6, voiceUrl);
        }

        String voiceLocalPath = entity.getVoiceLocalPath();
        if (voiceLocalPath != null) {
            stmt.bindString(7, voiceLocalPath);
        }

        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(8, belongTo);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(9, feedId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageVoiceInfo entity) {
        stmt.clearBindings();

        Long voiceId = entity.getVoiceId();
        if (voiceId != null) {
            stmt.bindLong(1, voiceId);
        }

        Integer voiceNowSize = entity.getVoiceNowSize();
        if (voiceNowSize != null) {
            stmt.bindLong(2, voiceNowSize);
        }

        Integer voiceLen = entity.getVoiceLen();
        if (voiceLen != null) {
            stmt.bindLong(3, voiceLen);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(5, lastModifyTime);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(6, voiceUrl);
        }

        String voiceLocalPath = entity.getVoiceLocalPath();
        if (voiceLocalPath != null) {
            stmt.bindString(7, voiceLocalPath);
        }

        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(8, belongTo);
        }

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(9, feedId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. A query that puts three other columns first passes offset 3, so the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageVoiceInfo readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the positional constructor, so the argument order here
        // must match MessageVoiceInfo's constructor. With offset 3, feedId comes from column 11.
        // Each SQL NULL becomes a Java null rather than 0 or an empty value.
        MessageVoiceInfo entity = new MessageVoiceInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // voiceId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // voiceNowSize
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // voiceLen
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lastModifyTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voiceUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // voiceLocalPath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // belongTo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // feedId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageVoiceInfo entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, setting fields back to
        // null wherever a column is NULL. Any local changes that were not yet saved are lost.
        entity.setVoiceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoiceNowSize(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVoiceLen(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLastModifyTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVoiceUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoiceLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBelongTo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFeedId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageVoiceInfo entity, long rowId) {
        // Copies the SQLite row id into the entity, so after an insert the same object carries its
        // generated key. Later updates or deletes by key then target this row.
        entity.setVoiceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageVoiceInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getVoiceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageVoiceInfo entity) {
        // Becomes true once voiceId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getVoiceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows for this entity.
        return true;
    }

}
