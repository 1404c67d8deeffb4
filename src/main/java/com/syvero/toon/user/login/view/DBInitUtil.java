/*
 * Opens two greenDAO databases keyed by the stored user id, the unencrypted ToonDB and the
 * encrypted ToonEncryDB, and upgrades each to the version constants declared below. Construction
 * does all the work: createDB gives each database its target version, its list of DAO classes and
 * an upgrade listener, then opens the city and auth-card stores. Each listener walks one version
 * at a time from oldVersion+1 to newVersion through a switch, where a case creates new tables or
 * hands changed ones to the migration helper. An exception inside the walk is logged and ends it,
 * so the later steps are skipped for that open. ToonDB is created first, and only the unencrypted
 * walk resets the login and guide flags in SharedPreferencesUtil at its end.
 */
package com.syvero.toon.user.login.view;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.bean.RenameColumnBean;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonDBMMigrationHelper;
import com.syvero.db.dao.ToonDBMigrationDataHelper;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.AsyncEventContentDao;
import com.syvero.db.dao.entity.BeaconDao;
import com.syvero.db.dao.entity.BubbleDetailDao;
import com.syvero.db.dao.entity.BubbleRelationDao;
import com.syvero.db.dao.entity.CardFieldConfigDao;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.db.dao.entity.CategoryDao;
import com.syvero.db.dao.entity.Category_SubDao;
import com.syvero.db.dao.entity.ChatBackGroundDao;
import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatNoticeMessageDao;
import com.syvero.db.dao.entity.ChatOperateMessageDao;
import com.syvero.db.dao.entity.ChatParnerDao;
import com.syvero.db.dao.entity.ChatParnerTopicDao;
import com.syvero.db.dao.entity.ChatRebotMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.db.dao.entity.ColleagueGroupDao;
import com.syvero.db.dao.entity.ColleagueGroupRelationDao;
import com.syvero.db.dao.entity.CollectionsDao;
import com.syvero.db.dao.entity.CommonDefaultEmojiDao;
import com.syvero.db.dao.entity.CommonInformationDao;
import com.syvero.db.dao.entity.CommonLocationDao;
import com.syvero.db.dao.entity.CompanyAttentionDao;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.db.dao.entity.CooperGroupDao;
import com.syvero.db.dao.entity.CooperGroupRelationInfoDao;
import com.syvero.db.dao.entity.CustomerGroupDao;
import com.syvero.db.dao.entity.CustomerGroupRelationInfoDao;
import com.syvero.db.dao.entity.DesktopResDao;
import com.syvero.db.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.db.dao.entity.DiscoveryHomeGroupCacheDao;
import com.syvero.db.dao.entity.DownInfoDao;
import com.syvero.db.dao.entity.DraftsPublishBeanDao;
import com.syvero.db.dao.entity.EmojiDetailDao;
import com.syvero.db.dao.entity.EmojiGroupDao;
import com.syvero.db.dao.entity.FaqFieldConfigDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.FeedRelationDao;
import com.syvero.db.dao.entity.FeedTagDao;
import com.syvero.db.dao.entity.FrameCacheDao;
import com.syvero.db.dao.entity.FriendContactDao;
import com.syvero.db.dao.entity.FriendTagDao;
import com.syvero.db.dao.entity.FriendTagRelationDao;
import com.syvero.db.dao.entity.GateWayDao;
import com.syvero.db.dao.entity.GroupChatDesDao;
import com.syvero.db.dao.entity.GroupChatMemberDao;
import com.syvero.db.dao.entity.GroupChatMemberRelationDao;
import com.syvero.db.dao.entity.GroupInfoDao;
import com.syvero.db.dao.entity.MessageFileInfoDao;
import com.syvero.db.dao.entity.MessageImgInfoDao;
import com.syvero.db.dao.entity.MessageVideoInfoDao;
import com.syvero.db.dao.entity.MessageVoiceInfoDao;
import com.syvero.db.dao.entity.MyForumDao;
import com.syvero.db.dao.entity.MyGroupDao;
import com.syvero.db.dao.entity.NoticeCatalogDao;
import com.syvero.db.dao.entity.OrgStaffCardDao;
import com.syvero.db.dao.entity.OrgTagConfigDao;
import com.syvero.db.dao.entity.PersonalInterestDao;
import com.syvero.db.dao.entity.PhoneFriendDao;
import com.syvero.db.dao.entity.RecentContactDao;
import com.syvero.db.dao.entity.RecentConversationDao;
import com.syvero.db.dao.entity.RecentNoticeDao;
import com.syvero.db.dao.entity.RelationshipTwoJumpFriendDao;
import com.syvero.db.dao.entity.RelationshipUnreadMessageDao;
import com.syvero.db.dao.entity.SceneInfoDao;
import com.syvero.db.dao.entity.SceneVcardRelationDao;
import com.syvero.db.dao.entity.SelectCityDao;
import com.syvero.db.dao.entity.SelfDescriptionDao;
import com.syvero.db.dao.entity.SeqIdRecordDao;
import com.syvero.db.dao.entity.StaffFeedDao;
import com.syvero.db.dao.entity.StopAreaDao;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.dao.entity.ToonCardRecommendDao;
import com.syvero.db.dao.entity.TrendsDao;
import com.syvero.db.dao.entity.UserCollectDao;
import com.syvero.db.dao.entity.VcardConfigDao;
import com.syvero.db.dao.entity.VersionRecordDao;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.db.AuthCardInfoDBMgr;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Has no fields, and the version constants below are both the targets passed to create and the
 * labels in the upgrade switches. Raising a database's version takes a new constant, a case for it
 * in that database's upgrade method, and passing the new constant to its create call.
 */
