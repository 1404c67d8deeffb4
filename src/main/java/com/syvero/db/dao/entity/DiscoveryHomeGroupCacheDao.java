/*
 * Maps DiscoveryHomeGroupCache objects to the discovery_home_group_cache table, which has an
 * INTEGER PRIMARY KEY _id plus eight nullable TEXT columns. Column order 0 to 8 is shared by
 * Properties, createTable, the bind indexes (ordinal plus one) and the cursor offsets. readEntity
 * passes the nine values by position to the entity's nine-argument constructor, so all of these
 * must change together. Inserts go through bindValues, and when id was null, updateKeyAfterInsert
 * copies SQLite's new row id into the entity.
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
 * DAO for table "discovery_home_group_cache".
 */
public class DiscoveryHomeGroupCacheDao extends AbstractDao<DiscoveryHomeGroupCache, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable, and the two must be kept equal.
     */
    public static final String TABLENAME = "discovery_home_group_cache";

    /**
     * Properties of entity DiscoveryHomeGroupCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as primary key; the ordinal is the cursor offset used in readEntity
         * and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProgramList = new Property(1, String.class, "programList", false, "PROGRAM_LIST");
        public final static Property GroupModule = new Property(2, String.class, "groupModule", false, "GROUP_MODULE");
        public final static Property GroupRankList = new Property(3, String.class, "groupRankList", false, "GROUP_RANK_LIST");
        public final static Property HotGroupList = new Property(4, String.class, "hotGroupList", false, "HOT_GROUP_LIST");
        /**
         * updateTime is plain TEXT, so ordering or comparing it in SQL works on its string form,
         * not as a number or date.
         */
        public final static Property UpdateTime = new Property(5, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Data1 = new Property(6, String.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(7, String.class, "data2", false, "DATA2");
        public final static Property Data3 = new Property(8, String.class, "data3", false, "DATA3");
    }


    public DiscoveryHomeGroupCacheDao(DaoConfig config) {
        super(config);
    }

    public DiscoveryHomeGroupCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases SQLite's rowid, so a NULL bound there on insert gets a fresh key; every
        // other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"discovery_home_group_cache\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROGRAM_LIST\" TEXT," + // 1: programList
                "\"GROUP_MODULE\" TEXT," + // 2: groupModule
                "\"GROUP_RANK_LIST\" TEXT," + // 3: groupRankList
                "\"HOT_GROUP_LIST\" TEXT," + // 4: hotGroupList
                "\"UPDATE_TIME\" TEXT," + // 5: updateTime
                "\"DATA1\" TEXT," + // 6: data1
                "\"DATA2\" TEXT," + // 7: data2
                "\"DATA3\" TEXT);"); // 8: data3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"discovery_home_group_cache\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 9 from the entity's getters in column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscoveryHomeGroupCache entity) {
        // Nulls are skipped, not bound, so without this clear a reused statement would keep the
        // previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // programList is ordinal 1, so it binds at index 2, and each later field is shifted the
        // same way, up to data3 at index 9.
        String programList = entity.getProgramList();
        if (programList != null) {
            stmt.bindString(2, programList);
        }
 
        String groupModule = entity.getGroupModule();
        if (groupModule != null) {
            stmt.bindString(3, groupModule);
        }
 
        String groupRankList = entity.getGroupRankList();
        if (groupRankList != null) {
            stmt.bindString(4, groupRankList);
        }
 
        String hotGroupList = entity.getHotGroupList();
        if (hotGroupList != null) {
            stmt.bindString(5, hotGroupList);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(7, data1);
        }
 
        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(8, data2);
        }
 
        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(9, data3);
        }
    }

    /**
     * Copy of the DatabaseStatement overload for Android's SQLiteStatement; both overloads must
     * bind the same indexes or the two statement paths write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscoveryHomeGroupCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String programList = entity.getProgramList();
        if (programList != null) {
            stmt.bindString(2, programList);
        }
 
        String groupModule = entity.getGroupModule();
        if (groupModule != null) {
            stmt.bindString(3, groupModule);
        }
 
        String groupRankList = entity.getGroupRankList();
        if (groupRankList != null) {
            stmt.bindString(4, groupRankList);
        }
 
        String hotGroupList = entity.getHotGroupList();
        if (hotGroupList != null) {
            stmt.bindString(5, hotGroupList);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(7, data1);
        }
 
        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(8, data2);
        }
 
        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(9, data3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiscoveryHomeGroupCache readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query, so updateTime is read from offset+5; argument order must match the constructor
        // parameters exactly.
        DiscoveryHomeGroupCache entity = new DiscoveryHomeGroupCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // programList
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupModule
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupRankList
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hotGroupList
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // data1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // data2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // data3
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiscoveryHomeGroupCache entity, int offset) {
        // Overwrites every field of the given object from the row, so fields stored as NULL become
        // null here too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramList(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupModule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupRankList(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHotGroupList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setData3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DiscoveryHomeGroupCache entity, long rowId) {
        // For an insert with id null into an empty table, rowId is usually 1; it is written into
        // the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiscoveryHomeGroupCache entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiscoveryHomeGroupCache entity) {
        // Reads entity.getId() directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat entities as modifiable, which the in-place
        // readEntity and updateKeyAfterInsert depend on.
        return true;
    }

}
