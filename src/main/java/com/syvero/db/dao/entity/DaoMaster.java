/*
 * Ties the project's greenDAO DAO classes to one database. createAllTables and dropAllTables run
 * each DAO's static createTable or dropTable against the same Database. OpenHelper builds every
 * table when the database file is first created, and DevOpenHelper handles a version change by
 * dropping everything and rebuilding. Constructing a DaoMaster registers each DAO class into the
 * inherited daoConfigMap, and newSession hands that map together with the database to a
 * DaoSession. The create list, the drop list and the registration list name the same DAOs in the
 * same order, so any added entity has to appear in all three.
 */
package com.syvero.db.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The db field and daoConfigMap come from AbstractDaoMaster; the constructors fill them and both
 * newSession overloads read them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and to the superclass. When it is higher than the version stored
     * in an existing database file, the helper's onUpgrade runs, and with DevOpenHelper that wipes
     * every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each DAO issues a plain CREATE TABLE, so one table that already
        // exists makes SQLite throw and stops the remaining calls. With true, existing tables are
        // skipped and only missing ones are built.
        AsyncEventContentDao.createTable(db, ifNotExists);
        BeaconDao.createTable(db, ifNotExists);
        BubbleDetailDao.createTable(db, ifNotExists);
        BubbleRelationDao.createTable(db, ifNotExists);
        CardFieldConfigDao.createTable(db, ifNotExists);
        CardInfoDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        Category_SubDao.createTable(db, ifNotExists);
        ChatBackGroundDao.createTable(db, ifNotExists);
        ChatGroupMessageDao.createTable(db, ifNotExists);
        ChatNoticeMessageDao.createTable(db, ifNotExists);
        ChatOperateMessageDao.createTable(db, ifNotExists);
        ChatParnerDao.createTable(db, ifNotExists);
        ChatParnerTopicDao.createTable(db, ifNotExists);
        ChatRebotMessageDao.createTable(db, ifNotExists);
        ChatSingleMessageDao.createTable(db, ifNotExists);
        ColleagueGroupDao.createTable(db, ifNotExists);
        ColleagueGroupRelationDao.createTable(db, ifNotExists);
        CollectionsDao.createTable(db, ifNotExists);
        CommonDefaultEmojiDao.createTable(db, ifNotExists);
        CommonInformationDao.createTable(db, ifNotExists);
        CommonLocationDao.createTable(db, ifNotExists);
        CompanyAttentionDao.createTable(db, ifNotExists);
        ControlConfigDao.createTable(db, ifNotExists);
        CooperGroupDao.createTable(db, ifNotExists);
        CooperGroupRelationInfoDao.createTable(db, ifNotExists);
        CustomerGroupDao.createTable(db, ifNotExists);
        CustomerGroupRelationInfoDao.createTable(db, ifNotExists);
        DesktopResDao.createTable(db, ifNotExists);
        DiscoveryHomeCacheDao.createTable(db, ifNotExists);
        DiscoveryHomeGroupCacheDao.createTable(db, ifNotExists);
        DownInfoDao.createTable(db, ifNotExists);
        DraftsPublishBeanDao.createTable(db, ifNotExists);
        EmojiDetailDao.createTable(db, ifNotExists);
        EmojiGroupDao.createTable(db, ifNotExists);
        FaqFieldConfigDao.createTable(db, ifNotExists);
        FeedDao.createTable(db, ifNotExists);
        FeedRelationDao.createTable(db, ifNotExists);
        FeedTagDao.createTable(db, ifNotExists);
        FrameCacheDao.createTable(db, ifNotExists);
        FriendContactDao.createTable(db, ifNotExists);
        FriendTagDao.createTable(db, ifNotExists);
        FriendTagRelationDao.createTable(db, ifNotExists);
        GateWayDao.createTable(db, ifNotExists);
        GroupChatDesDao.createTable(db, ifNotExists);
        GroupChatMemberDao.createTable(db, ifNotExists);
        GroupChatMemberRelationDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        MessageFileInfoDao.createTable(db, ifNotExists);
        MessageImgInfoDao.createTable(db, ifNotExists);
        MessageVideoInfoDao.createTable(db, ifNotExists);
        MessageVoiceInfoDao.createTable(db, ifNotExists);
        MyForumDao.createTable(db, ifNotExists);
        MyGroupDao.createTable(db, ifNotExists);
        NoticeCatalogDao.createTable(db, ifNotExists);
        OrgStaffCardDao.createTable(db, ifNotExists);
        OrgTagConfigDao.createTable(db, ifNotExists);
        PersonalInterestDao.createTable(db, ifNotExists);
        PhoneFriendDao.createTable(db, ifNotExists);
        RecentContactDao.createTable(db, ifNotExists);
        RecentConversationDao.createTable(db, ifNotExists);
        RecentNoticeDao.createTable(db, ifNotExists);
        RelationshipTwoJumpFriendDao.createTable(db, ifNotExists);
        RelationshipUnreadMessageDao.createTable(db, ifNotExists);
        SceneInfoDao.createTable(db, ifNotExists);
        SceneVcardRelationDao.createTable(db, ifNotExists);
        SelectCityDao.createTable(db, ifNotExists);
        SelfDescriptionDao.createTable(db, ifNotExists);
        SeqIdRecordDao.createTable(db, ifNotExists);
        StaffFeedDao.createTable(db, ifNotExists);
        StopAreaDao.createTable(db, ifNotExists);
        ToonCardDao.createTable(db, ifNotExists);
        ToonCardRecommendDao.createTable(db, ifNotExists);
        TrendsDao.createTable(db, ifNotExists);
        UserCollectDao.createTable(db, ifNotExists);
        VcardConfigDao.createTable(db, ifNotExists);
        VersionRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, each DROP uses IF EXISTS, so a table that is absent, for example one
        // added after the old file was created, does not abort the rest. With false, the first
        // missing table throws.
        AsyncEventContentDao.dropTable(db, ifExists);
        BeaconDao.dropTable(db, ifExists);
        BubbleDetailDao.dropTable(db, ifExists);
        BubbleRelationDao.dropTable(db, ifExists);
        CardFieldConfigDao.dropTable(db, ifExists);
        CardInfoDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        Category_SubDao.dropTable(db, ifExists);
        ChatBackGroundDao.dropTable(db, ifExists);
        ChatGroupMessageDao.dropTable(db, ifExists);
        ChatNoticeMessageDao.dropTable(db, ifExists);
        ChatOperateMessageDao.dropTable(db, ifExists);
        ChatParnerDao.dropTable(db, ifExists);
        ChatParnerTopicDao.dropTable(db, ifExists);
        ChatRebotMessageDao.dropTable(db, ifExists);
        ChatSingleMessageDao.dropTable(db, ifExists);
        ColleagueGroupDao.dropTable(db, ifExists);
        ColleagueGroupRelationDao.dropTable(db, ifExists);
        CollectionsDao.dropTable(db, ifExists);
        CommonDefaultEmojiDao.dropTable(db, ifExists);
        CommonInformationDao.dropTable(db, ifExists);
        CommonLocationDao.dropTable(db, ifExists);
        CompanyAttentionDao.dropTable(db, ifExists);
        ControlConfigDao.dropTable(db, ifExists);
        CooperGroupDao.dropTable(db, ifExists);
        CooperGroupRelationInfoDao.dropTable(db, ifExists);
        CustomerGroupDao.dropTable(db, ifExists);
        CustomerGroupRelationInfoDao.dropTable(db, ifExists);
        DesktopResDao.dropTable(db, ifExists);
        DiscoveryHomeCacheDao.dropTable(db, ifExists);
        DiscoveryHomeGroupCacheDao.dropTable(db, ifExists);
        DownInfoDao.dropTable(db, ifExists);
        DraftsPublishBeanDao.dropTable(db, ifExists);
        EmojiDetailDao.dropTable(db, ifExists);
        EmojiGroupDao.dropTable(db, ifExists);
        FaqFieldConfigDao.dropTable(db, ifExists);
        FeedDao.dropTable(db, ifExists);
        FeedRelationDao.dropTable(db, ifExists);
        FeedTagDao.dropTable(db, ifExists);
        FrameCacheDao.dropTable(db, ifExists);
        FriendContactDao.dropTable(db, ifExists);
        FriendTagDao.dropTable(db, ifExists);
        FriendTagRelationDao.dropTable(db, ifExists);
        GateWayDao.dropTable(db, ifExists);
        GroupChatDesDao.dropTable(db, ifExists);
        GroupChatMemberDao.dropTable(db, ifExists);
        GroupChatMemberRelationDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        MessageFileInfoDao.dropTable(db, ifExists);
        MessageImgInfoDao.dropTable(db, ifExists);
        MessageVideoInfoDao.dropTable(db, ifExists);
        MessageVoiceInfoDao.dropTable(db, ifExists);
        MyForumDao.dropTable(db, ifExists);
        MyGroupDao.dropTable(db, ifExists);
        NoticeCatalogDao.dropTable(db, ifExists);
        OrgStaffCardDao.dropTable(db, ifExists);
        OrgTagConfigDao.dropTable(db, ifExists);
        PersonalInterestDao.dropTable(db, ifExists);
        PhoneFriendDao.dropTable(db, ifExists);
        RecentContactDao.dropTable(db, ifExists);
        RecentConversationDao.dropTable(db, ifExists);
        RecentNoticeDao.dropTable(db, ifExists);
        RelationshipTwoJumpFriendDao.dropTable(db, ifExists);
        RelationshipUnreadMessageDao.dropTable(db, ifExists);
        SceneInfoDao.dropTable(db, ifExists);
        SceneVcardRelationDao.dropTable(db, ifExists);
        SelectCityDao.dropTable(db, ifExists);
        SelfDescriptionDao.dropTable(db, ifExists);
        SeqIdRecordDao.dropTable(db, ifExists);
        StaffFeedDao.dropTable(db, ifExists);
        StopAreaDao.dropTable(db, ifExists);
        ToonCardDao.dropTable(db, ifExists);
        ToonCardRecommendDao.dropTable(db, ifExists);
        TrendsDao.dropTable(db, ifExists);
        UserCollectDao.dropTable(db, ifExists);
        VcardConfigDao.dropTable(db, ifExists);
        VersionRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * Adds only first-time creation on top of greenDAO's DatabaseOpenHelper and leaves version
     * upgrades to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version is fixed to SCHEMA_VERSION here, so every helper opens the file against
            // the same schema number the DaoMaster is built with.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs when the database file has no tables yet. Passing false is safe at that point
         * because nothing can already exist.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS first lets the following onCreate use plain CREATE TABLE
            // without hitting tables left over from the old schema.
            dropAllTables(db, true);
            // Reuses the creation path, so the rebuilt schema is exactly what createAllTables
            // produces for a fresh install.
            onCreate(db);
        }
    }

    /**
     * Convenience path for development: it opens the file through DevOpenHelper, so any schema
     * version bump erases stored data.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Asking for a writable database is what makes the helper run onCreate or onUpgrade, so
        // the tables exist before the DaoMaster below is built.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the default overload, which gives a session-scoped identity cache.
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and then continues through
     * the Database constructor, so both entry points register the same DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The superclass stores db and the schema version before any registration runs, and each
        // registerDaoClass call depends on them.
        super(db, SCHEMA_VERSION);
        // Each registration adds a config for that DAO to daoConfigMap. A DAO left out here gets
        // no config in any session, even if its table was created above.
        registerDaoClass(AsyncEventContentDao.class);
        registerDaoClass(BeaconDao.class);
        registerDaoClass(BubbleDetailDao.class);
        registerDaoClass(BubbleRelationDao.class);
        registerDaoClass(CardFieldConfigDao.class);
        registerDaoClass(CardInfoDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(Category_SubDao.class);
        registerDaoClass(ChatBackGroundDao.class);
        registerDaoClass(ChatGroupMessageDao.class);
        registerDaoClass(ChatNoticeMessageDao.class);
        registerDaoClass(ChatOperateMessageDao.class);
        registerDaoClass(ChatParnerDao.class);
        registerDaoClass(ChatParnerTopicDao.class);
        registerDaoClass(ChatRebotMessageDao.class);
        registerDaoClass(ChatSingleMessageDao.class);
        registerDaoClass(ColleagueGroupDao.class);
        registerDaoClass(ColleagueGroupRelationDao.class);
        registerDaoClass(CollectionsDao.class);
        registerDaoClass(CommonDefaultEmojiDao.class);
        registerDaoClass(CommonInformationDao.class);
        registerDaoClass(CommonLocationDao.class);
        registerDaoClass(CompanyAttentionDao.class);
        registerDaoClass(ControlConfigDao.class);
        registerDaoClass(CooperGroupDao.class);
        registerDaoClass(CooperGroupRelationInfoDao.class);
        registerDaoClass(CustomerGroupDao.class);
        registerDaoClass(CustomerGroupRelationInfoDao.class);
        registerDaoClass(DesktopResDao.class);
        registerDaoClass(DiscoveryHomeCacheDao.class);
        registerDaoClass(DiscoveryHomeGroupCacheDao.class);
        registerDaoClass(DownInfoDao.class);
        registerDaoClass(DraftsPublishBeanDao.class);
        registerDaoClass(EmojiDetailDao.class);
        registerDaoClass(EmojiGroupDao.class);
        registerDaoClass(FaqFieldConfigDao.class);
        registerDaoClass(FeedDao.class);
        registerDaoClass(FeedRelationDao.class);
        registerDaoClass(FeedTagDao.class);
        registerDaoClass(FrameCacheDao.class);
        registerDaoClass(FriendContactDao.class);
        registerDaoClass(FriendTagDao.class);
        registerDaoClass(FriendTagRelationDao.class);
        registerDaoClass(GateWayDao.class);
        registerDaoClass(GroupChatDesDao.class);
        registerDaoClass(GroupChatMemberDao.class);
        registerDaoClass(GroupChatMemberRelationDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(MessageFileInfoDao.class);
        registerDaoClass(MessageImgInfoDao.class);
        registerDaoClass(MessageVideoInfoDao.class);
        registerDaoClass(MessageVoiceInfoDao.class);
        registerDaoClass(MyForumDao.class);
        registerDaoClass(MyGroupDao.class);
        registerDaoClass(NoticeCatalogDao.class);
        registerDaoClass(OrgStaffCardDao.class);
        registerDaoClass(OrgTagConfigDao.class);
        registerDaoClass(PersonalInterestDao.class);
        registerDaoClass(PhoneFriendDao.class);
        registerDaoClass(RecentContactDao.class);
        registerDaoClass(RecentConversationDao.class);
        registerDaoClass(RecentNoticeDao.class);
        registerDaoClass(RelationshipTwoJumpFriendDao.class);
        registerDaoClass(RelationshipUnreadMessageDao.class);
        registerDaoClass(SceneInfoDao.class);
        registerDaoClass(SceneVcardRelationDao.class);
        registerDaoClass(SelectCityDao.class);
        registerDaoClass(SelfDescriptionDao.class);
        registerDaoClass(SeqIdRecordDao.class);
        registerDaoClass(StaffFeedDao.class);
        registerDaoClass(StopAreaDao.class);
        registerDaoClass(ToonCardDao.class);
        registerDaoClass(ToonCardRecommendDao.class);
        registerDaoClass(TrendsDao.class);
        registerDaoClass(UserCollectDao.class);
        registerDaoClass(VcardConfigDao.class);
        registerDaoClass(VersionRecordDao.class);
    }
    
    public DaoSession newSession() {
        // IdentityScopeType.Session makes the session cache loaded entities by key, so reading the
        // same row twice within one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the identity scope, for example IdentityScopeType.None to turn off
     * entity caching. The database and DAO configs are the same as in the default overload.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