public class DBInitUtil {
    /**
     * 基准版本号，不高于此版本的直接清空表数据
     */
    private static final int DEFAULT_VERSION = 133; //未加密
    //toonDB 定义版本号
    private static final int VERSION_3_3_3 = 141;
    //toonDB 定义版本号
    private static final int VERSION_3_5 = 142;
    //toonDB 定义版本号
    private static final int VERSION_3_5_2 = 143;
    //toonDB 定义版本号
    private static final int VERSION_3_6 = 144;
    //toonDB 定义版本号
    private static final int VERSION_3_7 = 145;
    //toonDB 定义版本号
    private static final int VERSION_3_7_1 = 146;

    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_3_3 = 4;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_5 = 5;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_5_2 = 6;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_6 = 7;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_6_1 = 8;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_7 = 9;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_7_1 = 10;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_8 = 11;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_8_1 = 12;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_8_1_1 = 13;
    //toonEncryptDB 定义版本号
    private static final int VERSION_ENCRY_3_8_2 = 14;

    /**
     * Creating an instance opens the databases right away, so the user id must already be stored
     * when this runs.
     */
    public DBInitUtil() {
        createDB();
    }

    private void createDB() {
        // With an empty or missing user id nothing below runs, including the city and auth stores,
        // because both create calls take that id.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
            // VERSION_3_7_1 (146) is the target here, so a stored schema at 140 is walked through
            // steps 141 to 146 by upgradeToonDB.
            ToonDB.create(SharedPreferencesUtil.getInstance().getUserId(), VERSION_3_7_1,
                    getUnEncryptDBList(),
                    new IDBUpdateListener() {
                        @Override
                        public void onUpgrade(final Database db, final int oldVersion, final int newVersion) {
                            // Runs while the database opens, so the new version is recorded
                            // only after the steps.
                            try {
                                // upgradeToonDB already catches its own migration errors; this
                                // catch also covers initSharedPreferences, which it calls at the
                                // end.
                                upgradeToonDB(db, oldVersion, newVersion);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // VERSION_ENCRY_3_8_2 (14) is the target for the encrypted store. This listener has no
            // catch of its own and depends on the one inside upgradeToonEncryDB.
            ToonEncryDB.create(SharedPreferencesUtil.getInstance().getUserId(), VERSION_ENCRY_3_8_2,
                    getEncryptDBList(),
                    new IDBUpdateListener() {
                        @Override
                        public void onUpgrade(final Database db, final int oldVersion, final int newVersion) {
                            // Runs while the database opens, so the new version is recorded
                            // only after the steps.
                            upgradeToonEncryDB(db, oldVersion, newVersion);
                        }
                    });
            // Reached only after both create calls, and only when a user id is stored.
            CityToonDbService.getInstance().open();
            AuthCardInfoDBMgr.getInstance();
        }
    }

    /**
     * ToonDB 升级
     */
    private void upgradeToonDB(Database db, int oldVersion, int newVersion) {
        // currentVersion is pre-incremented in the loop test, so the first step applied is
        // oldVersion+1 and the last is newVersion. With oldVersion 143 and newVersion 146 the
        // steps are 144, 145 and 146.
        int currentVersion = oldVersion;
        try {
            while (++currentVersion <= newVersion) {
                // A step at or below DEFAULT_VERSION wipes table data instead of migrating, and
                // the return ends the whole walk. From oldVersion 120 the first step is 121, the
                // tables are cleared, and steps 134 to 146 never run. The return also skips
                // initSharedPreferences at the end of this method.
                if (currentVersion <= DEFAULT_VERSION) {
                    ToonLog.log_e("ToonDB", "currentVersion:" + currentVersion + " newVersion:" + newVersion);
                    ToonDBMMigrationHelper.getInstance().cleanTableData(db);
                    return;
                }
                // The case labels mix constants and literals and are not in numeric order, but the
                // loop fixes the order: 134 to 140, then 141 (VERSION_3_3_3), 142 (VERSION_3_5),
                // 143 (VERSION_3_5_2, which has no case and falls to default), 144, 145 and 146.
                switch (currentVersion) {
                    // The tables are created with true, so step 144 making the same createTable
                    // calls through update331To360 leaves existing tables as they are.
                    case VERSION_3_5:
                        CollectionsDao.createTable(db, true);
                        OrgTagConfigDao.createTable(db, true);
                        updateRecommendEmojiVersion(db);
                        break;
                    // Steps 134 to 140 each pass migrateSpecify the DAOs whose tables changed at
                    // that version. The same DAO can come up at several steps, and each call gets
                    // the table as the step before it left it.
                    case 134:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, ChatOperateMessageDao.class, RecentNoticeDao.class, RecentConversationDao.class);
                        break;
                    case 135:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, ChatOperateMessageDao.class, ChatNoticeMessageDao.class, ChatSingleMessageDao.class, ChatGroupMessageDao.class, FeedRelationDao.class, CategoryDao.class, Category_SubDao.class);
                        break;
                    case 136:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, PersonalInterestDao.class);
                        break;
                    case 137:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, FeedRelationDao.class, GroupChatDesDao.class);
                        break;
                    case 138:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, DiscoveryHomeCacheDao.class, DiscoveryHomeGroupCacheDao.class, RecentNoticeDao.class, RecentConversationDao.class,
                                FeedRelationDao.class, GroupChatDesDao.class);
                        break;
                    case 139:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, PersonalInterestDao.class);
                        break;
                    // Step 140 makes three separate migrateSpecify calls. If one throws, the outer
                    // catch ends the walk, so the calls after it and every later step do not run.
                    case 140:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, TrendsDao.class, StaffFeedDao.class, ChatBackGroundDao.class
                        , ColleagueGroupDao.class, OrgStaffCardDao.class);
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, GroupChatDesDao.class, NoticeCatalogDao.class, RecentConversationDao.class,
                                RecentNoticeDao.class, ChatGroupMessageDao.class, ChatNoticeMessageDao.class, ChatSingleMessageDao.class, ChatOperateMessageDao.class);
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, FeedDao.class);
                        break;
                    case VERSION_3_3_3:
                        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, EmojiGroupDao.class);
                        SelfDescriptionDao.createTable(db, true);
                        CommonDefaultEmojiDao.createTable(db, true);
                        break;
                    // Step 144 hands off to update331To360, whose exceptions reach the outer catch
                    // like those of any other step.
                    case VERSION_3_6:
                        update331To360(db);
                        break;
                    case VERSION_3_7:
                        DraftsPublishBeanDao.createTable(db, true);
                        FaqFieldConfigDao.createTable(db, true);
                        DownInfoDao.createTable(db, true);
                        break;
                        // Step 146 moves the DATA1 to DATA6 columns of CardInfoDao's table to
                        // named columns. Each RenameColumnBean pairs an old column name with its
                        // new one.
                        case VERSION_3_7_1:
                            RenameColumnBean data1 = new RenameColumnBean();
                            data1.setNewName("CARD_RESULT");
                            data1.setOldName("DATA1");
                            RenameColumnBean data2 = new RenameColumnBean();
                            data2.setNewName("TOON_APP_LIST");
                            data2.setOldName("DATA2");
                            RenameColumnBean data3 = new RenameColumnBean();
                            data3.setNewName("CARD_LEVEL");
                            data3.setOldName("DATA3");
                            RenameColumnBean data4 = new RenameColumnBean();
                            data4.setNewName("TRENDS_STATUS");
                            data4.setOldName("DATA4");
                            RenameColumnBean data5 = new RenameColumnBean();
                            data5.setNewName("STAFF_ENTITY");
                            data5.setOldName("DATA5");
                            RenameColumnBean data6 = new RenameColumnBean();
                            data6.setNewName("ORG_ENTITY");
                            data6.setOldName("DATA6");
                            // Only this step has its own catch. A failed rename is printed, the
                            // loop still logs step 146 and ends normally, and
                            // initSharedPreferences then runs.
                            try {
                                ToonDBMMigrationHelper.getInstance().migrateRenameSpecify(db, CardInfoDao.class, data1, data2, data3, data4, data5, data6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    default:
                        break;
                }
                // Logged after each completed step. A step that throws outside its own catch never
                // gets here.
                ToonLog.log_d("database", "----->migrate from schema to schema: " + currentVersion + "to" + newVersion);
            }

        } catch (Exception e) {
            // An exception from any step other than 146's rename lands here and stops the walk at
            // currentVersion. The later steps are skipped for this open, and execution goes on to
            // initSharedPreferences.
            e.printStackTrace();
            ToonLog.log_e("database", e + "----->Could not migrate from schema from schema: " + currentVersion + "to" + newVersion);
        }

        // Reached after a full walk or a caught failure, but not after the DEFAULT_VERSION wipe,
        // which returns early.
        initSharedPreferences();
    }

    /**
     * Step 144's migrations, followed by a repeat of step 142's table creation and emoji-version
     * reset. createTable with true and an UPDATE that only sets a value give the same result when
     * run twice. Exceptions propagate to upgradeToonDB.
     */
    private void update331To360(Database db)throws Exception {
        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, GroupChatDesDao.class, NoticeCatalogDao.class, RecentConversationDao.class, RecentNoticeDao.class, ChatGroupMessageDao.class,
                ChatNoticeMessageDao.class, ChatSingleMessageDao.class, ChatOperateMessageDao.class, FeedRelationDao.class, CategoryDao.class, Category_SubDao.class, EmojiGroupDao.class);
        CollectionsDao.createTable(db, true);
        OrgTagConfigDao.createTable(db, true);
        updateRecommendEmojiVersion(db);
    }

    private void updateEncry331To360(Database db) throws Exception {
        RelationshipUnreadMessageDao.createTable(db, true);
        RelationshipTwoJumpFriendDao.createTable(db, true);
        CustomerGroupRelationInfoDao.createTable(db, true);
        CustomerGroupDao.createTable(db, true);
        CooperGroupRelationInfoDao.createTable(db, true);
        CooperGroupDao.createTable(db, true);
        ToonDBMMigrationHelper.getInstance().migrateSpecify(db, ColleagueGroupRelationDao.class, ChatSingleMessageDao.class, ChatGroupMessageDao.class, ChatRebotMessageDao.class, ChatNoticeMessageDao.class, MessageVideoInfoDao.class, ToonCardDao.class, MyForumDao.class, MessageImgInfoDao.class, MessageFileInfoDao.class, CooperGroupRelationInfoDao.class, CustomerGroupRelationInfoDao.class);

    }

    /**
     * Sets the VERSION of the recommend_emoji row in version_record to '0'. A null db skips
     * everything.
     */
    private void updateRecommendEmojiVersion(Database db) {
        if (null != db) {
            String sql = "SELECT  VERSION FROM version_record WHERE NAME  = 'recommend_emoji'";
            Cursor cursor = db.rawQuery(sql, null);
            // The UPDATE runs whenever rawQuery returns a cursor, whether or not the SELECT found
            // a row. With no recommend_emoji row the UPDATE changes nothing. The cursor is closed
            // only on this path, after the update.
            if (null != cursor) {
                db.execSQL("UPDATE version_record SET VERSION = '0' WHERE NAME = 'recommend_emoji'");
                cursor.close();
            }
        }
    }

    /**
     * ToonEncryDB 升级
     */
    private void upgradeToonEncryDB(Database db, int oldVersion, int newVersion) {
        // The same stepwise walk as upgradeToonDB, over steps 2 to 14, plus a separate path for
        // oldVersion 0. Unlike upgradeToonDB it has no wipe threshold and does not call
        // initSharedPreferences.
        int currentVersion = oldVersion;
        // Fetched once and reused by every step below.
        ToonDBMMigrationHelper toonDBMMigrationHelper = ToonDBMMigrationHelper.getInstance();
        try {
            ToonLog.log_i("database", "----->update encrydb schema from version: " + currentVersion);
            //全量迁移
            if (oldVersion == 0) {
                // When oldVersion is 0 no schema step runs. Rows are copied instead from the
                // unencrypted database named by ToonDB.getDBName(), which createDB creates before
                // this store.
                ToonLog.log_e("database", "not need upgrade!");
                String preDBName = ToonDB.getDBName();
                try {
                    // Only the listed DAOs are copied, a subset of getEncryptDBList;
                    // RecentNoticeDao and TrendsDao, for example, are left out. A copy failure is
                    // printed and the method still returns.
                    ToonDBMigrationDataHelper.getInstance().migrateData(db, preDBName, "",
                            FeedDao.class, FeedRelationDao.class, StopAreaDao.class,
                            ChatOperateMessageDao.class, ChatGroupMessageDao.class, ChatSingleMessageDao.class,
                            GroupChatDesDao.class, GroupChatMemberDao.class, MessageVoiceInfoDao.class, MessageVideoInfoDao.class,
                            MessageImgInfoDao.class, GroupChatMemberRelationDao.class, RecentConversationDao.class,
                            PhoneFriendDao.class, FriendContactDao.class, RecentContactDao.class, FriendTagDao.class, FriendTagRelationDao.class,
                            OrgStaffCardDao.class, MyGroupDao.class, ToonCardDao.class, ToonCardRecommendDao.class, ColleagueGroupDao.class, UserCollectDao.class, NoticeCatalogDao.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning here means steps 2 to 14 are skipped for this open.
                return;
            }
            // From oldVersion 9 to newVersion 14 the steps run are 10, 11, 12, 13 and 14. A step
            // of 1 has no case and falls to default.
            while (++currentVersion <= newVersion) {
                switch (currentVersion) {
                    // Step 2 creates ChatRebotMessageDao's table and copies NoticeCatalogDao rows
                    // from the unencrypted database. It then migrates NoticeCatalogDao in this
                    // store, so the migration works on the rows just copied.
                    case 2:
                        ChatRebotMessageDao.createTable(db, true);
                        ToonDBMigrationDataHelper.getInstance().migrateData
                                (db, ToonDB.getDBName(), "", NoticeCatalogDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, NoticeCatalogDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, RecentConversationDao.class, RecentNoticeDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, TrendsDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, MessageFileInfoDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, GroupChatMemberRelationDao.class);
                        break;
                    case 3:
                        // Step 3 migrates ChatRebotMessageDao's table, which step 2 created, so
                        // the two steps must stay in this order.
                        toonDBMMigrationHelper.migrateSpecify(db, ColleagueGroupRelationDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, ChatSingleMessageDao.class, ChatGroupMessageDao.class,
                                ChatRebotMessageDao.class, ChatNoticeMessageDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, MessageVideoInfoDao.class);
                        break;
                    case VERSION_ENCRY_3_3_3:
                        RelationshipUnreadMessageDao.createTable(db, true);
                        RelationshipTwoJumpFriendDao.createTable(db, true);
                        toonDBMMigrationHelper.migrateSpecify(db, ChatNoticeMessageDao.class);
                        // Step 4 creates MyForumDao's table through the helper's createTables, not
                        // through the DAO's own createTable.
                        toonDBMMigrationHelper.createTables(db, MyForumDao.class);
                        break;
                    case VERSION_ENCRY_3_5:
                        toonDBMMigrationHelper.migrateSpecify(db, MessageImgInfoDao.class);
                        toonDBMMigrationHelper.migrateSpecify(db, ChatNoticeMessageDao.class);
                        CustomerGroupRelationInfoDao.createTable(db, true);
                        CustomerGroupDao.createTable(db, true);
                        CooperGroupRelationInfoDao.createTable(db, true);
                        break;
                    // Steps 6, 7 and 8 each migrate MessageImgInfoDao and
                    // CustomerGroupRelationInfoDao again. CooperGroupDao.createTable is called
                    // with true at steps 7, 8 and 9, so only the first call that finds the table
                    // missing creates it.
                    case VERSION_ENCRY_3_5_2:
                        toonDBMMigrationHelper.migrateSpecify(db, MessageImgInfoDao.class,
                                CooperGroupRelationInfoDao.class, CustomerGroupRelationInfoDao.class);
                        break;
                    case VERSION_ENCRY_3_6:
                        toonDBMMigrationHelper.migrateSpecify(db, CustomerGroupRelationInfoDao.class, MessageImgInfoDao.class);
                        CooperGroupDao.createTable(db, true);
                        break;
                    case VERSION_ENCRY_3_6_1:
                        CooperGroupDao.createTable(db, true);
                        toonDBMMigrationHelper.migrateSpecify(db, CustomerGroupRelationInfoDao.class, MessageImgInfoDao.class);
                        break;
                    case VERSION_ENCRY_3_7:
                        CompanyAttentionDao.createTable(db, true);
                        CooperGroupDao.createTable(db, true);
                        toonDBMMigrationHelper.migrateSpecify(db, MessageFileInfoDao.class, MessageImgInfoDao.class);
                        break;
                    case VERSION_ENCRY_3_7_1:
                        SceneInfoDao.createTable(db, true);
                        SceneVcardRelationDao.createTable(db, true);
                        VcardConfigDao.createTable(db, true);
                        break;
                    // The PhoneFriendDao migration of step 11 has no inner catch. If it throws,
                    // the outer catch ends the walk before the renames. The two calls after it
                    // each have their own catch, so one failing does not stop the other.
                    case VERSION_ENCRY_3_8:
                        toonDBMMigrationHelper.migrateSpecify(db, PhoneFriendDao.class);
                        // RESERVED1 and RESERVED2 of ToonCardDao's table are renamed to COM_ID and
                        // COMMUNIC_ABLE, pairs built the same way as in step 146 of upgradeToonDB.
                        RenameColumnBean comId = new RenameColumnBean();
                        comId.setNewName("COM_ID");
                        comId.setOldName("RESERVED1");
                        RenameColumnBean communicAble = new RenameColumnBean();
                        communicAble.setNewName("COMMUNIC_ABLE");
                        communicAble.setOldName("RESERVED2");
                        try {
                            toonDBMMigrationHelper.migrateRenameSpecify(db, ToonCardDao.class, comId, communicAble);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            toonDBMMigrationHelper.migrateFriendSpecify(db, FriendContactDao.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Step 12's TrendsDao migration is caught on its own, so a failure here still
                    // lets steps 13 and 14 run.
                    case VERSION_ENCRY_3_8_1:
                        try {
                            toonDBMMigrationHelper.migrateSpecify(db, TrendsDao.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case VERSION_ENCRY_3_8_1_1:
                        ControlConfigDao.createTable(db, true);
                        break;
                    // The FriendContactDao migration is caught separately, so
                    // AsyncEventContentDao's table is still created when it fails.
                    case VERSION_ENCRY_3_8_2:
                        try {
                            toonDBMMigrationHelper.migrateSpecify(db, FriendContactDao.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AsyncEventContentDao.createTable(db, true);
                        break;
                    default:
                        break;

                }
                ToonLog.log_i("database", "----->update encrydb schema to version: " + currentVersion);
            }
        } catch (Exception e) {
            // Any step failure not caught inside its case ends the walk at currentVersion, and
            // later steps are not tried on this open.
            e.printStackTrace();
            ToonLog.log_e("database", e + "----->Could not update encrydb schema from version: " + currentVersion + "to" + newVersion);
        }
    }

    /**
     * Called only at the end of upgradeToonDB, so it runs only when that upgrade runs and does not
     * take the DEFAULT_VERSION early return.
     */
    private static void initSharedPreferences() {
        // With a stored token, the login flag is set and both router values are overwritten with
        // empty strings. Without a token these three values stay as they were.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())) {
            SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
            //路由信息初始化
            SharedPreferencesUtil.getInstance().putRouterInfo("");
            SharedPreferencesUtil.getInstance().putRouterServer("");
        }
        // A true guide status is flipped to false and a false one stays false, so after this line
        // the stored status is false.
        if (SharedPreferencesUtil.getInstance().getWorkBenchGuideStatus()) {
            // 引导页显示过
            SharedPreferencesUtil.getInstance().putWorkBenchGuideStatus(false);
        }
    }

    /**
     * Builds a new list on each call of the DAO classes passed to ToonDB.create. Tables added by
     * upgrade steps, such as DraftsPublishBeanDao, FaqFieldConfigDao and DownInfoDao from step
     * 145, are in this list as well, so a new table goes both here and into a createTable step.
     */
    private List<Class> getUnEncryptDBList() {
        List<Class> tableList = new ArrayList<Class>();
        tableList.add(VersionRecordDao.class);
        tableList.add(CommonInformationDao.class);
        tableList.add(CommonLocationDao.class);
        tableList.add(FeedTagDao.class);
        tableList.add(DesktopResDao.class);
        tableList.add(SeqIdRecordDao.class);
        tableList.add(EmojiGroupDao.class);
        tableList.add(EmojiDetailDao.class);
        tableList.add(ChatParnerDao.class);
        tableList.add(ChatParnerTopicDao.class);
        // NoticeCatalogDao is also in getEncryptDBList, so the same class is passed to both create
        // calls.
        tableList.add(NoticeCatalogDao.class);
        tableList.add(BubbleDetailDao.class);
        tableList.add(BubbleRelationDao.class);
        tableList.add(BeaconDao.class);
        tableList.add(GateWayDao.class);
        tableList.add(FrameCacheDao.class);
        tableList.add(Category_SubDao.class);
        tableList.add(CategoryDao.class);
        tableList.add(CardFieldConfigDao.class);
        tableList.add(PersonalInterestDao.class);
        tableList.add(GroupInfoDao.class);
        tableList.add(CardInfoDao.class);
        tableList.add(DiscoveryHomeCacheDao.class);
        tableList.add(DiscoveryHomeGroupCacheDao.class);
        tableList.add(SelectCityDao.class);
        // 自我介绍那张表此时存在未加密数据库中
        tableList.add(SelfDescriptionDao.class);
        tableList.add(CommonDefaultEmojiDao.class);
        tableList.add(StaffFeedDao.class);
        tableList.add(ChatBackGroundDao.class);
        tableList.add(CollectionsDao.class);
        tableList.add(OrgTagConfigDao.class);
        tableList.add(DraftsPublishBeanDao.class);
        tableList.add(FaqFieldConfigDao.class);
        tableList.add(DownInfoDao.class);
        return tableList;
    }

    /**
     * Builds a new list on each call of the DAO classes passed to ToonEncryDB.create. Each table
     * created in an encrypted upgrade step, from ChatRebotMessageDao at step 2 to
     * AsyncEventContentDao at step 14, also appears here.
     */
    private List<Class> getEncryptDBList() {
        List<Class> tableList = new ArrayList<Class>();
        tableList.add(FeedDao.class);
        tableList.add(FeedRelationDao.class);
        tableList.add(StopAreaDao.class);
        tableList.add(ChatOperateMessageDao.class);
        tableList.add(ChatGroupMessageDao.class);
        tableList.add(ChatSingleMessageDao.class);
        tableList.add(GroupChatDesDao.class);
        tableList.add(GroupChatMemberDao.class);
        tableList.add(GroupChatMemberRelationDao.class);
        tableList.add(RecentConversationDao.class);
        tableList.add(RecentNoticeDao.class);
        tableList.add(ChatNoticeMessageDao.class);
        tableList.add(PhoneFriendDao.class);
        tableList.add(FriendContactDao.class);
        tableList.add(RecentContactDao.class);
        tableList.add(FriendTagDao.class);
        tableList.add(FriendTagRelationDao.class);
        tableList.add(OrgStaffCardDao.class);
        tableList.add(MyGroupDao.class);
        tableList.add(MyForumDao.class);
        tableList.add(ToonCardDao.class);
        tableList.add(ToonCardRecommendDao.class);
        tableList.add(TrendsDao.class);
        tableList.add(ColleagueGroupDao.class);
        tableList.add(UserCollectDao.class);
        tableList.add(ColleagueGroupRelationDao.class);
        tableList.add(MessageVoiceInfoDao.class);
        tableList.add(MessageVideoInfoDao.class);
        tableList.add(MessageImgInfoDao.class);
        tableList.add(MessageFileInfoDao.class);
        tableList.add(ChatRebotMessageDao.class);
        tableList.add(NoticeCatalogDao.class);
        tableList.add(RelationshipUnreadMessageDao.class);
        tableList.add(RelationshipTwoJumpFriendDao.class);
        tableList.add(CustomerGroupRelationInfoDao.class);
        tableList.add(CooperGroupDao.class);
        tableList.add(CustomerGroupDao.class);
        tableList.add(CooperGroupRelationInfoDao.class);
        tableList.add(CompanyAttentionDao.class);
        tableList.add(SceneInfoDao.class);
        tableList.add(SceneVcardRelationDao.class);
        tableList.add(VcardConfigDao.class);
        tableList.add(ControlConfigDao.class);
        tableList.add(AsyncEventContentDao.class);
        return tableList;
    }
}
