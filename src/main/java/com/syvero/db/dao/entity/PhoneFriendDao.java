/*
 * Maps PhoneFriend objects to the phone_friend table for greenDAO, using fifteen columns from _id
 * to SFPIN_YIN. Writes go from the entity's getters through bindValues into parameters 1 to 15.
 * Reads go from cursor positions offset + 0 to offset + 14 into the fifteen-argument constructor
 * or the setters. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the
 * cursor positions share one numbering, so any column change must be made in all of them at once.
 * A null id lets SQLite pick the row id, which updateKeyAfterInsert then copies back.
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
 * DAO for table "phone_friend".
 */
public class PhoneFriendDao extends AbstractDao<PhoneFriend, Long> {

    public static final String TABLENAME = "phone_friend";

    /**
     * Properties of entity PhoneFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key on "_id", the column that readKey reads at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property MobilePhone = new Property(2, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property FriendUserId = new Property(3, String.class, "friendUserId", false, "FRIEND_USER_ID");
        /**
         * STATUS and INITIAL_INT are the only INTEGER columns besides the key; they are held as
         * Integer so that a NULL survives the round trip.
         */
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Portrait = new Property(6, String.class, "portrait", false, "PORTRAIT");
        public final static Property FriendFeedId = new Property(7, String.class, "friendFeedId", false, "FRIEND_FEED_ID");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
        public final static Property Biz1 = new Property(9, String.class, "biz1", false, "BIZ1");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
        public final static Property Shortpinyin = new Property(11, String.class, "shortpinyin", false, "SHORTPINYIN");
        public final static Property Initial = new Property(12, String.class, "initial", false, "INITIAL");
        public final static Property InitialInt = new Property(13, Integer.class, "initialInt", false, "INITIAL_INT");
        /**
         * The column is spelled SFPIN_YIN while the property is SFPinYin. Raw SQL has to use the
         * column spelling, which createTable also uses.
         */
        public final static Property SFPinYin = new Property(14, String.class, "SFPinYin", false, "SFPIN_YIN");
    }


    /**
     * Passes only the config to the base class; the other constructor also hands over the
     * DaoSession.
     */
    public PhoneFriendDao(DaoConfig config) {
        super(config);
    }

    public PhoneFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when phone_friend already exists makes execSQL
        // fail; true turns a repeat call into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VERSION is TEXT, so comparisons on it are string comparisons: "10" sorts before "9".
        db.execSQL("CREATE TABLE " + constraint + "\"phone_friend\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTACT_ID\" TEXT," + // 1: contactId
                "\"MOBILE_PHONE\" TEXT," + // 2: mobilePhone
                "\"FRIEND_USER_ID\" TEXT," + // 3: friendUserId
                "\"STATUS\" INTEGER," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"PORTRAIT\" TEXT," + // 6: portrait
                "\"FRIEND_FEED_ID\" TEXT," + // 7: friendFeedId
                "\"PINYIN\" TEXT," + // 8: pinyin
                "\"BIZ1\" TEXT," + // 9: biz1
                "\"VERSION\" TEXT," + // 10: version
                "\"SHORTPINYIN\" TEXT," + // 11: shortpinyin
                "\"INITIAL\" TEXT," + // 12: initial
                "\"INITIAL_INT\" INTEGER," + // 13: initialInt
                "\"SFPIN_YIN\" TEXT);"); // 14: SFPinYin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false builds DROP TABLE "phone_friend", which fails if the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"phone_friend\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneFriend entity) {
        // Clearing first matters because null fields are skipped below. An unbound parameter is
        // written as NULL, where a value bound for an earlier entity would otherwise be reused.
        stmt.clearBindings();
 
        // Each field binds at its ordinal plus one, so id goes to 1 and SFPinYin to 15. A null id
        // is left unbound so that SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(3, mobilePhone);
        }
 
        String friendUserId = entity.getFriendUserId();
        if (friendUserId != null) {
            stmt.bindString(4, friendUserId);
        }
 
        // The Integer status is widened to long for bindLong, because SQLite binds integers as
        // 64-bit values; readEntity narrows it back with getInt.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(8, friendFeedId);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }
 
        String biz1 = entity.getBiz1();
        if (biz1 != null) {
            stmt.bindString(10, biz1);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
 
        String shortpinyin = entity.getShortpinyin();
        if (shortpinyin != null) {
            stmt.bindString(12, shortpinyin);
        }
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(13, initial);
        }
 
        // Widened the same way as status; initialInt is read back with getInt at offset + 13.
        Integer initialInt = entity.getInitialInt();
        if (initialInt != null) {
            stmt.bindLong(14, initialInt);
        }
 
        String SFPinYin = entity.getSFPinYin();
        if (SFPinYin != null) {
            stmt.bindString(15, SFPinYin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneFriend entity) {
        // Identical mapping for Android's SQLiteStatement; the two overloads must keep the same
        // fifteen indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(3, mobilePhone);
        }
 
        String friendUserId = entity.getFriendUserId();
        if (friendUserId != null) {
            stmt.bindString(4, friendUserId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String friendFeedId = entity.getFriendFeedId();
        if (friendFeedId != null) {
            stmt.bindString(8, friendFeedId);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }
 
        String biz1 = entity.getBiz1();
        if (biz1 != null) {
            stmt.bindString(10, biz1);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
 
        String shortpinyin = entity.getShortpinyin();
        if (shortpinyin != null) {
            stmt.bindString(12, shortpinyin);
        }
 
        String initial = entity.getInitial();
        if (initial != null) {
            stmt.bindString(13, initial);
        }
 
        Integer initialInt = entity.getInitialInt();
        if (initialInt != null) {
            stmt.bindLong(14, initialInt);
        }
 
        String SFPinYin = entity.getSFPinYin();
        if (SFPinYin != null) {
            stmt.bindString(15, SFPinYin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0. A NULL key gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneFriend readEntity(Cursor cursor, int offset) {
        // Builds the entity from positions offset through offset + 14 in Properties order. Each
        // isNull test keeps a SQL NULL as Java null rather than whatever getString, getLong or
        // getInt would return.
        PhoneFriend entity = new PhoneFriend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobilePhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friendUserId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // portrait
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // friendFeedId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pinyin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // biz1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shortpinyin
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // initial
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // initialInt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // SFPinYin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneFriend entity, int offset) {
        // Fills an existing object with the same mapping as the constructor path, overwriting
        // every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobilePhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriendUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPortrait(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFriendFeedId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBiz1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShortpinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInitial(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInitialInt(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSFPinYin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(PhoneFriend entity, long rowId) {
        // Stores the row id SQLite assigned, so getKey returns it and later updates or deletes of
        // this object reach the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneFriend entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneFriend entity) {
        // Dereferences the entity, so null is not allowed here. False means no id has been set, as
        // before a first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat these entities as updatable and refresh them
        // through the setter-based readEntity.
        return true;
    }

}
