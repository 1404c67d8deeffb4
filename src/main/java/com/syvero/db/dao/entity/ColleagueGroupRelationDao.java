/*
 * Stores ColleagueGroupRelation objects in the colleague_group_relation table through greenDAO's
 * AbstractDao, which supplies the statements and calls these hooks. Fields go out through
 * bindValues at index ordinal + 1 and come back through readEntity at cursor column offset +
 * ordinal. After an insert, the row id is written into the entity's id. Properties, the CREATE
 * TABLE text, the binders and the readers share one six-column order that must be edited as a
 * unit.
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
 * DAO for table "colleague_group_relation".
 */
public class ColleagueGroupRelationDao extends AbstractDao<ColleagueGroupRelation, Long> {

    public static final String TABLENAME = "colleague_group_relation";

    /**
     * Properties of entity ColleagueGroupRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position that every method below relies on: StaffId, ordinal
         * 5, is bound at index 6 and read at offset + 5. Id is the only property flagged as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property OrderValue = new Property(2, Integer.class, "orderValue", false, "ORDER_VALUE");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property FeedId = new Property(4, String.class, "feedId", false, "FEED_ID");
        public final static Property StaffId = new Property(5, String.class, "staffId", false, "STAFF_ID");
    }


    public ColleagueGroupRelationDao(DaoConfig config) {
        super(config);
    }

    public ColleagueGroupRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This prefix decides whether creating a table that already exists is a silent no-op or an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, filled automatically when an
        // insert binds NULL there. The other five columns have no constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"colleague_group_relation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS\" TEXT," + // 1: status
                "\"ORDER_VALUE\" INTEGER," + // 2: orderValue
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"FEED_ID\" TEXT," + // 4: feedId
                "\"STAFF_ID\" TEXT);"); // 5: staffId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise a missing table causes an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"colleague_group_relation\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's six fields for greenDAO's Database statements, skipping nulls so those
     * columns are written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ColleagueGroupRelation entity) {
        // The statement is cached and reused, so old bindings must be cleared, or a null field
        // would inherit the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            // The Integer orderValue goes through bindLong, the statement's integer binder.
            stmt.bindLong(3, orderValue);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(5, feedId);
        }
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(6, staffId);
        }
    }

    /**
     * Duplicate of the DatabaseStatement version for Android's SQLiteStatement; any index change
     * here must be mirrored there.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ColleagueGroupRelation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindLong(3, orderValue);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(5, feedId);
        }
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(6, staffId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column maps to null, not to a numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads six columns starting at offset into a new instance; with offset 0, status is column 1
     * and staffId is column 5.
     */
    @Override
    public ColleagueGroupRelation readEntity(Cursor cursor, int offset) {
        ColleagueGroupRelation entity = new ColleagueGroupRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // feedId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // staffId
        );
        return entity;
    }

    /**
     * Fills an existing instance from the cursor and replaces every field, setting it to null
     * where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, ColleagueGroupRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderValue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeedId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStaffId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /**
     * Receives the row id of the finished insert and stores it as the id, so the entity can
     * afterwards be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ColleagueGroupRelation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(ColleagueGroupRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; returns true only once an id is present.
     */
    @Override
    public boolean hasKey(ColleagueGroupRelation entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true declares the entity mutable to AbstractDao.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
