/*
 * Maps AuthCardInfo objects to rows of one SQLite table through greenDAO's AbstractDao: inserts
 * and updates go through bindValues, reads go through readEntity, and the key methods let the base
 * class track identity. Column position is the shared contract: Properties ordinal n, CREATE TABLE
 * column n, cursor offset + n and statement parameter n + 1 all refer to the same field. A new
 * field must therefore be added at the same position in all of these places. A null id leaves the
 * key to SQLite, and updateKeyAfterInsert writes it back.
 */
package com.syvero.toonauth.authentication.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "auth_card_info".
 */
public class AuthCardInfoDao extends AbstractDao<AuthCardInfo, Long> {

    /**
     * Table name for the base class; createTable and dropTable spell the name out in their own
     * SQL, so a rename must change all three.
     */
    public static final String TABLENAME = "auth_card_info";

    /**
     * Properties of entity AuthCardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with pk true marks _id as the key. Ordinals must equal the column positions in
         * createTable and the offsets read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property CardId = new Property(3, String.class, "cardId", false, "CARD_ID");
        public final static Property CardName = new Property(4, String.class, "cardName", false, "CARD_NAME");
        public final static Property CardNo = new Property(5, String.class, "cardNo", false, "CARD_NO");
        public final static Property ToonNo = new Property(6, String.class, "toonNo", false, "TOON_NO");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property BkgImg = new Property(8, String.class, "bkgImg", false, "BKG_IMG");
        public final static Property Sex = new Property(9, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public final static Property BirdayVal = new Property(11, String.class, "birdayVal", false, "BIRDAY_VAL");
        public final static Property Integral = new Property(12, String.class, "integral", false, "INTEGRAL");
        public final static Property UseStatus = new Property(13, String.class, "useStatus", false, "USE_STATUS");
        public final static Property IsDel = new Property(14, String.class, "isDel", false, "IS_DEL");
        public final static Property PanelType = new Property(15, String.class, "panelType", false, "PANEL_TYPE");
        public final static Property CreateTime = new Property(16, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Last column, ordinal 17, so the table has 18 columns and bind indexes run from 1 to 18.
         */
        public final static Property UpdateTime = new Property(17, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public AuthCardInfoDao(DaoConfig config) {
        super(config);
    }

    public AuthCardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting a NULL
        // id lets SQLite pick the next integer key. Every other column is TEXT without NOT NULL,
        // so any field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"auth_card_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"CARD_ID\" TEXT," + // 3: cardId
                "\"CARD_NAME\" TEXT," + // 4: cardName
                "\"CARD_NO\" TEXT," + // 5: cardNo
                "\"TOON_NO\" TEXT," + // 6: toonNo
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"BKG_IMG\" TEXT," + // 8: bkgImg
                "\"SEX\" TEXT," + // 9: sex
                "\"BIRTHDAY\" TEXT," + // 10: birthday
                "\"BIRDAY_VAL\" TEXT," + // 11: birdayVal
                "\"INTEGRAL\" TEXT," + // 12: integral
                "\"USE_STATUS\" TEXT," + // 13: useStatus
                "\"IS_DEL\" TEXT," + // 14: isDel
                "\"PANEL_TYPE\" TEXT," + // 15: panelType
                "\"CREATE_TIME\" TEXT," + // 16: createTime
                "\"UPDATE_TIME\" TEXT);"); // 17: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true it is a
        // no-op. Either way all stored cards are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auth_card_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthCardInfo entity) {
        // Statements may be reused between entities, so bindings left from the previous entity
        // must be cleared first. Without this, a null field here would keep the previous entity's
        // value instead of binding NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so the field with ordinal n binds at index n + 1, and
        // id binds at 1.
        Long id = entity.getId();
        // A null id is left unbound, becomes NULL, and lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        // Every String field follows the same rule: a null is skipped and is stored as SQL NULL,
        // not as an empty string.
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(4, cardId);
        }
 
        String cardName = entity.getCardName();
        if (cardName != null) {
            stmt.bindString(5, cardName);
        }
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(6, cardNo);
        }
 
        String toonNo = entity.getToonNo();
        if (toonNo != null) {
            stmt.bindString(7, toonNo);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String bkgImg = entity.getBkgImg();
        if (bkgImg != null) {
            stmt.bindString(9, bkgImg);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
 
        String birdayVal = entity.getBirdayVal();
        if (birdayVal != null) {
            stmt.bindString(12, birdayVal);
        }
 
        String integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindString(13, integral);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(14, useStatus);
        }
 
        String isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindString(15, isDel);
        }
 
        String panelType = entity.getPanelType();
        if (panelType != null) {
            stmt.bindString(16, panelType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(17, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(18, updateTime);
        }
    }

    /**
     * Twin of the DatabaseStatement version for the platform SQLiteStatement. Both must keep
     * identical indexes and null handling, or rows written by one path would differ from rows
     * written by the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthCardInfo entity) {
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
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(4, cardId);
        }
 
        String cardName = entity.getCardName();
        if (cardName != null) {
            stmt.bindString(5, cardName);
        }
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(6, cardNo);
        }
 
        String toonNo = entity.getToonNo();
        if (toonNo != null) {
            stmt.bindString(7, toonNo);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String bkgImg = entity.getBkgImg();
        if (bkgImg != null) {
            stmt.bindString(9, bkgImg);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
 
        String birdayVal = entity.getBirdayVal();
        if (birdayVal != null) {
            stmt.bindString(12, birdayVal);
        }
 
        String integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindString(13, integral);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(14, useStatus);
        }
 
        String isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindString(15, isDel);
        }
 
        String panelType = entity.getPanelType();
        if (panelType != null) {
            stmt.bindString(16, panelType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(17, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(18, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset; a NULL _id becomes null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AuthCardInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 18 columns starting at offset, so it also works when this
        // table's columns do not start at cursor index 0. Each isNull check keeps SQL NULL as Java
        // null instead of the value getLong or getString would give for NULL.
        AuthCardInfo entity = new AuthCardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cardId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cardName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cardNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toonNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bkgImg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birdayVal
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // integral
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // useStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isDel
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // panelType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AuthCardInfo entity, int offset) {
        // Refills an existing object in place, overwriting every field including id. It must read
        // the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCardName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToonNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBkgImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirdayVal(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIntegral(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUseStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsDel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPanelType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpdateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    @Override
    protected final Long updateKeyAfterInsert(AuthCardInfo entity, long rowId) {
        // Receives the new row id after an insert, which equals _id for this table because _id
        // aliases rowid. The entity gains its key, and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AuthCardInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuthCardInfo entity) {
        // Checks only the field, without querying the table; the entity must be non-null here,
        // unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updating stored rows through the base class's update methods.
        return true;
    }

}
