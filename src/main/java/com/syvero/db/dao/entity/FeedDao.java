/*
 * Maps Feed objects to rows of the "feed" table, which has thirteen TEXT columns keyed by the text
 * FEED_ID. Writes go through the two bindValues methods, which copy each non-null getter into
 * statement slot ordinal+1. Reads go through readKey and the two readEntity methods, which take
 * cursor column offset+ordinal. Properties, the CREATE TABLE column list, the bind slots and the
 * cursor indexes share one order, so adding or moving a column means changing all of them
 * together. The key is a caller-supplied string, not the SQLite row id, so inserts never generate
 * a key.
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
 * DAO for table "feed".
 */
public class FeedDao extends AbstractDao<Feed, String> {

    /**
     * createTable and dropTable write the name "feed" into their SQL themselves rather than
     * reading this constant, so a rename must change all three strings.
     */
    public static final String TABLENAME = "feed";

    /**
     * Properties of entity Feed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it is the cursor index relative to offset
         * and one less than the bind slot. The true flag marks FEED_ID as the primary key.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property AvatarId = new Property(3, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property TitlePinYin = new Property(5, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
        public final static Property Tag = new Property(6, String.class, "tag", false, "TAG");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property ComId = new Property(9, String.class, "comId", false, "COM_ID");
        public final static Property ExchangeMode = new Property(10, String.class, "exchangeMode", false, "EXCHANGE_MODE");
        public final static Property ServiceLevel = new Property(11, String.class, "serviceLevel", false, "SERVICE_LEVEL");
        public final static Property SocialLevel = new Property(12, String.class, "socialLevel", false, "SOCIAL_LEVEL");
    }


    public FeedDao(DaoConfig config) {
        super(config);
    }

    public FeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this against an existing table does nothing. With false,
        // the same call is an SQL error from execSQL. An existing table is never altered to match
        // the column list below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FEED_ID is TEXT PRIMARY KEY NOT NULL, so it is not an alias of the row id. A Feed
        // inserted with a null feedId leaves slot 1 NULL and the insert fails on the NOT NULL
        // constraint instead of getting a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"feed\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: feedId
                "\"TITLE\" TEXT," + // 1: title
                "\"SUBTITLE\" TEXT," + // 2: subtitle
                "\"AVATAR_ID\" TEXT," + // 3: avatarId
                "\"USER_ID\" TEXT," + // 4: userId
                "\"TITLE_PIN_YIN\" TEXT," + // 5: titlePinYin
                "\"TAG\" TEXT," + // 6: tag
                "\"SEX\" TEXT," + // 7: sex
                "\"BIRTHDAY\" TEXT," + // 8: birthday
                "\"COM_ID\" TEXT," + // 9: comId
                "\"EXCHANGE_MODE\" TEXT," + // 10: exchangeMode
                "\"SERVICE_LEVEL\" TEXT," + // 11: serviceLevel
                "\"SOCIAL_LEVEL\" TEXT);"); // 12: socialLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL; with true it is
        // skipped. Either way, all stored feed rows are gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"feed\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement for one Feed, using slot = property ordinal + 1.
     * For example, title (ordinal 1) goes to slot 2 and socialLevel (ordinal 12) goes to slot 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
        // Clearing sets every slot back to NULL. Without it, a reused statement would keep the
        // previous entity's value in the slot of any field skipped below for being null.
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(4, avatarId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(6, titlePinYin);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(7, tag);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(10, comId);
        }
 
        String exchangeMode = entity.getExchangeMode();
        if (exchangeMode != null) {
            stmt.bindString(11, exchangeMode);
        }
 
        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(12, serviceLevel);
        }
 
        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(13, socialLevel);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement. The two overloads must stay identical, or
     * rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(4, avatarId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String titlePinYin = entity.getTitlePinYin();
        if (titlePinYin != null) {
            stmt.bindString(6, titlePinYin);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(7, tag);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String comId = entity.getComId();
        if (comId != null) {
            stmt.bindString(10, comId);
        }
 
        String exchangeMode = entity.getExchangeMode();
        if (exchangeMode != null) {
            stmt.bindString(11, exchangeMode);
        }
 
        String serviceLevel = entity.getServiceLevel();
        if (serviceLevel != null) {
            stmt.bindString(12, serviceLevel);
        }
 
        String socialLevel = entity.getSocialLevel();
        if (socialLevel != null) {
            stmt.bindString(13, socialLevel);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row: 0 for a plain query, higher
     * when other columns come first. FEED_ID is the first column of that block, and a SQL NULL key
     * comes back as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new Feed from thirteen consecutive columns starting at offset; with offset 2,
     * feedId comes from column 2 and socialLevel from column 14. The constructor arguments are
     * positional, so their order has to match the Feed constructor's parameters.
     */
    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        Feed entity = new Feed( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // titlePinYin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // comId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // exchangeMode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serviceLevel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // socialLevel
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing Feed, including feedId, so no stale value survives a
     * refresh. A NULL column sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitlePinYin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExchangeMode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServiceLevel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSocialLevel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /**
     * Returns the entity's own feedId and ignores rowId, since with a TEXT primary key the row id
     * is not the key and nothing is written back.
     */
    @Override
    protected final String updateKeyAfterInsert(Feed entity, long rowId) {
        return entity.getFeedId();
    }

    /**
     * Returns null for a null entity instead of throwing, unlike hasKey below.
     */
    @Override
    public String getKey(Feed entity) {
        if(entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws NullPointerException. A Feed whose
     * feedId is null counts as having no key.
     */
    @Override
    public boolean hasKey(Feed entity) {
        return entity.getFeedId() != null;
    }

    /**
     * Returning true lets AbstractDao pass inserted entities to updateKeyAfterInsert; for Feed
     * that call leaves the entity unchanged.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
