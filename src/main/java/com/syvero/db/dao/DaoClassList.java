/*
 * Holds the two fixed lists of greenDAO DAO classes that decide which tables belong to the
 * unencrypted store and which to the module-encrypted store. Callers take getBasicList or
 * getEncryList and hand the result to a database creator as its table list; the creator passes it
 * on to the master that creates tables and sessions. Both lists are static arrays built once at
 * class load, so every caller sees the same entries in the same order.
 */
package com.syvero.db.dao;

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
import com.syvero.db.dao.entity.CommonDefaultEmojiDao;
import com.syvero.db.dao.entity.CommonInformationDao;
import com.syvero.db.dao.entity.CommonLocationDao;
import com.syvero.db.dao.entity.DesktopResDao;
import com.syvero.db.dao.entity.DiscoveryHomeCacheDao;
import com.syvero.db.dao.entity.DiscoveryHomeGroupCacheDao;
import com.syvero.db.dao.entity.EmojiDetailDao;
import com.syvero.db.dao.entity.EmojiGroupDao;
import com.syvero.db.dao.entity.CooperGroupRelationInfoDao;
import com.syvero.db.dao.entity.CustomerGroupDao;
import com.syvero.db.dao.entity.CustomerGroupRelationInfoDao;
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
import com.syvero.db.dao.entity.PersonalInterestDao;
import com.syvero.db.dao.entity.PhoneFriendDao;
import com.syvero.db.dao.entity.RecentContactDao;
import com.syvero.db.dao.entity.RecentConversationDao;
import com.syvero.db.dao.entity.RecentNoticeDao;
import com.syvero.db.dao.entity.RelationshipTwoJumpFriendDao;
import com.syvero.db.dao.entity.RelationshipUnreadMessageDao;
import com.syvero.db.dao.entity.SelectCityDao;
import com.syvero.db.dao.entity.SelfDescriptionDao;
import com.syvero.db.dao.entity.SeqIdRecordDao;
import com.syvero.db.dao.entity.StaffFeedDao;
import com.syvero.db.dao.entity.StopAreaDao;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.dao.entity.ToonCardRecommendDao;
import com.syvero.db.dao.entity.TrendsDao;
import com.syvero.db.dao.entity.UserCollectDao;
import com.syvero.db.dao.entity.VersionRecordDao;

import java.util.Arrays;
import java.util.List;

public class DaoClassList {
    /**
     * Each entry is a DAO class object, not a table name. The array is a raw Class[], so nothing
     * here checks that an entry really is a DAO or that it appears only once.
     */
    private static Class[] basic_clazz = new Class[]{
            VersionRecordDao.class,//版本信息
            CommonInformationDao.class,
            CommonLocationDao.class,
            FeedTagDao.class,
            DesktopResDao.class,
            SeqIdRecordDao.class,// 记录最新的Seqid
            EmojiGroupDao.class,
            EmojiDetailDao.class,
            ChatParnerDao.class,
            ChatParnerTopicDao.class,
            NoticeCatalogDao.class,
            BubbleDetailDao.class,
            BubbleRelationDao.class,
            BeaconDao.class,
            GateWayDao.class,
            FrameCacheDao.class,
            Category_SubDao.class,
            CategoryDao.class,
            CardFieldConfigDao.class,
            PersonalInterestDao.class,
            GroupInfoDao.class,
            CardInfoDao.class,
            DiscoveryHomeCacheDao.class,
            DiscoveryHomeGroupCacheDao.class,
            SelectCityDao.class,
            SelfDescriptionDao.class,
            CommonDefaultEmojiDao.class,
            StaffFeedDao.class,
            ChatBackGroundDao.class
    };

    /**
     * 模块加密的表
     */
    private static Class[] encry_clazz = new Class[]{
            FeedDao.class,
            FeedRelationDao.class,
            StopAreaDao.class,
            ChatOperateMessageDao.class,//操作消息表
            ChatGroupMessageDao.class,//群聊消息表
            ChatSingleMessageDao.class,//单聊消息表
            GroupChatDesDao.class,
            GroupChatMemberDao.class,
            GroupChatMemberRelationDao.class,
            RecentConversationDao.class,//最近会话表
            RecentNoticeDao.class,//最近通知表
            ChatNoticeMessageDao.class,//通知消息表
            PhoneFriendDao.class,
            FriendContactDao.class,
            RecentContactDao.class,
            FriendTagDao.class,
            FriendTagRelationDao.class,
            OrgStaffCardDao.class,
            MyGroupDao.class,//我的群列表
            MyForumDao.class,//我的圈子列表
            ToonCardDao.class,
            ToonCardRecommendDao.class,
            TrendsDao.class,
            ColleagueGroupDao.class,
            UserCollectDao.class,//我的收藏表
            ColleagueGroupRelationDao.class,
            MessageVoiceInfoDao.class,
            MessageVideoInfoDao.class,
            MessageImgInfoDao.class,
            MessageFileInfoDao.class,
            ChatRebotMessageDao.class,//机器人消息
            NoticeCatalogDao.class,
            RelationshipUnreadMessageDao.class,
            RelationshipTwoJumpFriendDao.class,
            CustomerGroupDao.class,
            CustomerGroupRelationInfoDao.class,
            CooperGroupRelationInfoDao.class
    };
    /**
     * 返回不加密的表
     */
    public static List getBasicList() {
        // Arrays.asList wraps the static array without copying it. The list is fixed-size, so add
        // or remove throws UnsupportedOperationException, and set writes straight into
        // basic_clazz, which changes what every later caller gets. The list is raw, so assigning
        // it to List<Class> compiles with only an unchecked warning.
        return Arrays.asList(basic_clazz);
    }

    /**
     * 返回加密的表
     */
    public static List getEncryList() {
        // This has the same backing behaviour as getBasicList, over encry_clazz. NoticeCatalogDao
        // sits in both arrays, so a caller that uses both lists gets that DAO class in each of
        // them.
        return Arrays.asList(encry_clazz);
    }
}
