/*
 * Maps ToonCard objects to the toon_card table for greenDAO's AbstractDao, keyed by a Long that
 * doubles as the SQLite row id. createTable and dropTable manage the schema. The base class calls
 * bindValues to fill insert and update statements, readEntity and readKey to build objects from
 * cursor rows, and updateKeyAfterInsert to copy a database-assigned id back into the entity.
 * Strings bind as text and acceptMsg as an integer, and every field is skipped when null so its
 * column stores NULL. The column order in Properties, the CREATE TABLE text, the bind indices and
 * the cursor offsets must change together.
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
 * DAO for table "toon_card".
 */
public class ToonCardDao extends AbstractDao<ToonCard, Long> {

    public static final String TABLENAME = "toon_card";

    /**
     * Properties of entity ToonCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix both the bind index (ordinal plus 1) and the cursor column (offset
         * plus ordinal). Id carries the key flag and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property UseStatus = new Property(3, String.class, "useStatus", false, "USE_STATUS");
        public final static Property AcceptMsg = new Property(4, Integer.class, "acceptMsg", false, "ACCEPT_MSG");
        public final static Property ComId = new Property(5, String.class, "comId", false, "COM_ID");
        public final static Property CommunicAble = new Property(6, String.class, "communicAble", false, "COMMUNIC_ABLE");
    }


    public ToonCardDao(DaoConfig config) {
        super(config);
    }

    public ToonCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite treats it as the row id and assigns one when
        // NULL is inserted. The other columns all allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"toon_card\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"TYPE\" TEXT," + // 2: type
                "\"USE_STATUS\" TEXT," + // 3: useStatus
                "\"ACCEPT_MSG\" INTEGER," + // 4: acceptMsg
                "\"COM_ID\" TEXT," + // 5: comId
                "\"COMMUNIC_ABLE\" TEXT);"); // 6: communicAble
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"toon_card\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToonCard entity) {
        // Clearing first makes every field skipped below go in as NULL, not as whatever an earlier
        // entity bound on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(4, useStatus);
        }
 
        Integer acceptMsg = entity.getAcceptMsg();
        if (acceptMsg != null) {
            // The Integer widens to long for bindLong, so an acceptMsg of 1 is stored as INTEGER
            // 1.
            stmt.bindLong(5, acceptMsg);
        }
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(6, comId);
        }
 
        String communicAble = entity.getCommunicAble();
        if (communicAble != null) {
            stmt.bindString(7, communicAble);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToonCard entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
        // same indices and types.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(4, useStatus);
        }
 
        Integer acceptMsg = entity.getAcceptMsg();
        if (acceptMsg != null) {
            stmt.bindLong(5, acceptMsg);
        }
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(6, comId);
        }
 
        String communicAble = entity.getCommunicAble();
        if (communicAble != null) {
            stmt.bindString(7, communicAble);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset+0. A NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ToonCard readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order. With offset 0, acceptMsg comes from column 4 via
        // getInt and communicAble from column 6.
        ToonCard entity = new ToonCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // useStatus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // acceptMsg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // communicAble
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ToonCard entity, int offset) {
        // Overwrites every field of an existing instance, so columns that are NULL clear values
        // the instance already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAcceptMsg(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setComId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommunicAble(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(ToonCard entity, long rowId) {
        // Example: inserting a ToonCard with a null id when SQLite assigns row 42 sets the
        // entity's id to 42 and returns 42 as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ToonCard entity) {
        // Returns null for a null entity. hasKey, by contrast, calls getId directly and so needs a
        // non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToonCard entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of ToonCard rows.
        return true;
    }

}
