/*
 * Maps CardInfo to the card_info table, whose 19 text columns are keyed by the feed id string. The
 * static createTable and dropTable are run by the master classes through reflection, bindValues
 * copies each getter into a statement, and readKey and the two readEntity methods copy a cursor
 * row back. All of these share one column order: Property ordinal n is cursor column offset + n
 * and bind index n + 1. Adding or moving a column therefore means changing Properties, the CREATE
 * statement, both bindValues and both readEntity methods together.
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
 * DAO for table "card_info".
 */
public class CardInfoDao extends AbstractDao<CardInfo, String> {

    /**
     * Matches the literal name quoted in createTable and dropTable, which do not use this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "card_info";

    /**
     * Properties of entity CardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FeedId is the only key property (the true flag), and every property, the key included,
         * is stored as a String.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        /**
         * createTime is kept as text as well; this DAO converts no value to a date.
         */
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CardNumber = new Property(2, String.class, "cardNumber", false, "CARD_NUMBER");
        public final static Property BackgroundId = new Property(3, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property VCard = new Property(4, String.class, "vCard", false, "V_CARD");
        public final static Property CardVersion = new Property(5, String.class, "cardVersion", false, "CARD_VERSION");
        public final static Property JoinMethod = new Property(6, String.class, "joinMethod", false, "JOIN_METHOD");
        public final static Property RegisteredApps = new Property(7, String.class, "registeredApps", false, "REGISTERED_APPS");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property CardResult = new Property(9, String.class, "cardResult", false, "CARD_RESULT");
        public final static Property ToonAppList = new Property(10, String.class, "toonAppList", false, "TOON_APP_LIST");
        public final static Property CardLevel = new Property(11, String.class, "cardLevel", false, "CARD_LEVEL");
        public final static Property TrendsStatus = new Property(12, String.class, "trendsStatus", false, "TRENDS_STATUS");
        public final static Property StaffEntity = new Property(13, String.class, "staffEntity", false, "STAFF_ENTITY");
        public final static Property OrgEntity = new Property(14, String.class, "orgEntity", false, "ORG_ENTITY");
        /**
         * Data7 to Data10 are plain text columns like the others; nothing in this DAO reads any
         * meaning into them.
         */
        public final static Property Data7 = new Property(15, String.class, "data7", false, "DATA7");
        public final static Property Data8 = new Property(16, String.class, "data8", false, "DATA8");
        public final static Property Data9 = new Property(17, String.class, "data9", false, "DATA9");
        /**
         * The last ordinal is 18, so the table has 19 columns, matching the 19 bind indices.
         */
        public final static Property Data10 = new Property(18, String.class, "data10", false, "DATA10");
    }


    /**
     * Without a DaoSession; both constructors only pass the config on to AbstractDao.
     */
    public CardInfoDao(DaoConfig config) {
        super(config);
    }

    public CardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating the table again does not fail when it
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FEED_ID is a TEXT key, not INTEGER, so it is not the rowid and SQLite never fills it in;
        // it must be set before insert, and NOT NULL rejects a row without it.
        db.execSQL("CREATE TABLE " + constraint + "\"card_info\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: feedId
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"CARD_NUMBER\" TEXT," + // 2: cardNumber
                "\"BACKGROUND_ID\" TEXT," + // 3: backgroundId
                "\"V_CARD\" TEXT," + // 4: vCard
                "\"CARD_VERSION\" TEXT," + // 5: cardVersion
                "\"JOIN_METHOD\" TEXT," + // 6: joinMethod
                "\"REGISTERED_APPS\" TEXT," + // 7: registeredApps
                "\"LOCATION\" TEXT," + // 8: location
                "\"CARD_RESULT\" TEXT," + // 9: cardResult
                "\"TOON_APP_LIST\" TEXT," + // 10: toonAppList
                "\"CARD_LEVEL\" TEXT," + // 11: cardLevel
                "\"TRENDS_STATUS\" TEXT," + // 12: trendsStatus
                "\"STAFF_ENTITY\" TEXT," + // 13: staffEntity
                "\"ORG_ENTITY\" TEXT," + // 14: orgEntity
                "\"DATA7\" TEXT," + // 15: data7
                "\"DATA8\" TEXT," + // 16: data8
                "\"DATA9\" TEXT," + // 17: data9
                "\"DATA10\" TEXT);"); // 18: data10
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the whole table with its rows; with ifExists false a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"card_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardInfo entity) {
        // Resetting first makes every null field below, which is skipped, end up as NULL instead
        // of the previous entity's value.
        stmt.clearBindings();
 
