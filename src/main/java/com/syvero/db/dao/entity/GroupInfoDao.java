/*
 * Maps GroupInfo objects to rows of the group_info SQLite table and back through greenDAO's
 * AbstractDao. Rows are keyed by the text feedId rather than by a rowid. Table creation and
 * dropping are static, so they run without a DAO instance; the other methods are callbacks the
 * base class invokes on insert, update and load. bindValues copies each getter into a numbered
 * statement parameter, and readEntity pulls the same fields back by cursor position. Property
 * ordinals, the CREATE TABLE column list, bind indexes (ordinal plus one) and cursor offsets share
 * one order, so adding or moving a field means changing all of them together.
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
 * DAO for table "group_info".
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, String> {

    /**
     * The same table name is written out again as a literal inside createTable and dropTable, so
     * renaming the table means editing all three places.
     */
    public static final String TABLENAME = "group_info";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument matches both the number readEntity adds to its cursor offset and the
         * bind index minus one. The fourth argument marks the primary key, and only FeedId has it
         * set. The last argument is the SQL column name.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property RegisteredApps = new Property(2, String.class, "registeredApps", false, "REGISTERED_APPS");
        public final static Property RegisteredGroupChats = new Property(3, String.class, "registeredGroupChats", false, "REGISTERED_GROUP_CHATS");
        public final static Property BackgroundId = new Property(4, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property GroupVersion = new Property(6, String.class, "groupVersion", false, "GROUP_VERSION");
        public final static Property EnrollType = new Property(7, String.class, "enrollType", false, "ENROLL_TYPE");
        public final static Property MemberIsPublic = new Property(8, String.class, "memberIsPublic", false, "MEMBER_IS_PUBLIC");
        public final static Property BroadcastCategory = new Property(9, String.class, "broadcastCategory", false, "BROADCAST_CATEGORY");
        public final static Property BroadcastSubCategory = new Property(10, String.class, "broadcastSubCategory", false, "BROADCAST_SUB_CATEGORY");
        public final static Property GroupDes = new Property(11, String.class, "groupDes", false, "GROUP_DES");
        public final static Property GroupInfo = new Property(12, String.class, "groupInfo", false, "GROUP_INFO");
        /**
         * GroupMemberCount is typed String like every other field here, so it is stored as TEXT
         * and read back unchanged as a string; this DAO does no numeric conversion.
         */
        public final static Property GroupMemberCount = new Property(13, String.class, "groupMemberCount", false, "GROUP_MEMBER_COUNT");
        public final static Property GroupMember = new Property(14, String.class, "groupMember", false, "GROUP_MEMBER");
        public final static Property GroupNo = new Property(15, String.class, "groupNo", false, "GROUP_NO");
        public final static Property IsSpecifyLocation = new Property(16, String.class, "isSpecifyLocation", false, "IS_SPECIFY_LOCATION");
        public final static Property Data1 = new Property(17, String.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(18, String.class, "data2", false, "DATA2");
        public final static Property Data3 = new Property(19, String.class, "data3", false, "DATA3");
        public final static Property Data4 = new Property(20, String.class, "data4", false, "DATA4");
        public final static Property Data5 = new Property(21, String.class, "data5", false, "DATA5");
    }


    /**
     * Passes the config straight to AbstractDao, with no DaoSession attached.
     */
    public GroupInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands both the config and the daoSession to the base class.
     */
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when group_info is already present, so
        // it can run on every open. With false, a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FEED_ID is declared TEXT PRIMARY KEY NOT NULL, so SQLite will not generate it as it
        // would an INTEGER key. Every row must arrive with a feedId, and a second row with the
        // same feedId violates the primary key. The other 21 columns accept NULL, which is how
        // absent fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"group_info\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: feedId
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"REGISTERED_APPS\" TEXT," + // 2: registeredApps
                "\"REGISTERED_GROUP_CHATS\" TEXT," + // 3: registeredGroupChats
                "\"BACKGROUND_ID\" TEXT," + // 4: backgroundId
                "\"STATUS\" TEXT," + // 5: status
                "\"GROUP_VERSION\" TEXT," + // 6: groupVersion
                "\"ENROLL_TYPE\" TEXT," + // 7: enrollType
                "\"MEMBER_IS_PUBLIC\" TEXT," + // 8: memberIsPublic
                "\"BROADCAST_CATEGORY\" TEXT," + // 9: broadcastCategory
                "\"BROADCAST_SUB_CATEGORY\" TEXT," + // 10: broadcastSubCategory
                "\"GROUP_DES\" TEXT," + // 11: groupDes
                "\"GROUP_INFO\" TEXT," + // 12: groupInfo
                "\"GROUP_MEMBER_COUNT\" TEXT," + // 13: groupMemberCount
                "\"GROUP_MEMBER\" TEXT," + // 14: groupMember
                "\"GROUP_NO\" TEXT," + // 15: groupNo
                "\"IS_SPECIFY_LOCATION\" TEXT," + // 16: isSpecifyLocation
                "\"DATA1\" TEXT," + // 17: data1
                "\"DATA2\" TEXT," + // 18: data2
                "\"DATA3\" TEXT," + // 19: data3
                "\"DATA4\" TEXT," + // 20: data4
                "\"DATA5\" TEXT);"); // 21: data5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is a no-op instead of an error; followed by
        // createTable, this leaves an empty table with the current column list.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_info\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared INSERT or UPDATE statement from the entity through greenDAO's
     * DatabaseStatement wrapper. The SQLiteStatement overload below must stay identical, because
     * the base class can call either. Each field binds at its Property ordinal plus one since
     * statement parameters count from 1, e.g. groupNo (ordinal 15) binds at 16 and data5 (ordinal
     * 21) at 22.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // The base class reuses compiled statements across entities. Clearing first keeps a value
        // bound for a previous entity from leaking into this row: a null field below is simply
        // skipped, and an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        // A null feedId leaves parameter 1 unbound, so an insert puts NULL into the NOT NULL key
        // column, and SQLite rejects the row.
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        String registeredApps = entity.getRegisteredApps();
        if (registeredApps != null) {
            stmt.bindString(3, registeredApps);
        }
 
        String registeredGroupChats = entity.getRegisteredGroupChats();
        if (registeredGroupChats != null) {
            stmt.bindString(4, registeredGroupChats);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(5, backgroundId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(7, groupVersion);
        }
 
        String enrollType = entity.getEnrollType();
        if (enrollType != null) {
            stmt.bindString(8, enrollType);
        }
 
        String memberIsPublic = entity.getMemberIsPublic();
        if (memberIsPublic != null) {
            stmt.bindString(9, memberIsPublic);
        }
 
        String broadcastCategory = entity.getBroadcastCategory();
        if (broadcastCategory != null) {
            stmt.bindString(10, broadcastCategory);
        }
 
        String broadcastSubCategory = entity.getBroadcastSubCategory();
        if (broadcastSubCategory != null) {
            stmt.bindString(11, broadcastSubCategory);
        }
 
        String groupDes = entity.getGroupDes();
        if (groupDes != null) {
            stmt.bindString(12, groupDes);
        }
 
        // This field shares its name with the entity class but is just one more nullable TEXT
        // column, bound at index 13.
        String groupInfo = entity.getGroupInfo();
        if (groupInfo != null) {
            stmt.bindString(13, groupInfo);
        }
 
        String groupMemberCount = entity.getGroupMemberCount();
        if (groupMemberCount != null) {
            stmt.bindString(14, groupMemberCount);
        }
 
        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(15, groupMember);
        }
 
        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(16, groupNo);
        }
 
        String isSpecifyLocation = entity.getIsSpecifyLocation();
        if (isSpecifyLocation != null) {
            stmt.bindString(17, isSpecifyLocation);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(18, data1);
        }
 
        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(19, data2);
        }
 
        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(20, data3);
        }
 
        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(21, data4);
        }
 
        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(22, data5);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, written against Android's SQLiteStatement
     * directly. A field added to one overload must be added to the other at the same index, or
     * rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must not inherit
        // earlier bindings.
        stmt.clearBindings();
 
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(1, feedId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        String registeredApps = entity.getRegisteredApps();
        if (registeredApps != null) {
            stmt.bindString(3, registeredApps);
        }
 
        String registeredGroupChats = entity.getRegisteredGroupChats();
        if (registeredGroupChats != null) {
            stmt.bindString(4, registeredGroupChats);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(5, backgroundId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(7, groupVersion);
        }
 
        String enrollType = entity.getEnrollType();
        if (enrollType != null) {
            stmt.bindString(8, enrollType);
        }
 
        String memberIsPublic = entity.getMemberIsPublic();
        if (memberIsPublic != null) {
            stmt.bindString(9, memberIsPublic);
        }
 
        String broadcastCategory = entity.getBroadcastCategory();
        if (broadcastCategory != null) {
            stmt.bindString(10, broadcastCategory);
        }
 
        String broadcastSubCategory = entity.getBroadcastSubCategory();
        if (broadcastSubCategory != null) {
            stmt.bindString(11, broadcastSubCategory);
        }
 
        String groupDes = entity.getGroupDes();
        if (groupDes != null) {
            stmt.bindString(12, groupDes);
        }
 
        String groupInfo = entity.getGroupInfo();
        if (groupInfo != null) {
            stmt.bindString(13, groupInfo);
        }
 
        String groupMemberCount = entity.getGroupMemberCount();
        if (groupMemberCount != null) {
            stmt.bindString(14, groupMemberCount);
        }
 
        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(15, groupMember);
        }
 
        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(16, groupNo);
        }
 
        String isSpecifyLocation = entity.getIsSpecifyLocation();
        if (isSpecifyLocation != null) {
            stmt.bindString(17, isSpecifyLocation);
        }
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(18, data1);
        }
 
        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(19, data2);
        }
 
        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(20, data3);
        }
 
        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(21, data4);
        }
 
        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(22, data5);
        }
    }

    /**
     * Reads only the key column at the row's starting position, the same column readEntity maps to
     * feedId, so a row can be identified without building a GroupInfo; a NULL there yields a null
     * key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new GroupInfo from one cursor row, taking column offset+i for the field with
     * ordinal i. A non-zero offset lets this row's columns start later in a wider cursor, e.g.
     * with offset 5, feedId comes from column 5 and data5 from column 26. Each column is tested
     * with isNull first, so SQL NULL always maps to Java null. All 22 constructor arguments are
     * Strings, so a swapped position would still compile and silently mix up fields.
     */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        GroupInfo entity = new GroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // registeredApps
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // registeredGroupChats
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backgroundId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupVersion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // enrollType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // memberIsPublic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // broadcastCategory
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // broadcastSubCategory
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupDes
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupMemberCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupMember
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isSpecifyLocation
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // data1
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // data2
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // data3
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // data4
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // data5
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place with the same column-to-field mapping as the
     * constructor form, overwriting every field including feedId; a NULL column clears the field
     * instead of keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        entity.setFeedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegisteredApps(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegisteredGroupChats(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackgroundId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnrollType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemberIsPublic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBroadcastCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBroadcastSubCategory(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupDes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupMemberCount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupMember(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsSpecifyLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setData1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setData2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setData3(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setData4(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setData5(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    /**
     * The rowId returned by the insert is ignored because the TEXT key FEED_ID is not the rowid.
     * The key is whatever feedId the caller set before inserting, and nothing is written back into
     * the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(GroupInfo entity, long rowId) {
        return entity.getFeedId();
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(GroupInfo entity) {
        if(entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it must not be null. greenDAO's save() uses this
     * to choose between update and insert, so a GroupInfo with any feedId set takes the update
     * path.
     */
    @Override
    public boolean hasKey(GroupInfo entity) {
        return entity.getFeedId() != null;
    }

    /**
     * Returns true because GroupInfo is changed through setters, as the in-place readEntity
     * overload does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
