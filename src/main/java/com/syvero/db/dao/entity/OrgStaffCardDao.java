/*
 * Maps OrgStaffCard objects to the org_staff_card table for greenDAO. bindValues writes id,
 * MY_FEED_ID, FEED_ID and USE_STATUS to parameters 1 to 4, and readEntity reads them back from
 * cursor positions offset + 0 to offset + 3. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the cursor positions must stay aligned. A null id is left for SQLite
 * to assign, and updateKeyAfterInsert copies the assigned row id back into the entity.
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
 * DAO for table "org_staff_card".
 */
public class OrgStaffCardDao extends AbstractDao<OrgStaffCard, Long> {

    public static final String TABLENAME = "org_staff_card";

    /**
     * Properties of entity OrgStaffCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the primary key and the first column, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyFeedId = new Property(1, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property FeedId = new Property(2, String.class, "feedId", false, "FEED_ID");
        public final static Property UseStatus = new Property(3, String.class, "useStatus", false, "USE_STATUS");
    }


    public OrgStaffCardDao(DaoConfig config) {
        super(config);
    }

    public OrgStaffCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "org_staff_card" (...),
        // which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 3. _id INTEGER PRIMARY KEY is SQLite's row id, so
        // an insert without an id gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"org_staff_card\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"MY_FEED_ID\" TEXT," + //
                "\"FEED_ID\" TEXT," + //
                "\"USE_STATUS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"org_staff_card\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgStaffCard entity) {
        // Clearing first leaves each null field below unbound, so it is written as NULL instead of
        // keeping an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(2, myFeedId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(4, useStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgStaffCard entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; indexes 1 to 4 must
        // stay identical in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(2, myFeedId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(4, useStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrgStaffCard readEntity(Cursor cursor, int offset) {
        // Position offset + n holds property n; each isNull test keeps a SQL NULL as Java null.
        OrgStaffCard entity = new OrgStaffCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myFeedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // feedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // useStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgStaffCard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(OrgStaffCard entity, long rowId) {
        // Writes the new row id into the entity, so hasKey becomes true and getKey returns that
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgStaffCard entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgStaffCard entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
