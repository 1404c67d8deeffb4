/*
 * Moves CustomerGroup objects in and out of the five-column customer_group table for greenDAO's
 * AbstractDao, which invokes these overrides for each insert, update, load and refresh. Values
 * travel by position only: Properties ordinal n, cursor column offset + n, bind index n + 1 and
 * the n-th column of createTable all name the same field. An insert with a null id gets its key
 * from SQLite, which updateKeyAfterInsert copies back; after that, getKey and hasKey report the
 * key.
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
 * DAO for table "customer_group".
 */
public class CustomerGroupDao extends AbstractDao<CustomerGroup, Long> {

    public static final String TABLENAME = "customer_group";

    /**
     * Properties of entity CustomerGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is a key. groupId is an ordinary TEXT column with no uniqueness rule here, so
         * two rows may share a groupId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property OrderValue = new Property(3, Integer.class, "orderValue", false, "ORDER_VALUE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
    }


    public CustomerGroupDao(DaoConfig config) {
        super(config);
    }

    public CustomerGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS, which can run again without error; false fails if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a null id is
        // assigned one; no column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"customer_group\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"ORDER_VALUE\" INTEGER," + // 3: orderValue
                "\"STATUS\" TEXT);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerGroup entity) {
        // A reused statement may still hold the previous entity's values; clearing it first makes
        // each skipped null field go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            // Index 4 is ordinal 3 plus one. The Integer is widened to long here and read back
            // with getInt, so every int value survives the round trip.
            stmt.bindLong(4, orderValue);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        Integer orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindLong(4, orderValue);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key is returned as null, not converted to a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomerGroup readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 5, for example, groupName
        // (ordinal 2) comes from column 7 and status from column 9.
        CustomerGroup entity = new CustomerGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // orderValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomerGroup entity, int offset) {
        // Overwrites all five fields of an existing object, so a NULL column clears a value set
        // earlier.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderValue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomerGroup entity, long rowId) {
        // rowId is the _id SQLite assigned or kept; storing it lets later updates and deletes by
        // key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerGroup entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerGroup entity) {
        // Dereferences entity, so the caller must pass a non-null one; false means there is no key
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write the key after insert and refresh fields in place.
        return true;
    }

}
