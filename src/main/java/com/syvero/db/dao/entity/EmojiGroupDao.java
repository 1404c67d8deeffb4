/*
 * Maps EmojiGroup objects to the emoji_group SQLite table for greenDAO's AbstractDao, keyed by the
 * String packId. createTable and dropTable issue the DDL. For writes, bindValues copies an
 * entity's nineteen fields into statement parameters 1..19. For reads, readKey and the two
 * readEntity methods copy cursor columns offset+0..offset+18 back into an entity. The column order
 * is shared by the Properties indexes, the CREATE TABLE list, the bind positions and the cursor
 * offsets, and all four must change together; nulls pass through in both directions.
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
 * DAO for table "emoji_group".
 */
public class EmojiGroupDao extends AbstractDao<EmojiGroup, String> {

    /**
     * Name of the mapped table. createTable and dropTable repeat it as a literal instead of
     * reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "emoji_group";

    /**
     * Properties of entity EmojiGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset used by readKey and readEntity. The true flag marks this
         * property as the primary key, matching PACK_ID in createTable.
         */
        public final static Property PackId = new Property(0, String.class, "packId", true, "PACK_ID");
        public final static Property PackName = new Property(1, String.class, "packName", false, "PACK_NAME");
        /**
         * Each Property pairs an ordinal with the Java field name and the column name. The ordinal
         * must equal the offset used for that field in readEntity; for example, PackPrice is index
         * 2 and is read at offset + 2.
         */
        public final static Property PackPrice = new Property(2, Float.class, "packPrice", false, "PACK_PRICE");
        public final static Property PackDesc = new Property(3, String.class, "packDesc", false, "PACK_DESC");
        public final static Property PackSlogan = new Property(4, String.class, "packSlogan", false, "PACK_SLOGAN");
        public final static Property PackType = new Property(5, Short.class, "packType", false, "PACK_TYPE");
        public final static Property PackStatus = new Property(6, Short.class, "packStatus", false, "PACK_STATUS");
        public final static Property Count = new Property(7, Short.class, "count", false, "COUNT");
        public final static Property Sort = new Property(8, Short.class, "sort", false, "SORT");
        public final static Property IsShow = new Property(9, Short.class, "isShow", false, "IS_SHOW");
        public final static Property PackIconId = new Property(10, String.class, "packIconId", false, "PACK_ICON_ID");
        public final static Property PackIconUrl = new Property(11, String.class, "packIconUrl", false, "PACK_ICON_URL");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property ZipId = new Property(13, String.class, "zipId", false, "ZIP_ID");
        public final static Property ZipUrl = new Property(14, String.class, "zipUrl", false, "ZIP_URL");
        /**
         * Column name keeps the IS_RECOMMAND spelling. Queries built from this Property and the
         * DDL both use it, so the two must be renamed together.
         */
        public final static Property IsRecommand = new Property(15, Short.class, "isRecommand", false, "IS_RECOMMAND");
        public final static Property Status = new Property(16, Short.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(18, String.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * Passes no session to the base class. The two-argument form below also hands a DaoSession to
     * it.
     */
    public EmojiGroupDao(DaoConfig config) {
        super(config);
    }

    public EmojiGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, the CREATE fails if the table already exists. Passing true makes a
        // repeated call do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the same order as the Properties indexes and the bind positions. Only
        // PACK_ID is NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"emoji_group\" (" + //
                "\"PACK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: packId
                "\"PACK_NAME\" TEXT," + // 1: packName
                "\"PACK_PRICE\" REAL," + // 2: packPrice
                "\"PACK_DESC\" TEXT," + // 3: packDesc
                "\"PACK_SLOGAN\" TEXT," + // 4: packSlogan
                "\"PACK_TYPE\" INTEGER," + // 5: packType
                "\"PACK_STATUS\" INTEGER," + // 6: packStatus
                "\"COUNT\" INTEGER," + // 7: count
                "\"SORT\" INTEGER," + // 8: sort
                "\"IS_SHOW\" INTEGER," + // 9: isShow
                "\"PACK_ICON_ID\" TEXT," + // 10: packIconId
                "\"PACK_ICON_URL\" TEXT," + // 11: packIconUrl
                "\"REMARK\" TEXT," + // 12: remark
                "\"ZIP_ID\" TEXT," + // 13: zipId
                "\"ZIP_URL\" TEXT," + // 14: zipUrl
                "\"IS_RECOMMAND\" INTEGER," + // 15: isRecommand
                "\"STATUS\" INTEGER," + // 16: status
                "\"CREATE_TIME\" TEXT," + // 17: createTime
                "\"UPDATE_TIME\" TEXT);"); // 18: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emoji_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiGroup entity) {
        // SQLite keeps bindings on a reused statement, and a null field below skips its bind.
        // Without clearing, the previous entity's value at that position would be written instead
        // of NULL.
        stmt.clearBindings();
 
        // Parameter positions are 1-based, so the field at Properties index n binds to position n
        // + 1; packId at index 0 binds to 1.
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(1, packId);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(2, packName);
        }
 
