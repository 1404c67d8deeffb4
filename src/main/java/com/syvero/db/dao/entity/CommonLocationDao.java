/*
 * Maps CommonLocation objects to the thirteen-column common_location table through greenDAO's
 * AbstractDao, which invokes these callbacks for writes and reads. One column order is spelled out
 * four times: the CREATE TABLE text, the Properties ordinals, the bind slots (ordinal plus one)
 * and the cursor positions (offset plus ordinal), and the four must stay aligned. Here UPDATE_TIME
 * comes before CREATE_TIME, the reverse of the common_information table, so code copied between
 * the two needs its indexes checked. The numeric _id is the key and is filled in from SQLite after
 * insert.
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
 * DAO for table "common_location".
 */
public class CommonLocationDao extends AbstractDao<CommonLocation, Long> {

    public static final String TABLENAME = "common_location";

    /**
     * Properties of entity CommonLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the primary key; the other twelve are nullable TEXT columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A text identifier kept apart from the numeric _id; no constraint here makes it unique.
         */
        public final static Property Common_location_id = new Property(1, String.class, "common_location_id", false, "COMMON_LOCATION_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Stored as a single string; any list structure inside it is neither split nor checked by
         * this class.
         */
        public final static Property Adcodes = new Property(4, String.class, "adcodes", false, "ADCODES");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Location_detail = new Property(6, String.class, "location_detail", false, "LOCATION_DETAIL");
        /**
         * Coordinates are kept as one text value, so this class never parses them into numbers or
         * checks their range.
         */
        public final static Property Location_coordinate = new Property(7, String.class, "location_coordinate", false, "LOCATION_COORDINATE");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        /**
         * Ordinal 10 comes before CREATE_TIME at 11, and the table, bind slots and cursor offsets
         * follow that same order.
         */
        public final static Property Update_time = new Property(10, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_time = new Property(11, String.class, "create_time", false, "CREATE_TIME");
        /**
         * Last column, ordinal 12, which is bind slot 13 and cursor position offset plus 12.
         */
        public final static Property Screen_shots_url = new Property(12, String.class, "screen_shots_url", false, "SCREEN_SHOTS_URL");
    }


    public CommonLocationDao(DaoConfig config) {
        super(config);
    }

    public CommonLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing false makes creating an existing table an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, the SQLite row id; all other columns are TEXT without NOT
        // NULL, so any field may be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"common_location\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMON_LOCATION_ID\" TEXT," + // 1: common_location_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"NAME\" TEXT," + // 3: name
                "\"ADCODES\" TEXT," + // 4: adcodes
                "\"ADDRESS\" TEXT," + // 5: address
                "\"LOCATION_DETAIL\" TEXT," + // 6: location_detail
                "\"LOCATION_COORDINATE\" TEXT," + // 7: location_coordinate
                "\"TYPE\" TEXT," + // 8: type
                "\"STATUS\" TEXT," + // 9: status
                "\"UPDATE_TIME\" TEXT," + // 10: update_time
                "\"CREATE_TIME\" TEXT," + // 11: create_time
                "\"SCREEN_SHOTS_URL\" TEXT);"); // 12: screen_shots_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same quoted name as createTable; ifExists false makes dropping a missing table
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_location\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonLocation entity) {
        // Clearing is needed because the statement is reused: any field skipped below for being
        // null must end up as SQL NULL, not the previous entity's value.
        stmt.clearBindings();
 
        // An unbound id on insert lets SQLite choose the row id, which then comes back through
        // updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each field binds at ordinal plus one, for example common_location_id at ordinal 1 to
        // slot 2.
        String common_location_id = entity.getCommon_location_id();
        if (common_location_id != null) {
            stmt.bindString(2, common_location_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String adcodes = entity.getAdcodes();
        if (adcodes != null) {
            stmt.bindString(5, adcodes);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String location_detail = entity.getLocation_detail();
        if (location_detail != null) {
            stmt.bindString(7, location_detail);
        }
 
        // location_coordinate at ordinal 7 binds to slot 8.
        String location_coordinate = entity.getLocation_coordinate();
        if (location_coordinate != null) {
            stmt.bindString(8, location_coordinate);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        // Slot 11 holds update_time and slot 12 create_time, matching the column order declared in
        // createTable.
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(12, create_time);
        }
 
        // screen_shots_url fills the final slot, 13; adding a column means extending both
        // bindValues overloads and both readEntity methods.
        String screen_shots_url = entity.getScreen_shots_url();
        if (screen_shots_url != null) {
            stmt.bindString(13, screen_shots_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonLocation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String common_location_id = entity.getCommon_location_id();
        if (common_location_id != null) {
            stmt.bindString(2, common_location_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String adcodes = entity.getAdcodes();
        if (adcodes != null) {
            stmt.bindString(5, adcodes);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String location_detail = entity.getLocation_detail();
        if (location_detail != null) {
            stmt.bindString(7, location_detail);
        }
 
        String location_coordinate = entity.getLocation_coordinate();
        if (location_coordinate != null) {
            stmt.bindString(8, location_coordinate);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(12, create_time);
        }
 
        String screen_shots_url = entity.getScreen_shots_url();
        if (screen_shots_url != null) {
            stmt.bindString(13, screen_shots_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key, the first of this entity's columns at position offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonLocation readEntity(Cursor cursor, int offset) {
        // With offset 10, id comes from column 10 and screen_shots_url from column 22; a NULL id
        // gives null instead of getLong's 0.
        CommonLocation entity = new CommonLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // common_location_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // adcodes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // location_detail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location_coordinate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // update_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // create_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // screen_shots_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonLocation entity, int offset) {
        // Refills an existing object using the same positions as the constructor path, and NULL
        // cells overwrite any values it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommon_location_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdcodes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocation_detail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocation_coordinate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Offset 10 is update_time and 11 is create_time, the same order as in the schema and bind
        // slots.
        entity.setUpdate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreate_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScreen_shots_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(CommonLocation entity, long rowId) {
        // rowId is the row id SQLite reports for the insert; storing it makes later saves update
        // this row instead of adding another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonLocation entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonLocation entity) {
        // Needs a non-null entity; returns false until an id is assigned or loaded.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refresh existing instances through the three-argument
        // readEntity.
        return true;
    }

}
