/*
 * Maps FriendContact objects to the 26-column "friend_contact" table keyed by the integer _id. The
 * two bindValues methods write each non-null getter into slot ordinal+1: strings with bindString,
 * and every Integer, Short and Long with bindLong. readKey and the two readEntity methods read
 * column offset+ordinal back with the getter matching each field type. Properties, the CREATE
 * TABLE columns, the bind slots and the cursor indexes share one order, so a new column must be
 * added to all of them. Because _id is the row id, an insert with a null id gets a generated key,
 * which updateKeyAfterInsert copies back.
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
 * DAO for table "friend_contact".
 */
public class FriendContactDao extends AbstractDao<FriendContact, Long> {

    /**
     * createTable and dropTable spell the table name out themselves, so renaming the table means
     * changing all three strings.
     */
    public static final String TABLENAME = "friend_contact";

    /**
     * Properties of entity FriendContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the cursor index relative to offset and one less than the bind
         * slot. Only _id carries the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property MyCardName = new Property(3, String.class, "myCardName", false, "MY_CARD_NAME");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property RemarkName = new Property(5, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property VipStatus = new Property(6, String.class, "vipStatus", false, "VIP_STATUS");
        public final static Property BlackStatus = new Property(7, String.class, "blackStatus", false, "BLACK_STATUS");
        public final static Property Topic = new Property(8, String.class, "topic", false, "TOPIC");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property TagId = new Property(10, String.class, "tagId", false, "TAG_ID");
        public final static Property IncreasedTime = new Property(11, String.class, "increasedTime", false, "INCREASED_TIME");
        public final static Property ContactTime = new Property(12, String.class, "contactTime", false, "CONTACT_TIME");
        /**
         * From here through ordinal 18, and again at 20 and 25, the fields are Integer, Short or
         * Long and their columns are INTEGER. The Java type only decides which getter reads the
         * value back.
         */
        public final static Property AccessTimes = new Property(13, Integer.class, "accessTimes", false, "ACCESS_TIMES");
        public final static Property FriendUserId = new Property(14, Integer.class, "FriendUserId", false, "FRIEND_USER_ID");
        public final static Property IsVip = new Property(15, Short.class, "isVip", false, "IS_VIP");
        public final static Property ShowStatus = new Property(16, Short.class, "showStatus", false, "SHOW_STATUS");
        public final static Property ReadedNum = new Property(17, Long.class, "readedNum", false, "READED_NUM");
        public final static Property UnReadNum = new Property(18, Short.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property KeyId = new Property(19, String.class, "keyId", false, "KEY_ID");
        public final static Property Reserved = new Property(20, Integer.class, "reserved", false, "RESERVED");
        public final static Property SFTitlePinYin = new Property(21, String.class, "SFTitlePinYin", false, "SFTITLE_PIN_YIN");
        public final static Property TitleShortPY = new Property(22, String.class, "titleShortPY", false, "TITLE_SHORT_PY");
        public final static Property SFRenamePinYin = new Property(23, String.class, "SFRenamePinYin", false, "SFRENAME_PIN_YIN");
        public final static Property RenameShortPY = new Property(24, String.class, "renameShortPY", false, "RENAME_SHORT_PY");
        public final static Property VipUpdateTime = new Property(25, Long.class, "vipUpdateTime", false, "VIP_UPDATE_TIME");
    }


    public FriendContactDao(DaoConfig config) {
        super(config);
    }

