/*
 * Translates CustomerGroupRelationInfo objects to and from the fourteen-column
 * customer_group_relation_info table for greenDAO's AbstractDao, which calls these overrides for
 * every insert, update, load and refresh. Writes flow from the entity getters through bindValues
 * into a prepared statement; reads flow from a cursor through readEntity or readKey. Each field is
 * identified only by position: Properties ordinal n is cursor column offset + n, bind index n + 1
 * and the n-th column of createTable. Adding, removing or reordering a field therefore requires
 * matching edits to Properties, createTable, both bindValues methods, both readEntity methods and
 * the entity's constructor.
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
 * DAO for table "customer_group_relation_info".
 */
public class CustomerGroupRelationInfoDao extends AbstractDao<CustomerGroupRelationInfo, Long> {

    public static final String TABLENAME = "customer_group_relation_info";

    /**
     * Properties of entity CustomerGroupRelationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes Id the primary key used by getKey, hasKey and updateKeyAfterInsert;
         * the other properties are plain columns that QueryBuilder conditions can name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * myFeedId is ordinal 1 here but ordinal 2 in CooperGroupRelationInfoDao. Each DAO's
         * ordinals are independent and need only match its own createTable.
         */
        public final static Property MyFeedId = new Property(1, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property RelationId = new Property(2, String.class, "relationId", false, "RELATION_ID");
        public final static Property FeedId = new Property(3, String.class, "feedId", false, "FEED_ID");
        public final static Property SubTitle = new Property(4, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property CustName = new Property(5, String.class, "custName", false, "CUST_NAME");
        public final static Property CustPhone = new Property(6, String.class, "custPhone", false, "CUST_PHONE");
        public final static Property GroupId = new Property(7, String.class, "groupId", false, "GROUP_ID");
        public final static Property CustRemarks = new Property(8, String.class, "custRemarks", false, "CUST_REMARKS");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
        /**
         * The only Integer property; ordinal 11 means bind index 12 and cursor column offset + 11.
         */
        public final static Property OrderValue = new Property(11, Integer.class, "orderValue", false, "ORDER_VALUE");
        public final static Property CustRemarksPinyin = new Property(12, String.class, "custRemarksPinyin", false, "CUST_REMARKS_PINYIN");
        public final static Property CustNamePinyin = new Property(13, String.class, "custNamePinyin", false, "CUST_NAME_PINYIN");
    }


    public CustomerGroupRelationInfoDao(DaoConfig config) {
        super(config);
    }

    public CustomerGroupRelationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, so a repeated call leaves an existing table and
        // its rows alone; false makes a second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with no bound id receives
        // the next rowid; no column is NOT NULL and none has a default.
        db.execSQL("CREATE TABLE " + constraint + "\"customer_group_relation_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"MY_FEED_ID\" TEXT," + //
                "\"RELATION_ID\" TEXT," + //
                "\"FEED_ID\" TEXT," + //
                "\"SUB_TITLE\" TEXT," + //
                "\"CUST_NAME\" TEXT," + //
                "\"CUST_PHONE\" TEXT," + //
                "\"GROUP_ID\" TEXT," + //
                "\"CUST_REMARKS\" TEXT," + //
                "\"STATUS\" TEXT," + //
                "\"TYPE\" TEXT," + //
                "\"ORDER_VALUE\" INTEGER," + //
                "\"CUST_REMARKS_PINYIN\" TEXT," + //
                "\"CUST_NAME_PINYIN\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite reports an error if the table does not exist; with true a
        // missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer_group_relation_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerGroupRelationInfo entity) {
        // The statement can be reused across entities, so the previous entity's bindings are
        // cleared. Any null field is then left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 carries the key. A null id leaves it unbound, so SQLite assigns one; a set
            // id is written as given.
            stmt.bindLong(1, id);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(2, myFeedId);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(3, relationId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
 
        String custName = entity.getCustName();
        if (custName != null) {
            stmt.bindString(6, custName);
        }
 
        String custPhone = entity.getCustPhone();
        if (custPhone != null) {
            stmt.bindString(7, custPhone);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }
 
        String custRemarks = entity.getCustRemarks();
        if (custRemarks != null) {
            stmt.bindString(9, custRemarks);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            // bindLong widens the Integer; readEntity reads it back with getInt, so any int value
            // round-trips unchanged.
            stmt.bindLong(12, orderValue);
        }
 
        String custRemarksPinyin = entity.getCustRemarksPinyin();
        if (custRemarksPinyin != null) {
            stmt.bindString(13, custRemarksPinyin);
        }
 
        String custNamePinyin = entity.getCustNamePinyin();
        if (custNamePinyin != null) {
            // Index 14 is the last placeholder and ordinal 13 the last property, so a new column
            // would start at index 15.
            stmt.bindString(14, custNamePinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerGroupRelationInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(2, myFeedId);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(3, relationId);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(4, feedId);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
 
        String custName = entity.getCustName();
        if (custName != null) {
            stmt.bindString(6, custName);
        }
 
        String custPhone = entity.getCustPhone();
        if (custPhone != null) {
            stmt.bindString(7, custPhone);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }
 
        String custRemarks = entity.getCustRemarks();
        if (custRemarks != null) {
            stmt.bindString(9, custRemarks);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindLong(12, orderValue);
        }
 
        String custRemarksPinyin = entity.getCustRemarksPinyin();
        if (custRemarksPinyin != null) {
            stmt.bindString(13, custRemarksPinyin);
        }
 
        String custNamePinyin = entity.getCustNamePinyin();
        if (custNamePinyin != null) {
            stmt.bindString(14, custNamePinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset; a NULL there stays null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomerGroupRelationInfo readEntity(Cursor cursor, int offset) {
        // With offset 0 the key comes from column 0 and custNamePinyin from column 13. When this
        // entity's columns follow others in a joined cursor, say starting at column 6, custName
        // (ordinal 5) comes from column 11.
        CustomerGroupRelationInfo entity = new CustomerGroupRelationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myFeedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // relationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // feedId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // custName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // custPhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // custRemarks
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // orderValue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // custRemarksPinyin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // custNamePinyin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomerGroupRelationInfo entity, int offset) {
        // Refreshes an existing object in place using the same positions as the constructor path.
        // Every field is overwritten, so a NULL column clears a value the object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFeedId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustRemarks(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderValue(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCustRemarksPinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCustNamePinyin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomerGroupRelationInfo entity, long rowId) {
        // rowId is what SQLite returned for the insert, which equals _id because of the rowid
        // alias; storing it lets later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerGroupRelationInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerGroupRelationInfo entity) {
        // Dereferences entity, so it must not be null; false means the entity has not been given a
        // key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to write into entities after construction, which the key
        // write-back and the in-place refresh rely on.
        return true;
    }

}
