/*
 * Maps ToonCardRecommend objects to rows of the toon_card_recommend table for greenDAO's
 * AbstractDao, keyed by a nullable Long id stored in the _id column. AbstractDao drives the class.
 * bindValues writes an entity's nine fields into a reused statement as 1-based parameters.
 * readEntity and readKey turn a cursor row back into an object, reading 0-based columns from an
 * offset. updateKeyAfterInsert copies the new row id into the entity after an insert. The
 * Properties ordinals, the createTable column list, the bind indexes and the cursor indexes must
 * all describe the same nine columns in the same order, so a column change has to touch every one
 * of them.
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
 * DAO for table "toon_card_recommend".
 */
public class ToonCardRecommendDao extends AbstractDao<ToonCardRecommend, Long> {

    /**
     * createTable and dropTable repeat this name as a string literal rather than using the
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "toon_card_recommend";

    /**
     * Properties of entity ToonCardRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag (the fourth argument, true), and its column
         * is _id instead of the upper-case field name used by the other properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first argument is the ordinal: the field is read from cursor column offset + ordinal
         * and bound at statement parameter ordinal + 1. For example, RecommendReason has ordinal
         * 8, so it is read from offset + 8 and bound at parameter 9.
         */
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property RecommendFeedId = new Property(3, String.class, "recommendFeedId", false, "RECOMMEND_FEED_ID");
        public final static Property RecommendStatus = new Property(4, String.class, "recommendStatus", false, "RECOMMEND_STATUS");
        public final static Property RecommendTitle = new Property(5, String.class, "recommendTitle", false, "RECOMMEND_TITLE");
        public final static Property RecommendAvatar = new Property(6, String.class, "recommendAvatar", false, "RECOMMEND_AVATAR");
        public final static Property RecommendSubtitle = new Property(7, String.class, "recommendSubtitle", false, "RECOMMEND_SUBTITLE");
        public final static Property RecommendReason = new Property(8, String.class, "recommendReason", false, "RECOMMEND_REASON");
    }


    public ToonCardRecommendDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession on to AbstractDao; nothing in this class reads the session
     * directly.
     */
    public ToonCardRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing; with false it fails if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A column declared INTEGER PRIMARY KEY is an alias of SQLite's rowid, so inserting with a
        // null id gets a value assigned automatically, which updateKeyAfterInsert then writes
        // back. Every other column is nullable TEXT with no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"toon_card_recommend\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"RECOMMEND_FEED_ID\" TEXT," + // 3: recommendFeedId
                "\"RECOMMEND_STATUS\" TEXT," + // 4: recommendStatus
                "\"RECOMMEND_TITLE\" TEXT," + // 5: recommendTitle
                "\"RECOMMEND_AVATAR\" TEXT," + // 6: recommendAvatar
                "\"RECOMMEND_SUBTITLE\" TEXT," + // 7: recommendSubtitle
                "\"RECOMMEND_REASON\" TEXT);"); // 8: recommendReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails if the table is missing; with true it does nothing in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"toon_card_recommend\"";
        db.execSQL(sql);
    }

    /**
     * This body must stay identical to the SQLiteStatement overload below, because which overload
     * runs depends on the statement type AbstractDao is holding.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ToonCardRecommend entity) {
        // The statement is reused from one entity to the next, and a null field skips its bind.
        // Without clearing first, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite choose the key on insert; a set id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each remaining field follows the same pattern: it is bound only when non-null, and
        // otherwise its cleared parameter stays NULL.
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String recommendFeedId = entity.getRecommendFeedId();
        if (recommendFeedId != null) {
            stmt.bindString(4, recommendFeedId);
        }
 
        String recommendStatus = entity.getRecommendStatus();
        if (recommendStatus != null) {
            stmt.bindString(5, recommendStatus);
        }
 
        String recommendTitle = entity.getRecommendTitle();
        if (recommendTitle != null) {
            stmt.bindString(6, recommendTitle);
        }
 
        String recommendAvatar = entity.getRecommendAvatar();
        if (recommendAvatar != null) {
            stmt.bindString(7, recommendAvatar);
        }
 
        String recommendSubtitle = entity.getRecommendSubtitle();
        if (recommendSubtitle != null) {
            stmt.bindString(8, recommendSubtitle);
        }
 
        String recommendReason = entity.getRecommendReason();
        if (recommendReason != null) {
            stmt.bindString(9, recommendReason);
        }
    }

    /**
     * Same column-to-parameter mapping as the DatabaseStatement overload, applied to the platform
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToonCardRecommend entity) {
        // Needed for the same reuse reason as above: any field this entity leaves null must reach
        // the database as NULL, not as the last row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String recommendFeedId = entity.getRecommendFeedId();
        if (recommendFeedId != null) {
            stmt.bindString(4, recommendFeedId);
        }
 
        String recommendStatus = entity.getRecommendStatus();
        if (recommendStatus != null) {
            stmt.bindString(5, recommendStatus);
        }
 
        String recommendTitle = entity.getRecommendTitle();
        if (recommendTitle != null) {
            stmt.bindString(6, recommendTitle);
        }
 
        String recommendAvatar = entity.getRecommendAvatar();
        if (recommendAvatar != null) {
            stmt.bindString(7, recommendAvatar);
        }
 
        String recommendSubtitle = entity.getRecommendSubtitle();
        if (recommendSubtitle != null) {
            stmt.bindString(8, recommendSubtitle);
        }
 
        String recommendReason = entity.getRecommendReason();
        if (recommendReason != null) {
            stmt.bindString(9, recommendReason);
        }
    }

    /**
     * offset is the first column of this entity within the cursor, and it is non-zero when the
     * row's columns follow another table's. A NULL _id gives a null key, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the nine columns that start at offset, turning each SQL NULL into a
     * Java null through isNull rather than 0 or an empty string.
     */
    @Override
    public ToonCardRecommend readEntity(Cursor cursor, int offset) {
        // The arguments are positional and read columns 0 to 4, then 8, 6, 5, 7. The sixth
        // constructor argument therefore receives RECOMMEND_REASON and the last receives
        // RECOMMEND_SUBTITLE, so any change to the constructor's parameter order must be mirrored
        // here.
        ToonCardRecommend entity = new ToonCardRecommend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recommendFeedId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recommendStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recommendReason
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recommendAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recommendTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // recommendSubtitle
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place from the same nine columns, sending each column to
     * the setter with its own name, in ordinal order.
     */
    @Override
    public void readEntity(Cursor cursor, ToonCardRecommend entity, int offset) {
        // Every field is overwritten, including id, so unsaved changes on the instance are
        // replaced by the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecommendFeedId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecommendStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecommendTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecommendAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecommendSubtitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecommendReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /**
     * Called after an insert with the row id SQLite assigned. Because _id is the rowid alias, the
     * row id and the key are the same value: inserting with a null id into an empty table gives
     * rowId 1, and the entity's id becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(ToonCardRecommend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key here instead of an exception, unlike hasKey, which
     * dereferences its argument.
     */
    @Override
    public Long getKey(ToonCardRecommend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToonCardRecommend entity) {
        // True once an id is set, either by hand or by updateKeyAfterInsert; AbstractDao's save
        // uses this to choose between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
