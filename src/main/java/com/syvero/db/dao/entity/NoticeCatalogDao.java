/*
 * Maps NoticeCatalog objects to rows of the notice_catalog SQLite table. The greenDAO base class
 * calls these methods. Writes go from the entity getters through bindValues into statement
 * parameters 1 to 11. Reads go from cursor positions offset + 0 to offset + 10 into the
 * constructor or the setters. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor positions all use one numbering, so a column that is added, removed or
 * moved must change in all four places. After an insert, updateKeyAfterInsert copies the new row
 * id into the entity so that getKey and hasKey see it.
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
 * DAO for table "notice_catalog".
 */
public class NoticeCatalogDao extends AbstractDao<NoticeCatalog, Long> {

    /**
     * createTable and dropTable repeat this table name as literal text instead of using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "notice_catalog";

    /**
     * Properties of entity NoticeCatalog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and the first column of the row, stored in "_id" rather
         * than "ID", so readKey and readEntity read it at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property NoticeImg = new Property(3, String.class, "noticeImg", false, "NOTICE_IMG");
        /**
         * DISPLAY_ORDER is stored as TEXT, so ordering by this property compares strings: "10"
         * sorts before "9".
         */
        public final static Property DisplayOrder = new Property(4, String.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property App_code = new Property(6, String.class, "app_code", false, "APP_CODE");
        /**
         * BTN_NUMBER and CHAT_FLAG are the only INTEGER columns besides the key; they are held as
         * Integer so a NULL survives the round trip as null.
         */
        public final static Property Btn_number = new Property(7, Integer.class, "btn_number", false, "BTN_NUMBER");
        public final static Property Title_pin_yin = new Property(8, String.class, "title_pin_yin", false, "TITLE_PIN_YIN");
        public final static Property ChatFlag = new Property(9, Integer.class, "chatFlag", false, "CHAT_FLAG");
        public final static Property Reserved = new Property(10, String.class, "reserved", false, "RESERVED");
    }


    /**
     * Passes only the config to the base class; the other constructor also hands over the
     * DaoSession.
     */
    public NoticeCatalogDao(DaoConfig config) {
        super(config);
    }

    public NoticeCatalogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "notice_catalog"
        // (...), so a repeat call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id itself, so an insert with
        // no bound id makes SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"notice_catalog\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATALOG_ID\" TEXT," + // 1: catalogId
                "\"NAME\" TEXT," + // 2: Name
                "\"NOTICE_IMG\" TEXT," + // 3: noticeImg
                "\"DISPLAY_ORDER\" TEXT," + // 4: displayOrder
                "\"STATUS\" TEXT," + // 5: status
                "\"APP_CODE\" TEXT," + // 6: app_code
                "\"BTN_NUMBER\" INTEGER," + // 7: btn_number
                "\"TITLE_PIN_YIN\" TEXT," + // 8: title_pin_yin
                "\"CHAT_FLAG\" INTEGER," + // 9: chatFlag
                "\"RESERVED\" TEXT);"); // 10: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail; true
        // turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notice_catalog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeCatalog entity) {
        // Bindings are cleared first, so a parameter that is skipped below for a null field stays
        // unbound. SQLite writes an unbound parameter as NULL, so an earlier entity's value is not
        // reused.
        stmt.clearBindings();
 
        // Bind indexes start at 1 and property ordinals start at 0, so each field binds at its
        // ordinal plus one. A null id is left unbound so that SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String noticeImg = entity.getNoticeImg();
        if (noticeImg != null) {
            stmt.bindString(4, noticeImg);
        }
 
        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(5, displayOrder);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String app_code = entity.getApp_code();
        if (app_code != null) {
            stmt.bindString(7, app_code);
        }
 
        // The Integer is widened to long for bindLong, and readEntity reads it back with getInt.
        Integer btn_number = entity.getBtn_number();
        if (btn_number != null) {
            stmt.bindLong(8, btn_number);
        }
 
        String title_pin_yin = entity.getTitle_pin_yin();
        if (title_pin_yin != null) {
            stmt.bindString(9, title_pin_yin);
        }
 
        Integer chatFlag = entity.getChatFlag();
        if (chatFlag != null) {
            stmt.bindLong(10, chatFlag);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(11, reserved);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeCatalog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String noticeImg = entity.getNoticeImg();
        if (noticeImg != null) {
            stmt.bindString(4, noticeImg);
        }
 
        String displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindString(5, displayOrder);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String app_code = entity.getApp_code();
        if (app_code != null) {
            stmt.bindString(7, app_code);
        }
 
        Integer btn_number = entity.getBtn_number();
        if (btn_number != null) {
            stmt.bindLong(8, btn_number);
        }
 
        String title_pin_yin = entity.getTitle_pin_yin();
        if (title_pin_yin != null) {
            stmt.bindString(9, title_pin_yin);
        }
 
        Integer chatFlag = entity.getChatFlag();
        if (chatFlag != null) {
            stmt.bindLong(10, chatFlag);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(11, reserved);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0. A NULL key gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoticeCatalog readEntity(Cursor cursor, int offset) {
        // Builds a new entity from positions offset to offset + 10 in Properties order. Each
        // isNull test keeps a SQL NULL as Java null instead of whatever getLong, getString or
        // getInt would return for it.
        NoticeCatalog entity = new NoticeCatalog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catalogId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // noticeImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // app_code
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // btn_number
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title_pin_yin
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // chatFlag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // reserved
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeCatalog entity, int offset) {
        // Refreshes an existing object in place with the same mapping as the constructor path, and
        // overwrites every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatalogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoticeImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayOrder(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApp_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBtn_number(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTitle_pin_yin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChatFlag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReserved(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(NoticeCatalog entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it makes getKey return it, so a later
        // update of the same object finds that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoticeCatalog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeCatalog entity) {
        // Unlike getKey, this dereferences the entity, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities may be updated and refreshed in
        // place, which the setter-based readEntity supports.
        return true;
    }

}
