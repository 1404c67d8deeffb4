/*
 * Maps PersonalInterest objects to the personal_interest table for greenDAO. Its three columns,
 * _id, FEED_ID and INTEREST_NAME, sit at ordinals 0 to 2, bind indexes 1 to 3 and cursor positions
 * offset + 0 to offset + 2. Inserts leave a null id for SQLite to assign, and updateKeyAfterInsert
 * writes that row id back so later calls find the row by key. Changing a column means updating
 * Properties, createTable, both bindValues overloads and both readEntity methods together.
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
 * DAO for table "personal_interest".
 */
public class PersonalInterestDao extends AbstractDao<PersonalInterest, Long> {

    public static final String TABLENAME = "personal_interest";

    /**
     * Properties of entity PersonalInterest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property InterestName = new Property(2, String.class, "interestName", false, "INTEREST_NAME");
    }


    public PersonalInterestDao(DaoConfig config) {
        super(config);
    }

    public PersonalInterestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives plain CREATE TABLE, which fails if the table already exists;
        // "IF NOT EXISTS " makes repeat calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"personal_interest\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"INTEREST_NAME\" TEXT);"); // 2: interestName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true builds DROP TABLE IF EXISTS "personal_interest".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"personal_interest\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonalInterest entity) {
        // Clearing first means a null feedId or interestName stays unbound and is stored as NULL,
        // not as a value left from an earlier bind.
        stmt.clearBindings();
 
        // The bind index is the property ordinal plus one: id at 1, feedId at 2, interestName at
        // 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String interestName = entity.getInterestName();
        if (interestName != null) {
            stmt.bindString(3, interestName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonalInterest entity) {
        // Same mapping as the overload above, but for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String interestName = entity.getInterestName();
        if (interestName != null) {
            stmt.bindString(3, interestName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PersonalInterest readEntity(Cursor cursor, int offset) {
        PersonalInterest entity = new PersonalInterest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // interestName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PersonalInterest entity, int offset) {
        // Overwrites every field of the given object, nulls included, from the same positions the
        // constructor path uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInterestName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(PersonalInterest entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PersonalInterest entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PersonalInterest entity) {
        // Requires a non-null entity. False means the entity has no id, as before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
