/*
 * Translates CooperGroupRelationInfo objects to and from rows of the ten-column
 * cooper_group_relation_info table for greenDAO's AbstractDao, which calls these overrides for
 * every insert, update, load and refresh. Writes go from the entity getters through bindValues
 * into a prepared statement; reads go from a cursor through readEntity or readKey. Every path
 * addresses columns only by position: Properties ordinal n is cursor column offset + n and bind
 * index n + 1, and createTable lists the columns in that same order. Adding or moving a field
 * therefore means changing Properties, createTable, both bindValues methods, both readEntity
 * methods and the entity constructor together.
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
 * DAO for table "cooper_group_relation_info".
 */
public class CooperGroupRelationInfoDao extends AbstractDao<CooperGroupRelationInfo, Long> {

    public static final String TABLENAME = "cooper_group_relation_info";

    /**
     * Properties of entity CooperGroupRelationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the key that getKey, hasKey and updateKeyAfterInsert work with;
         * its column is named _id, unlike the uppercase names of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RelationId = new Property(1, String.class, "relationId", false, "RELATION_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property FeedId = new Property(3, String.class, "feedId", false, "FEED_ID");
        public final static Property GroupId = new Property(4, String.class, "groupId", false, "GROUP_ID");
        public final static Property PartRemarks = new Property(5, String.class, "partRemarks", false, "PART_REMARKS");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property ColorType = new Property(7, String.class, "colorType", false, "COLOR_TYPE");
        public final static Property OrderValue = new Property(8, Integer.class, "orderValue", false, "ORDER_VALUE");
        public final static Property PartRemarksPinyin = new Property(9, String.class, "partRemarksPinyin", false, "PART_REMARKS_PINYIN");
    }


    public CooperGroupRelationInfoDao(DaoConfig config) {
        super(config);
    }

    public CooperGroupRelationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS and a repeated call
        // changes nothing; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the key an alias of SQLite's rowid, so an insert with no
        // bound id gets the next rowid. No other column has NOT NULL or a default, which is why
        // every field may come back null.
        db.execSQL("CREATE TABLE " + constraint + "\"cooper_group_relation_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"RELATION_ID\" TEXT," + //
                "\"MY_FEED_ID\" TEXT," + //
                "\"FEED_ID\" TEXT," + //
                "\"GROUP_ID\" TEXT," + //
                "\"PART_REMARKS\" TEXT," + //
                "\"STATUS\" TEXT," + //
                "\"COLOR_TYPE\" TEXT," + //
                "\"ORDER_VALUE\" INTEGER," + //
                "\"PART_REMARKS_PINYIN\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cooper_group_relation_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CooperGroupRelationInfo entity) {
        // The statement can be reused, so old bindings are cleared first; each null field is then
        // left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and equal ordinal plus one; for example, status (ordinal 6)
            // is bound at 7.
            stmt.bindLong(1, id);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(2, relationId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }
 
        String partRemarks = entity.getPartRemarks();
        if (partRemarks != null) {
            stmt.bindString(6, partRemarks);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String colorType = entity.getColorType();
        if (colorType != null) {
            stmt.bindString(8, colorType);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            // bindLong widens the Integer, and readEntity reads it back with getInt, so any int
            // value round-trips unchanged.
            stmt.bindLong(9, orderValue);
        }
 
        String partRemarksPinyin = entity.getPartRemarksPinyin();
        if (partRemarksPinyin != null) {
            stmt.bindString(10, partRemarksPinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CooperGroupRelationInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(2, relationId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }
 
        String partRemarks = entity.getPartRemarks();
        if (partRemarks != null) {
            stmt.bindString(6, partRemarks);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String colorType = entity.getColorType();
        if (colorType != null) {
            stmt.bindString(8, colorType);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindLong(9, orderValue);
        }
 
        String partRemarksPinyin = entity.getPartRemarksPinyin();
        if (partRemarksPinyin != null) {
            stmt.bindString(10, partRemarksPinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of the entity's columns; the isNull check keeps a
        // NULL key as null instead of using whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CooperGroupRelationInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and it is nonzero when they
        // follow another table's columns in a joined query; with offset 3, groupId (ordinal 4) is
        // read from column 7.
        CooperGroupRelationInfo entity = new CooperGroupRelationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myFeedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // feedId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partRemarks
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // colorType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // orderValue
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // partRemarksPinyin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CooperGroupRelationInfo entity, int offset) {
        // Fills an existing instance in place using the same positions as the constructor path.
        // Every field is overwritten, so a NULL column clears any value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRelationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFeedId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartRemarks(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColorType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderValue(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPartRemarksPinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(CooperGroupRelationInfo entity, long rowId) {
        // Receives the rowid SQLite returned for the insert, which is the row's _id because of the
        // rowid alias; storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CooperGroupRelationInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CooperGroupRelationInfo entity) {
        // Unlike getKey, this dereferences entity, so the entity must be non-null; false means the
        // entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that the entity's fields may be written after construction, which
        // updateKeyAfterInsert and the in-place readEntity depend on.
        return true;
    }

}
