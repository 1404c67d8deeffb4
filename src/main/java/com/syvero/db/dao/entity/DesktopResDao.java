/*
 * Maps DesktopRes objects to and from the desktop_res SQLite table for greenDAO's AbstractDao. One
 * fixed column order, 0 to 11, is shared by Properties, the CREATE TABLE text, the 1-based bind
 * indexes in bindValues and the cursor offsets in readEntity, so a column change must touch all
 * four. On insert the entity is written through bindValues, and when id was null SQLite picks the
 * row id, which updateKeyAfterInsert writes back into the entity. Reads go the other way, through
 * readKey and readEntity.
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
 * DAO for table "desktop_res".
 */
public class DesktopResDao extends AbstractDao<DesktopRes, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "desktop_res";

    /**
     * Properties of entity DesktopRes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position shared with bindValues and readEntity, and only Id is
         * flagged as primary key, mapped to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResId = new Property(1, String.class, "resId", false, "RES_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property LocalPath = new Property(4, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property ContextURL = new Property(5, String.class, "contextURL", false, "CONTEXT_URL");
        public final static Property ThumbnailURL = new Property(6, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
        public final static Property ResType = new Property(7, String.class, "resType", false, "RES_TYPE");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property IsCurrent = new Property(9, String.class, "isCurrent", false, "IS_CURRENT");
        public final static Property ShowType = new Property(10, String.class, "showType", false, "SHOW_TYPE");
        public final static Property IsDelete = new Property(11, String.class, "isDelete", false, "IS_DELETE");
    }


    public DesktopResDao(DaoConfig config) {
        super(config);
    }

    public DesktopResDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when the table already exists; with
        // false, a second call fails because the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and a NULL inserted there gets
        // a fresh id; all other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"desktop_res\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RES_ID\" TEXT," + // 1: resId
                "\"NAME\" TEXT," + // 2: name
                "\"TITLE\" TEXT," + // 3: title
                "\"LOCAL_PATH\" TEXT," + // 4: localPath
                "\"CONTEXT_URL\" TEXT," + // 5: contextURL
                "\"THUMBNAIL_URL\" TEXT," + // 6: thumbnailURL
                "\"RES_TYPE\" TEXT," + // 7: resType
                "\"STATUS\" TEXT," + // 8: status
                "\"IS_CURRENT\" TEXT," + // 9: isCurrent
                "\"SHOW_TYPE\" TEXT," + // 10: showType
                "\"IS_DELETE\" TEXT);"); // 11: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"desktop_res\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the prepared statement at fixed parameter positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DesktopRes entity) {
        // Statements are reused across entities and null fields are skipped rather than bound, so
        // clearing first is what turns a skipped field into NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The bind index is the Properties ordinal plus one, because SQLite parameters start at 1;
        // resId, ordinal 1, goes to index 2.
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(2, resId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(5, localPath);
        }
 
        String contextURL = entity.getContextURL();
        if (contextURL != null) {
            stmt.bindString(6, contextURL);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(7, thumbnailURL);
        }
 
        String resType = entity.getResType();
        if (resType != null) {
            stmt.bindString(8, resType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            stmt.bindString(10, isCurrent);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(11, showType);
        }
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(12, isDelete);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must be changed together or the two statement paths store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DesktopRes entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(2, resId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(5, localPath);
        }
 
        String contextURL = entity.getContextURL();
        if (contextURL != null) {
            stmt.bindString(6, contextURL);
        }
 
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(7, thumbnailURL);
        }
 
        String resType = entity.getResType();
        if (resType != null) {
            stmt.bindString(8, resType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            stmt.bindString(10, isCurrent);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(11, showType);
        }
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(12, isDelete);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL _id yields null rather than the 0 that getLong
        // would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DesktopRes readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so a query that puts other
        // columns first shifts every read; with offset 12, resId comes from column 13. The null
        // check on id keeps a NULL key as null instead of 0.
        DesktopRes entity = new DesktopRes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contextURL
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnailURL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isCurrent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // showType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isDelete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DesktopRes entity, int offset) {
        // Refills an existing object in place from the row, in the same column order as the
        // constructor path; every field is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContextURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnailURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCurrent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShowType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDelete(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(DesktopRes entity, long rowId) {
        // rowId is the id SQLite returned for the insert; for example, inserting with id null into
        // a table whose largest _id is 7 usually yields 8, which is stored here and returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DesktopRes entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DesktopRes entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null; an id of 0
        // still counts as having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao the entity can be modified in place, which the setters
        // used by updateKeyAfterInsert and the three-argument readEntity require.
        return true;
    }

}