        // Index 1 is FEED_ID; a null feedId stays NULL, and the insert then fails on the NOT NULL
        // constraint.
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        String cardNumber = entity.getCardNumber();
        if (cardNumber != null) {
            stmt.bindString(3, cardNumber);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
 
        // The getter is getVCard with a capital V, matching setVCard in readEntity, and the column
        // is V_CARD.
        String vCard = entity.getVCard();
        if (vCard != null) {
            stmt.bindString(5, vCard);
        }
 
        // Ordinal 5 binds at index 6, the same +1 shift used for every column; for example,
        // data10, with ordinal 18, binds at 19.
        String cardVersion = entity.getCardVersion();
        if (cardVersion != null) {
            stmt.bindString(6, cardVersion);
        }
 
        String joinMethod = entity.getJoinMethod();
        if (joinMethod != null) {
            stmt.bindString(7, joinMethod);
        }
 
        String registeredApps = entity.getRegisteredApps();
        if (registeredApps != null) {
            stmt.bindString(8, registeredApps);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        // cardResult, toonAppList, staffEntity and orgEntity are bound as plain strings; nothing
        // here parses their contents.
        String cardResult = entity.getCardResult();
        if (cardResult != null) {
            stmt.bindString(10, cardResult);
        }
 
        String toonAppList = entity.getToonAppList();
        if (toonAppList != null) {
            stmt.bindString(11, toonAppList);
        }
 
        String cardLevel = entity.getCardLevel();
        if (cardLevel != null) {
            stmt.bindString(12, cardLevel);
        }
 
        String trendsStatus = entity.getTrendsStatus();
        if (trendsStatus != null) {
            stmt.bindString(13, trendsStatus);
        }
 
        String staffEntity = entity.getStaffEntity();
        if (staffEntity != null) {
            stmt.bindString(14, staffEntity);
        }
 
        String orgEntity = entity.getOrgEntity();
        if (orgEntity != null) {
            stmt.bindString(15, orgEntity);
        }
 
        // Data7 to Data10 follow orgEntity at ordinals 15 to 18, hence bind indices 16 to 19.
        String data7 = entity.getData7();
        if (data7 != null) {
            stmt.bindString(16, data7);
        }
 
        String data8 = entity.getData8();
        if (data8 != null) {
            stmt.bindString(17, data8);
        }
 
        String data9 = entity.getData9();
        if (data9 != null) {
            stmt.bindString(18, data9);
        }
 
        // This is the last column; 19 is the highest index the statement has, one per column.
        String data10 = entity.getData10();
        if (data10 != null) {
            stmt.bindString(19, data10);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardInfo entity) {
        // Same mapping as the DatabaseStatement overload, for statements passed as the platform
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
 
        // Same index 1 for FEED_ID as above; if this overload bound differently, rows would be
        // written with shifted columns.
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        String cardNumber = entity.getCardNumber();
        if (cardNumber != null) {
            stmt.bindString(3, cardNumber);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
 
        String vCard = entity.getVCard();
        if (vCard != null) {
            stmt.bindString(5, vCard);
        }
 
        String cardVersion = entity.getCardVersion();
        if (cardVersion != null) {
            stmt.bindString(6, cardVersion);
        }
 
        String joinMethod = entity.getJoinMethod();
        if (joinMethod != null) {
            stmt.bindString(7, joinMethod);
        }
 
        String registeredApps = entity.getRegisteredApps();
        if (registeredApps != null) {
            stmt.bindString(8, registeredApps);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String cardResult = entity.getCardResult();
        if (cardResult != null) {
            stmt.bindString(10, cardResult);
        }
 
        String toonAppList = entity.getToonAppList();
        if (toonAppList != null) {
            stmt.bindString(11, toonAppList);
        }
 
        String cardLevel = entity.getCardLevel();
        if (cardLevel != null) {
            stmt.bindString(12, cardLevel);
        }
 
        String trendsStatus = entity.getTrendsStatus();
        if (trendsStatus != null) {
            stmt.bindString(13, trendsStatus);
        }
 
        String staffEntity = entity.getStaffEntity();
        if (staffEntity != null) {
            stmt.bindString(14, staffEntity);
        }
 
        String orgEntity = entity.getOrgEntity();
        if (orgEntity != null) {
            stmt.bindString(15, orgEntity);
        }
 
        // This overload repeats indices 16 to 19 for Data7 to Data10 exactly.
        String data7 = entity.getData7();
        if (data7 != null) {
            stmt.bindString(16, data7);
        }
 
        String data8 = entity.getData8();
        if (data8 != null) {
            stmt.bindString(17, data8);
        }
 
        String data9 = entity.getData9();
        if (data9 != null) {
            stmt.bindString(18, data9);
        }
 
        String data10 = entity.getData10();
        if (data10 != null) {
            stmt.bindString(19, data10);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, and offset is where that block begins
        // in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CardInfo readEntity(Cursor cursor, int offset) {
        // Each column goes through isNull first, which maps a stored NULL to null; the constructor
        // arguments follow ordinals 0 to 18 in order.
        CardInfo entity = new CardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backgroundId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vCard
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cardVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // joinMethod
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // registeredApps
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // location
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cardResult
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toonAppList
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cardLevel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // trendsStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // staffEntity
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // orgEntity
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // data7
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // data8
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // data9
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // data10
        );
        // The entity holds the values read out of the cursor, and nothing ties it back to the
        // cursor after this.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardInfo entity, int offset) {
        // Fills an existing entity in place instead of creating one, using the same column order
        // as the constructor form.
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackgroundId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVCard(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJoinMethod(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegisteredApps(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCardResult(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToonAppList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCardLevel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTrendsStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStaffEntity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrgEntity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setData7(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setData8(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setData9(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Every field is overwritten, nulls included, so values set on the entity before this call
        // are replaced.
        entity.setData10(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    @Override
    protected final String updateKeyAfterInsert(CardInfo entity, long rowId) {
        // The rowid is ignored: the key is the feedId the entity already had, because a text key
        // is not the rowid.
        return entity.getFeedId();
    }

    @Override
    public String getKey(CardInfo entity) {
        if(entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardInfo entity) {
        // True as soon as feedId is set, whether or not the row exists yet; this method does not
        // accept a null entity.
        return entity.getFeedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update and refresh calls for CardInfo rows.
        return true;
    }

}
