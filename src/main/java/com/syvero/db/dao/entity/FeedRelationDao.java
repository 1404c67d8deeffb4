/*
 * Maps FeedRelation objects to rows of the feedrelation table, which has seven nullable columns
 * and no primary key. createTable builds the table and a composite index on the active and passive
 * feed ids. The bindValues methods copy entity fields into insert or update statements. The
 * readEntity methods rebuild entities from cursor rows. Four things must stay in the same order:
 * the Properties ordinals, the column order in createTable, the bind positions (ordinal plus one)
 * and the cursor offsets (offset plus ordinal). The key methods return null or false, so no entity
 * has an identity through this DAO.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FeedRelationDao extends AbstractDao<FeedRelation, Void> {

    /**
     * The same table name is written out again in the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "feedrelation";

    /**
     * The first argument of each Property is its column position, and readEntity relies on it. The
     * last argument is the column name. The fourth argument is false for every entry, so no column
     * is a primary key.
     */
    public static class Properties{
        public final static Property ActiveFeedId = new Property(0, String.class, "activeFeedId", false, "ACTIVE_FEED_ID");
        public final static Property PassiveFeedId = new Property(1, String.class, "passiveFeedId", false, "PASSIVE_FEED_ID");
        /**
         * The Integer columns are declared as Integer, not int, so a SQL NULL can round-trip as
         * null instead of being forced to a number.
         */
        public final static Property RelationType = new Property(2, Integer.class, "relationType", false, "RELATION_TYPE");
        public final static Property RelationStatus = new Property(3, Integer.class, "relationStatus", false, "RELATION_STATUS");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Reserved1 = new Property(5, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(6, String.class, "reserved2", false, "RESERVED2");
    }


    public FeedRelationDao(DaoConfig config) {
        super(config);
    }
    
    public FeedRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statement. With true,
        // repeated calls do nothing when the objects exist. With false, a second call fails in
        // SQLite because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The index on ACTIVE_FEED_ID then PASSIVE_FEED_ID can serve lookups on the active id
        // alone or on both ids together, but not on the passive id alone.
        db.execSQL("CREATE TABLE " + constraint + "\"feedrelation\" (" + //
                "\"ACTIVE_FEED_ID\" TEXT," + // 0: activeFeedId
                "\"PASSIVE_FEED_ID\" TEXT," + // 1: passiveFeedId
                "\"RELATION_TYPE\" INTEGER," + // 2: relationType
                "\"RELATION_STATUS\" INTEGER," + // 3: relationStatus
                "\"STATUS\" INTEGER," + // 4: status
                "\"RESERVED1\" TEXT," + // 5: reserved1
                "\"RESERVED2\" TEXT);"); // 6: reserved2
        // 创建索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_feedrelation_ACTIVE_FEED_ID_PASSIVE_FEED_ID ON feedrelation" +
                " (\"ACTIVE_FEED_ID\" ASC,\"PASSIVE_FEED_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the composite index needs no
        // separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feedrelation\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedRelation entity) {
        // Bindings are cleared first because null fields are skipped rather than bound. If entity
        // A had reserved1 "x" and entity B has reserved1 null, a reused statement would otherwise
        // write "x" into B's row. Cleared parameters are written as NULL.
        stmt.clearBindings();
 
        String activeFeedId = entity.getActiveFeedId();
        if (activeFeedId != null) {
            // Bind positions are 1-based, one higher than the Property ordinal.
            stmt.bindString(1, activeFeedId);
        }
 
        String passiveFeedId = entity.getPassiveFeedId();
        if (passiveFeedId != null) {
            stmt.bindString(2, passiveFeedId);
        }
 
        Integer relationType = entity.getRelationType();
        if (relationType != null) {
            // The null check comes before the value is passed to bindLong, so unboxing cannot
            // throw here. The int is widened to long.
            stmt.bindLong(3, relationType);
        }
 
        Integer relationStatus = entity.getRelationStatus();
        if (relationStatus != null) {
            stmt.bindLong(4, relationStatus);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(6, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(7, reserved2);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedRelation entity) {
        // This method mirrors the DatabaseStatement version for the platform statement type. Both
        // must bind the same fields at the same positions.
        stmt.clearBindings();
 
        String activeFeedId = entity.getActiveFeedId();
        if (activeFeedId != null) {
            stmt.bindString(1, activeFeedId);
        }
 
        String passiveFeedId = entity.getPassiveFeedId();
        if (passiveFeedId != null) {
            stmt.bindString(2, passiveFeedId);
        }
 
        Integer relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindLong(3, relationType);
        }
 
        Integer relationStatus = entity.getRelationStatus();
        if (relationStatus != null) {
            stmt.bindLong(4, relationStatus);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(6, reserved1);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(7, reserved2);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is ever read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FeedRelation readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin, and field i is read
        // at offset + i. For example, with offset 3, relationType comes from column 5. The isNull
        // checks keep SQL NULL as null instead of a default value.
        FeedRelation entity = new FeedRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // activeFeedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passiveFeedId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // relationType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // relationStatus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reserved1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // reserved2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeedRelation entity, int offset) {
        // This method refills an existing instance in place, using the same column mapping as the
        // constructor-based version.
        entity.setActiveFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassiveFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelationType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRelationStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setReserved1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReserved2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FeedRelation entity, long rowId) {
        // The row id SQLite assigns on insert is discarded because the entity has no field to hold
        // it.
        return null;
    }
    
    @Override
    public Void getKey(FeedRelation entity) {
        // This returns null for every entity, including null.
        return null;
    }

    @Override
    public boolean hasKey(FeedRelation entity) {
        // This returns false for every entity, consistent with the entity having no key property.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
