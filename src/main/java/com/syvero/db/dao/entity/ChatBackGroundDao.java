/*
 * Maps ChatBackGround objects to rows of the chat_back_ground SQLite table through greenDAO's
 * AbstractDao hooks. createTable and dropTable manage the schema. Writes go through a bindValues
 * overload, which copies the eight fields into statement parameters 1 to 8. Reads go through
 * readKey or readEntity, which take the same fields from cursor columns offset+0 to offset+7.
 * Properties ordinals, the CREATE TABLE column list, bind positions and cursor offsets all keep
 * one column order, and changing one alone misaligns the others.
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
 * DAO for table "chat_back_ground".
*/
public class ChatBackGroundDao extends AbstractDao<ChatBackGround, Long> {

    /**
     * createTable and dropTable spell the table name as a literal rather than using this constant,
     * so renaming it here alone leaves the schema unchanged.
     */
    public static final String TABLENAME = "chat_back_ground";

    /**
     * Properties of entity ChatBackGround.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: the bind position is ordinal + 1 and the
         * cursor column is offset + ordinal, so ChatType (ordinal 3) binds to parameter 4 and is
         * read from offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, String.class, "chatId", false, "CHAT_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property ChatType = new Property(3, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property BackGroundThumbPath = new Property(4, String.class, "backGroundThumbPath", false, "BACK_GROUND_THUMB_PATH");
        public final static Property BackGroundPath = new Property(5, String.class, "backGroundPath", false, "BACK_GROUND_PATH");
        public final static Property UseStatus = new Property(6, Integer.class, "useStatus", false, "USE_STATUS");
        public final static Property UseType = new Property(7, Integer.class, "useType", false, "USE_TYPE");
    }


    public ChatBackGroundDao(DaoConfig config) {
        super(config);
    }
    
    public ChatBackGroundDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting with _id left
        // NULL makes SQLite assign the key; no other column is NOT NULL, matching the nullable
        // boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_back_ground\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAT_ID\" TEXT," + // 1: chatId
                "\"MY_FEED_ID\" TEXT," + // 2: myFeedId
                "\"CHAT_TYPE\" INTEGER," + // 3: chatType
                "\"BACK_GROUND_THUMB_PATH\" TEXT," + // 4: backGroundThumbPath
                "\"BACK_GROUND_PATH\" TEXT," + // 5: backGroundPath
                "\"USE_STATUS\" INTEGER," + // 6: useStatus
                "\"USE_TYPE\" INTEGER);"); // 7: useType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_back_ground\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBackGround entity) {
        // Clearing first means a field skipped because it is null goes in as SQL NULL rather than
        // as any value bound to that position earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            // The Integer unboxes and widens to long for bindLong, so chatType 2 is stored as 2 in
            // the INTEGER column.
            stmt.bindLong(4, chatType);
        }
 
        String backGroundThumbPath = entity.getBackGroundThumbPath();
        if (backGroundThumbPath != null) {
            stmt.bindString(5, backGroundThumbPath);
        }
 
        String backGroundPath = entity.getBackGroundPath();
        if (backGroundPath != null) {
            stmt.bindString(6, backGroundPath);
        }
 
        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(7, useStatus);
        }
 
        Integer useType = entity.getUseType();
        if (useType != null) {
            stmt.bindLong(8, useType);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBackGround entity) {
        // Same positions and null handling as the DatabaseStatement overload, so a new column must
        // be added to both in the same slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(2, chatId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(4, chatType);
        }
 
        String backGroundThumbPath = entity.getBackGroundThumbPath();
        if (backGroundThumbPath != null) {
            stmt.bindString(5, backGroundThumbPath);
        }
 
        String backGroundPath = entity.getBackGroundPath();
        if (backGroundPath != null) {
            stmt.bindString(6, backGroundPath);
        }
 
        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(7, useStatus);
        }
 
        Integer useType = entity.getUseType();
        if (useType != null) {
            stmt.bindLong(8, useType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every read, so the entity's columns can start at any position in the
        // cursor; the key is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatBackGround readEntity(Cursor cursor, int offset) {
        // Arguments are positional and follow the ChatBackGround constructor's order; a NULL
        // column becomes Java null, not 0 or an empty string.
        ChatBackGround entity = new ChatBackGround( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myFeedId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chatType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backGroundThumbPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backGroundPath
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // useStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // useType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatBackGround entity, int offset) {
        // Refills an existing instance with the same column mapping, overwriting every field
        // including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBackGroundThumbPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackGroundPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUseStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUseType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatBackGround entity, long rowId) {
        // Since _id aliases the rowid, the insert's rowId is the stored primary key, and writing
        // it back lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatBackGround entity) {
        // A null entity gives a null key here, whereas hasKey calls getId directly and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatBackGround entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
