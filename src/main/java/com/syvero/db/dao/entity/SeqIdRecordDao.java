/*
 * Maps SeqIdRecord objects to the seqIdrecord SQLite table through greenDAO's AbstractDao, keyed
 * by a Long row id. createTable and dropTable manage the schema. The two bindValues methods copy
 * entity fields into 1-based statement parameters for writes, and readKey and the two readEntity
 * methods copy cursor columns, counted from offset, back into entities. Column positions must
 * agree across the CREATE TABLE text, both bindValues methods, both readEntity methods and
 * Properties, so adding or moving a column means changing all of them together.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SeqIdRecordDao extends AbstractDao<SeqIdRecord, Long> {
    
    public static final String TABLENAME = "seqIdrecord";
    
    public SeqIdRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SeqIdRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error; declaring _id as
        // INTEGER PRIMARY KEY makes it the SQLite rowid alias.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"seqIdrecord\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAT_ID\" TEXT," + // 1: chatId
                "\"FEED_ID\" TEXT," + // 2: feedId
                "\"CHAT_TYPE\" INTEGER," + // 3: chatType
                "\"OLD_SEQ_ID\" INTEGER," + // 4: oldSeqId
                "\"LAST_SEQ_ID\" INTEGER," + // 5: lastSeqId
                "\"UN_PULL_COUNT\" INTEGER," + // 6: unPullCount
                "\"RESERVED\" TEXT);"); // 7: reserved
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true the missing
        // table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"seqIdrecord\"";
        db.execSQL(sql);
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, SeqIdRecord entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound, so clearing first resets every parameter to NULL; without it a null field would
        // keep the previous entity's value.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based and equal the column position plus one, e.g. chatId in
            // column 1 binds to index 2; an unbound id stays NULL, so SQLite assigns a new row id
            // on insert.
            stmt.bindLong(1, id);
        }
        
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }
        
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }
        
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            // The Integer chat type is widened to long, which SQLite stores in the INTEGER column.
            stmt.bindLong(4, chatType);
        }
        
        Long oldSeqId = entity.getOldSeqId();
        if (oldSeqId != null) {
            stmt.bindLong(5, oldSeqId);
        }
        
        Long lastSeqId = entity.getLastSeqId();
        if (lastSeqId != null) {
            stmt.bindLong(6, lastSeqId);
        }
        
        Long unPullCount = entity.getUnPullCount();
        if (unPullCount != null) {
            stmt.bindLong(7, unPullCount);
        }
        
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(8, reserved);
        }
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, SeqIdRecord entity) {
        // Binds exactly as the DatabaseStatement overload above, but for the Android
        // SQLiteStatement type; the two must stay identical.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }
        
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }
        
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(4, chatType);
        }
        
        Long oldSeqId = entity.getOldSeqId();
        if (oldSeqId != null) {
            stmt.bindLong(5, oldSeqId);
        }
        
        Long lastSeqId = entity.getLastSeqId();
        if (lastSeqId != null) {
            stmt.bindLong(6, lastSeqId);
        }
        
        Long unPullCount = entity.getUnPullCount();
        if (unPullCount != null) {
            stmt.bindLong(7, unPullCount);
        }
        
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(8, reserved);
        }
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0; a NULL
        // id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public SeqIdRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets one row carry
        // several entities side by side; each column is checked with isNull first, so SQL NULL
        // becomes Java null rather than whatever getLong or getInt return for NULL.
        SeqIdRecord entity = new SeqIdRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // feedId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chatType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // oldSeqId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastSeqId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // unPullCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // reserved
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SeqIdRecord entity, int offset) {
        // Overwrites every field of the given instance, setting it to null where the column is
        // NULL, so nothing from the instance's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOldSeqId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLastSeqId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUnPullCount(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setReserved(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SeqIdRecord entity, long rowId) {
        // Because _id is the rowid alias, the row id from the insert is the key; e.g. inserting
        // with a null id that SQLite numbers 42 leaves the entity's id at 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SeqIdRecord entity) {
        // A null entity gives a null key instead of an exception, unlike hasKey below.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(SeqIdRecord entity) {
        // Dereferences entity, so it must not be null; false means the id is still null.
        return entity.getId() != null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity SeqIdRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal equals its column index and cursor offset, the boolean marks the
         * primary key, and the last argument is the SQL column name used when building queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, String.class, "chatId", false, "CHAT_ID");
        public final static Property FeedId = new Property(2, String.class, "feedId", false, "FEED_ID");
        public final static Property ChatType = new Property(3, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property OldSeqId = new Property(4, Long.class, "oldSeqId", false, "OLD_SEQ_ID");
        public final static Property LastSeqId = new Property(5, Long.class, "lastSeqId", false, "LAST_SEQ_ID");
        public final static Property UnPullCount = new Property(6, Long.class, "unPullCount", false, "UN_PULL_COUNT");
        public final static Property Reserved = new Property(7, String.class, "reserved", false, "RESERVED");
    }
    
}