        Float packPrice = entity.getPackPrice();
        if (packPrice != null) {
            // The Float is unboxed and widened to double for bindDouble. For example, 0.99f is
            // stored as the double nearest that float, not as exactly 0.99.
            stmt.bindDouble(3, packPrice);
        }
 
        String packDesc = entity.getPackDesc();
        if (packDesc != null) {
            stmt.bindString(4, packDesc);
        }
 
        String packSlogan = entity.getPackSlogan();
        if (packSlogan != null) {
            stmt.bindString(5, packSlogan);
        }
 
        Short packType = entity.getPackType();
        if (packType != null) {
            // Short values are widened to long for bindLong, which changes no value.
            stmt.bindLong(6, packType);
        }
 
        Short packStatus = entity.getPackStatus();
        if (packStatus != null) {
            stmt.bindLong(7, packStatus);
        }
 
        Short count = entity.getCount();
        if (count != null) {
            stmt.bindLong(8, count);
        }
 
        Short sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(9, sort);
        }
 
        Short isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(10, isShow);
        }
 
        String packIconId = entity.getPackIconId();
        if (packIconId != null) {
            stmt.bindString(11, packIconId);
        }
 
        String packIconUrl = entity.getPackIconUrl();
        if (packIconUrl != null) {
            stmt.bindString(12, packIconUrl);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
 
        String zipId = entity.getZipId();
        if (zipId != null) {
            stmt.bindString(14, zipId);
        }
 
        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            stmt.bindString(15, zipUrl);
        }
 
        Short isRecommand = entity.getIsRecommand();
        if (isRecommand != null) {
            stmt.bindLong(16, isRecommand);
        }
 
        Short status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(19, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiGroup entity) {
        stmt.clearBindings();
 
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(1, packId);
        }
 
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(2, packName);
        }
 
        Float packPrice = entity.getPackPrice();
        if (packPrice != null) {
            stmt.bindDouble(3, packPrice);
        }
 
        String packDesc = entity.getPackDesc();
        if (packDesc != null) {
            stmt.bindString(4, packDesc);
        }
 
        String packSlogan = entity.getPackSlogan();
        if (packSlogan != null) {
            stmt.bindString(5, packSlogan);
        }
 
        Short packType = entity.getPackType();
        if (packType != null) {
            stmt.bindLong(6, packType);
        }
 
        Short packStatus = entity.getPackStatus();
        if (packStatus != null) {
            stmt.bindLong(7, packStatus);
        }
 
        Short count = entity.getCount();
        if (count != null) {
            stmt.bindLong(8, count);
        }
 
        Short sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(9, sort);
        }
 
        Short isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(10, isShow);
        }
 
        String packIconId = entity.getPackIconId();
        if (packIconId != null) {
            stmt.bindString(11, packIconId);
        }
 
        String packIconUrl = entity.getPackIconUrl();
        if (packIconUrl != null) {
            stmt.bindString(12, packIconUrl);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
 
        String zipId = entity.getZipId();
        if (zipId != null) {
            stmt.bindString(14, zipId);
        }
 
        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            stmt.bindString(15, zipUrl);
        }
 
        Short isRecommand = entity.getIsRecommand();
        if (isRecommand != null) {
            stmt.bindLong(16, isRecommand);
        }
 
        Short status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(19, updateTime);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor row, and the key is always
     * at offset + 0. A NULL key column yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EmojiGroup readEntity(Cursor cursor, int offset) {
        // Arguments reach the constructor positionally, so each offset must match that parameter's
        // place; with offset 3, packPrice comes from cursor column 5. Each column is tested with
        // isNull first because getFloat, getShort and the other getters return primitives and
        // cannot yield null.
        EmojiGroup entity = new EmojiGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packName
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // packPrice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packDesc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packSlogan
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5), // packType
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6), // packStatus
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7), // count
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8), // sort
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9), // isShow
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // packIconId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // packIconUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // zipId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // zipUrl
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15), // isRecommand
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiGroup entity, int offset) {
        entity.setPackId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPackName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackPrice(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setPackDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackSlogan(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackType(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5));
        entity.setPackStatus(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6));
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7));
        entity.setSort(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8));
        entity.setIsShow(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9));
        entity.setPackIconId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPackIconUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setZipId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setZipUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsRecommand(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /**
     * The key is the caller-supplied packId, not the SQLite rowId. The rowId is ignored, and the
     * entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(EmojiGroup entity, long rowId) {
        return entity.getPackId();
    }

    /**
     * Returns null both for a null entity and for an entity whose packId is unset.
     */
    @Override
    public String getKey(EmojiGroup entity) {
        if(entity != null) {
            return entity.getPackId();
        } else {
            return null;
        }
    }

    /**
     * True only when packId is set. The value is not checked against the table, so the row need
     * not exist yet.
     */
    @Override
    public boolean hasKey(EmojiGroup entity) {
        return entity.getPackId() != null;
    }

    /**
     * The base class reads this flag; true marks EmojiGroup objects as supporting its update path.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