    public FriendContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation a no-op when the table already exists; false makes that
        // case an SQL error. An existing table is never altered to match this column list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY without NOT NULL is the row id, so a NULL in slot 1 asks SQLite
        // to assign the next id. Every other column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"friend_contact\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_ID\" TEXT," + // 1: feedId
                "\"MY_FEED_ID\" TEXT," + // 2: myFeedId
                "\"MY_CARD_NAME\" TEXT," + // 3: myCardName
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"REMARK_NAME\" TEXT," + // 5: remarkName
                "\"VIP_STATUS\" TEXT," + // 6: vipStatus
                "\"BLACK_STATUS\" TEXT," + // 7: blackStatus
                "\"TOPIC\" TEXT," + // 8: topic
                "\"STATUS\" TEXT," + // 9: status
                "\"TAG_ID\" TEXT," + // 10: tagId
                "\"INCREASED_TIME\" TEXT," + // 11: increasedTime
                "\"CONTACT_TIME\" TEXT," + // 12: contactTime
                "\"ACCESS_TIMES\" INTEGER," + // 13: accessTimes
                "\"FRIEND_USER_ID\" INTEGER," + // 14: FriendUserId
                "\"IS_VIP\" INTEGER," + // 15: isVip
                "\"SHOW_STATUS\" INTEGER," + // 16: showStatus
                "\"READED_NUM\" INTEGER," + // 17: readedNum
                "\"UN_READ_NUM\" INTEGER," + // 18: unReadNum
                "\"KEY_ID\" TEXT," + // 19: keyId
                "\"RESERVED\" INTEGER," + // 20: reserved
                "\"SFTITLE_PIN_YIN\" TEXT," + // 21: SFTitlePinYin
                "\"TITLE_SHORT_PY\" TEXT," + // 22: titleShortPY
                "\"SFRENAME_PIN_YIN\" TEXT," + // 23: SFRenamePinYin
                "\"RENAME_SHORT_PY\" TEXT," + // 24: renameShortPY
                "\"VIP_UPDATE_TIME\" INTEGER);"); // 25: vipUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false turns a missing table into an execSQL error; in both cases every stored
        // contact row is gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"friend_contact\"";
        db.execSQL(sql);
    }

    /**
     * Writes one FriendContact into a prepared insert or update statement. Slots run from 1 for id
     * to 26 for vipUpdateTime; for example, status (ordinal 9) goes to slot 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendContact entity) {
        // Clearing resets all 26 slots to NULL, so a null field skipped below is stored as NULL
        // rather than as whatever the previous contact bound there.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, which on insert lets SQLite generate the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        String myCardName = entity.getMyCardName();
        if (myCardName != null) {
            stmt.bindString(4, myCardName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
 
        String vipStatus = entity.getVipStatus();
        if (vipStatus != null) {
            stmt.bindString(7, vipStatus);
        }
 
        String blackStatus = entity.getBlackStatus();
        if (blackStatus != null) {
            stmt.bindString(8, blackStatus);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(9, topic);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(11, tagId);
        }
 
        String increasedTime = entity.getIncreasedTime();
        if (increasedTime != null) {
            stmt.bindString(12, increasedTime);
        }
 
        String contactTime = entity.getContactTime();
        if (contactTime != null) {
            stmt.bindString(13, contactTime);
        }
 
        // Integer values here, and the Short values below, widen to long without loss, so bindLong
        // stores them exactly; for example, -3 is stored as -3.
        Integer accessTimes = entity.getAccessTimes();
        if (accessTimes != null) {
            stmt.bindLong(14, accessTimes);
        }
 
        Integer FriendUserId = entity.getFriendUserId();
        if (FriendUserId != null) {
            stmt.bindLong(15, FriendUserId);
        }
 
        Short isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(16, isVip);
        }
 
        Short showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(17, showStatus);
        }
 
        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(18, readedNum);
        }
 
        Short unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(19, unReadNum);
        }
 
        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(20, keyId);
        }
 
        Integer reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindLong(21, reserved);
        }
 
        String SFTitlePinYin = entity.getSFTitlePinYin();
        if (SFTitlePinYin != null) {
            stmt.bindString(22, SFTitlePinYin);
        }
 
        String titleShortPY = entity.getTitleShortPY();
        if (titleShortPY != null) {
            stmt.bindString(23, titleShortPY);
        }
 
        String SFRenamePinYin = entity.getSFRenamePinYin();
        if (SFRenamePinYin != null) {
            stmt.bindString(24, SFRenamePinYin);
        }
 
        String renameShortPY = entity.getRenameShortPY();
        if (renameShortPY != null) {
            stmt.bindString(25, renameShortPY);
        }
 
        // vipUpdateTime is the last slot, 26. A column appended after it would need slot 27 in
        // both overloads and index offset+26 in both readEntity methods.
        Long vipUpdateTime = entity.getVipUpdateTime();
        if (vipUpdateTime != null) {
            stmt.bindLong(26, vipUpdateTime);
        }
    }

    /**
     * Repeats the DatabaseStatement overload for a raw Android SQLiteStatement. Any column change
     * has to be made in both, with the same slot numbers.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(2, feedId);
        }
 
        String myFeedId = entity.getMyFeedId();
        if (myFeedId != null) {
            stmt.bindString(3, myFeedId);
        }
 
        String myCardName = entity.getMyCardName();
        if (myCardName != null) {
            stmt.bindString(4, myCardName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
 
        String vipStatus = entity.getVipStatus();
        if (vipStatus != null) {
            stmt.bindString(7, vipStatus);
        }
 
        String blackStatus = entity.getBlackStatus();
        if (blackStatus != null) {
            stmt.bindString(8, blackStatus);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(9, topic);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(11, tagId);
        }
 
        String increasedTime = entity.getIncreasedTime();
        if (increasedTime != null) {
            stmt.bindString(12, increasedTime);
        }
 
        String contactTime = entity.getContactTime();
        if (contactTime != null) {
            stmt.bindString(13, contactTime);
        }
 
        Integer accessTimes = entity.getAccessTimes();
        if (accessTimes != null) {
            stmt.bindLong(14, accessTimes);
        }
 
        Integer FriendUserId = entity.getFriendUserId();
        if (FriendUserId != null) {
            stmt.bindLong(15, FriendUserId);
        }
 
        Short isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(16, isVip);
        }
 
        Short showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(17, showStatus);
        }
 
        Long readedNum = entity.getReadedNum();
        if (readedNum != null) {
            stmt.bindLong(18, readedNum);
        }
 
        Short unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(19, unReadNum);
        }
 
        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(20, keyId);
        }
 
        Integer reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindLong(21, reserved);
        }
 
        String SFTitlePinYin = entity.getSFTitlePinYin();
        if (SFTitlePinYin != null) {
            stmt.bindString(22, SFTitlePinYin);
        }
 
        String titleShortPY = entity.getTitleShortPY();
        if (titleShortPY != null) {
            stmt.bindString(23, titleShortPY);
        }
 
        String SFRenamePinYin = entity.getSFRenamePinYin();
        if (SFRenamePinYin != null) {
            stmt.bindString(24, SFRenamePinYin);
        }
 
        String renameShortPY = entity.getRenameShortPY();
        if (renameShortPY != null) {
            stmt.bindString(25, renameShortPY);
        }
 
        Long vipUpdateTime = entity.getVipUpdateTime();
        if (vipUpdateTime != null) {
            stmt.bindLong(26, vipUpdateTime);
        }
    }

    /**
     * _id is the first column of the entity's block, so the key sits at offset itself. The isNull
     * check keeps a NULL _id as a null key instead of reading it as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a FriendContact from 26 columns starting at offset; with offset 0, id is column 0
     * and vipUpdateTime is column 25. The arguments are positional and list column 5 (remarkName)
     * ahead of column 4 (pinyin). This call therefore fills the right fields only if the
     * FriendContact constructor takes those two parameters in that order. The three-argument
     * readEntity below sets them by name instead.
     */
    @Override
    public FriendContact readEntity(Cursor cursor, int offset) {
        FriendContact entity = new FriendContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myFeedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // myCardName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remarkName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vipStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // blackStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tagId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // increasedTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contactTime
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // accessTimes
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // FriendUserId
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15), // isVip
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16), // showStatus
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // readedNum
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18), // unReadNum
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // keyId
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // reserved
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // SFTitlePinYin
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // titleShortPY
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // SFRenamePinYin
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // renameShortPY
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25) // vipUpdateTime
        );
        return entity;
    }

    /**
     * Refreshes an existing FriendContact in place, overwriting all 26 fields including id. Each
     * value goes through its own setter, so this method does not depend on any constructor order.
     * A NULL column sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, FriendContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMyCardName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarkName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBlackStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTagId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIncreasedTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContactTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Integer, Short and Long fields are read with getInt, getShort and getLong to match the
        // wrapper type each setter takes.
        entity.setAccessTimes(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFriendUserId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIsVip(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15));
        entity.setShowStatus(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16));
        entity.setReadedNum(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setUnReadNum(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18));
        entity.setKeyId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReserved(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSFTitlePinYin(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTitleShortPY(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSFRenamePinYin(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRenameShortPY(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVipUpdateTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
     }

    /**
     * The row id SQLite assigns on insert is the _id value, so it is written into the entity and
     * returned as the key. For example, inserting with a null id into a table whose largest _id is
     * 41 normally yields 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(FriendContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(FriendContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a check, so a null argument throws NullPointerException. A
     * contact whose id is still null reports false.
     */
    @Override
    public boolean hasKey(FriendContact entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao call updateKeyAfterInsert, which is what puts generated ids
     * back into inserted contacts.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
