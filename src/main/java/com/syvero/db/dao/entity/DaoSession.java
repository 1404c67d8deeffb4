/*
 * Builds one greenDAO session over a single database. For each of the 77 tables it looks up the
 * DAO class in the config map, copies that config with an identity scope of the requested type,
 * and creates the DAO only when a config was found. The created DAOs are then registered by entity
 * class, so the inherited generic session methods can route an entity to its DAO, while 26 typed
 * getters expose selected DAOs directly. The per-table configs are kept as fields because they
 * hold the identity scopes that clear() empties. Tables absent from the map stay null for the
 * whole life of the session, since every field is final.
 */
package com.syvero.db.dao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds a DAO for every table whose DAO class the master registered; the getter of a table the
 * master did not register (e.g. an encrypted table on the plain database) returns null.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, each a private copy made by config(). A field is null exactly when the
     * map passed to the constructor had no entry, or a null entry, for that DAO class. The fields
     * are final, so which tables exist is fixed when the session is built, and clear() reaches
     * each table's identity scope through these references.
     */
    private final DaoConfig asyncEventContentDaoConfig;
    private final DaoConfig beaconDaoConfig;
    private final DaoConfig bubbleDetailDaoConfig;
    private final DaoConfig bubbleRelationDaoConfig;
    private final DaoConfig cardFieldConfigDaoConfig;
    private final DaoConfig cardInfoDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig category_SubDaoConfig;
    private final DaoConfig chatBackGroundDaoConfig;
    private final DaoConfig chatGroupMessageDaoConfig;
    private final DaoConfig chatNoticeMessageDaoConfig;
    private final DaoConfig chatOperateMessageDaoConfig;
    private final DaoConfig chatParnerDaoConfig;
    private final DaoConfig chatParnerTopicDaoConfig;
    private final DaoConfig chatRebotMessageDaoConfig;
    private final DaoConfig chatSingleMessageDaoConfig;
    private final DaoConfig colleagueGroupDaoConfig;
    private final DaoConfig colleagueGroupRelationDaoConfig;
    private final DaoConfig collectionsDaoConfig;
    private final DaoConfig commonDefaultEmojiDaoConfig;
    private final DaoConfig commonInformationDaoConfig;
    private final DaoConfig commonLocationDaoConfig;
    private final DaoConfig companyAttentionDaoConfig;
    private final DaoConfig controlConfigDaoConfig;
    private final DaoConfig cooperGroupDaoConfig;
    private final DaoConfig cooperGroupRelationInfoDaoConfig;
    private final DaoConfig customerGroupDaoConfig;
    private final DaoConfig customerGroupRelationInfoDaoConfig;
    private final DaoConfig desktopResDaoConfig;
    private final DaoConfig discoveryHomeCacheDaoConfig;
    private final DaoConfig discoveryHomeGroupCacheDaoConfig;
    private final DaoConfig downInfoDaoConfig;
    private final DaoConfig draftsPublishBeanDaoConfig;
    private final DaoConfig emojiDetailDaoConfig;
    private final DaoConfig emojiGroupDaoConfig;
    private final DaoConfig faqFieldConfigDaoConfig;
    private final DaoConfig feedDaoConfig;
    private final DaoConfig feedRelationDaoConfig;
    private final DaoConfig feedTagDaoConfig;
    private final DaoConfig frameCacheDaoConfig;
    private final DaoConfig friendContactDaoConfig;
    private final DaoConfig friendTagDaoConfig;
    private final DaoConfig friendTagRelationDaoConfig;
    private final DaoConfig gateWayDaoConfig;
    private final DaoConfig groupChatDesDaoConfig;
    private final DaoConfig groupChatMemberDaoConfig;
    private final DaoConfig groupChatMemberRelationDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig messageFileInfoDaoConfig;
    private final DaoConfig messageImgInfoDaoConfig;
    private final DaoConfig messageVideoInfoDaoConfig;
    private final DaoConfig messageVoiceInfoDaoConfig;
    private final DaoConfig myForumDaoConfig;
    private final DaoConfig myGroupDaoConfig;
    private final DaoConfig noticeCatalogDaoConfig;
    private final DaoConfig orgStaffCardDaoConfig;
    private final DaoConfig orgTagConfigDaoConfig;
    private final DaoConfig personalInterestDaoConfig;
    private final DaoConfig phoneFriendDaoConfig;
    private final DaoConfig recentContactDaoConfig;
    private final DaoConfig recentConversationDaoConfig;
    private final DaoConfig recentNoticeDaoConfig;
    private final DaoConfig relationshipTwoJumpFriendDaoConfig;
    private final DaoConfig relationshipUnreadMessageDaoConfig;
    private final DaoConfig sceneInfoDaoConfig;
    private final DaoConfig sceneVcardRelationDaoConfig;
    private final DaoConfig selectCityDaoConfig;
    private final DaoConfig selfDescriptionDaoConfig;
    private final DaoConfig seqIdRecordDaoConfig;
    private final DaoConfig staffFeedDaoConfig;
    private final DaoConfig stopAreaDaoConfig;
    private final DaoConfig toonCardDaoConfig;
    private final DaoConfig toonCardRecommendDaoConfig;
    private final DaoConfig trendsDaoConfig;
    private final DaoConfig userCollectDaoConfig;
    private final DaoConfig vcardConfigDaoConfig;
    private final DaoConfig versionRecordDaoConfig;

    /**
     * The DAO for each table, built from the config field of the matching name with this session
     * passed as its back-reference. A DAO field is non-null exactly when its config field is
     * non-null. That is why clear() can test the config alone, and why the getters can return null
     * for tables the master left out.
     */
    private final AsyncEventContentDao asyncEventContentDao;
    private final BeaconDao beaconDao;
    private final BubbleDetailDao bubbleDetailDao;
    private final BubbleRelationDao bubbleRelationDao;
    private final CardFieldConfigDao cardFieldConfigDao;
    private final CardInfoDao cardInfoDao;
    private final CategoryDao categoryDao;
    private final Category_SubDao category_SubDao;
    private final ChatBackGroundDao chatBackGroundDao;
    private final ChatGroupMessageDao chatGroupMessageDao;
    private final ChatNoticeMessageDao chatNoticeMessageDao;
    private final ChatOperateMessageDao chatOperateMessageDao;
    private final ChatParnerDao chatParnerDao;
    private final ChatParnerTopicDao chatParnerTopicDao;
    private final ChatRebotMessageDao chatRebotMessageDao;
    private final ChatSingleMessageDao chatSingleMessageDao;
    private final ColleagueGroupDao colleagueGroupDao;
    private final ColleagueGroupRelationDao colleagueGroupRelationDao;
    private final CollectionsDao collectionsDao;
    private final CommonDefaultEmojiDao commonDefaultEmojiDao;
    private final CommonInformationDao commonInformationDao;
    private final CommonLocationDao commonLocationDao;
    private final CompanyAttentionDao companyAttentionDao;
    private final ControlConfigDao controlConfigDao;
    private final CooperGroupDao cooperGroupDao;
    private final CooperGroupRelationInfoDao cooperGroupRelationInfoDao;
    private final CustomerGroupDao customerGroupDao;
    private final CustomerGroupRelationInfoDao customerGroupRelationInfoDao;
    private final DesktopResDao desktopResDao;
    private final DiscoveryHomeCacheDao discoveryHomeCacheDao;
    private final DiscoveryHomeGroupCacheDao discoveryHomeGroupCacheDao;
    private final DownInfoDao downInfoDao;
    private final DraftsPublishBeanDao draftsPublishBeanDao;
    private final EmojiDetailDao emojiDetailDao;
    private final EmojiGroupDao emojiGroupDao;
    private final FaqFieldConfigDao faqFieldConfigDao;
    private final FeedDao feedDao;
    private final FeedRelationDao feedRelationDao;
    private final FeedTagDao feedTagDao;
    private final FrameCacheDao frameCacheDao;
    private final FriendContactDao friendContactDao;
    private final FriendTagDao friendTagDao;
    private final FriendTagRelationDao friendTagRelationDao;
    private final GateWayDao gateWayDao;
    private final GroupChatDesDao groupChatDesDao;
    private final GroupChatMemberDao groupChatMemberDao;
    private final GroupChatMemberRelationDao groupChatMemberRelationDao;
    private final GroupInfoDao groupInfoDao;
    private final MessageFileInfoDao messageFileInfoDao;
    private final MessageImgInfoDao messageImgInfoDao;
    private final MessageVideoInfoDao messageVideoInfoDao;
    private final MessageVoiceInfoDao messageVoiceInfoDao;
    private final MyForumDao myForumDao;
    private final MyGroupDao myGroupDao;
    private final NoticeCatalogDao noticeCatalogDao;
    private final OrgStaffCardDao orgStaffCardDao;
    private final OrgTagConfigDao orgTagConfigDao;
    private final PersonalInterestDao personalInterestDao;
    private final PhoneFriendDao phoneFriendDao;
    private final RecentContactDao recentContactDao;
    private final RecentConversationDao recentConversationDao;
    private final RecentNoticeDao recentNoticeDao;
    private final RelationshipTwoJumpFriendDao relationshipTwoJumpFriendDao;
    private final RelationshipUnreadMessageDao relationshipUnreadMessageDao;
    private final SceneInfoDao sceneInfoDao;
    private final SceneVcardRelationDao sceneVcardRelationDao;
    private final SelectCityDao selectCityDao;
    private final SelfDescriptionDao selfDescriptionDao;
    private final SeqIdRecordDao seqIdRecordDao;
    private final StaffFeedDao staffFeedDao;
    private final StopAreaDao stopAreaDao;
    private final ToonCardDao toonCardDao;
    private final ToonCardRecommendDao toonCardRecommendDao;
    private final TrendsDao trendsDao;
    private final UserCollectDao userCollectDao;
    private final VcardConfigDao vcardConfigDao;
    private final VersionRecordDao versionRecordDao;

    /**
     * Every DAO in the session shares the one IdentityScopeType passed here: with NONE no scope is
     * set up, and with SESSION each table caches loaded entities by key. Example: a map holding
     * only FeedDao and ToonCardDao configs yields two DAOs and two registrations; getFeedDao() and
     * getToonCardDao() return DAOs, getCardInfoDao() returns null, and clear() empties two scopes.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the superclass constructor call first. It stores the database and sets up
        // the entity-to-DAO registry that the register() calls at the end of this constructor
        // fill.
        super(db);

        // Each table follows the same two-step pattern: fetch a private config copy, then build
        // the DAO from it. The config line must come first because the DAO constructor receives
        // that config. Swapping the lines would read a blank final field before assignment, which
        // does not compile.
        asyncEventContentDaoConfig = config(daoConfigMap, AsyncEventContentDao.class, type);
        // The conditional gives the final field a value on both paths, as Java's
        // definite-assignment rule demands. A null config leaves the DAO null rather than passing
        // null into the DAO constructor.
        asyncEventContentDao = asyncEventContentDaoConfig == null ? null : new AsyncEventContentDao(asyncEventContentDaoConfig, this);

        // BeaconDao has no typed getter in this class. Outside code reaches it through the
        // inherited getDao(Beacon.class) once it is registered further down.
        beaconDaoConfig = config(daoConfigMap, BeaconDao.class, type);
        beaconDao = beaconDaoConfig == null ? null : new BeaconDao(beaconDaoConfig, this);

        bubbleDetailDaoConfig = config(daoConfigMap, BubbleDetailDao.class, type);
        bubbleDetailDao = bubbleDetailDaoConfig == null ? null : new BubbleDetailDao(bubbleDetailDaoConfig, this);

        bubbleRelationDaoConfig = config(daoConfigMap, BubbleRelationDao.class, type);
        bubbleRelationDao = bubbleRelationDaoConfig == null ? null : new BubbleRelationDao(bubbleRelationDaoConfig, this);

        cardFieldConfigDaoConfig = config(daoConfigMap, CardFieldConfigDao.class, type);
        cardFieldConfigDao = cardFieldConfigDaoConfig == null ? null : new CardFieldConfigDao(cardFieldConfigDaoConfig, this);

        cardInfoDaoConfig = config(daoConfigMap, CardInfoDao.class, type);
        cardInfoDao = cardInfoDaoConfig == null ? null : new CardInfoDao(cardInfoDaoConfig, this);

        categoryDaoConfig = config(daoConfigMap, CategoryDao.class, type);
        categoryDao = categoryDaoConfig == null ? null : new CategoryDao(categoryDaoConfig, this);

        category_SubDaoConfig = config(daoConfigMap, Category_SubDao.class, type);
        category_SubDao = category_SubDaoConfig == null ? null : new Category_SubDao(category_SubDaoConfig, this);

        chatBackGroundDaoConfig = config(daoConfigMap, ChatBackGroundDao.class, type);
        chatBackGroundDao = chatBackGroundDaoConfig == null ? null : new ChatBackGroundDao(chatBackGroundDaoConfig, this);

        // None of the chat message tables in this run has a typed getter; they are used through
        // the registry by entity class. For example, the session's insert(entity) on a
        // ChatGroupMessage instance is routed to the DAO built here.
        chatGroupMessageDaoConfig = config(daoConfigMap, ChatGroupMessageDao.class, type);
        chatGroupMessageDao = chatGroupMessageDaoConfig == null ? null : new ChatGroupMessageDao(chatGroupMessageDaoConfig, this);

        chatNoticeMessageDaoConfig = config(daoConfigMap, ChatNoticeMessageDao.class, type);
        chatNoticeMessageDao = chatNoticeMessageDaoConfig == null ? null : new ChatNoticeMessageDao(chatNoticeMessageDaoConfig, this);

        chatOperateMessageDaoConfig = config(daoConfigMap, ChatOperateMessageDao.class, type);
        chatOperateMessageDao = chatOperateMessageDaoConfig == null ? null : new ChatOperateMessageDao(chatOperateMessageDaoConfig, this);

        chatParnerDaoConfig = config(daoConfigMap, ChatParnerDao.class, type);
        chatParnerDao = chatParnerDaoConfig == null ? null : new ChatParnerDao(chatParnerDaoConfig, this);

        chatParnerTopicDaoConfig = config(daoConfigMap, ChatParnerTopicDao.class, type);
        chatParnerTopicDao = chatParnerTopicDaoConfig == null ? null : new ChatParnerTopicDao(chatParnerTopicDaoConfig, this);

        chatRebotMessageDaoConfig = config(daoConfigMap, ChatRebotMessageDao.class, type);
        chatRebotMessageDao = chatRebotMessageDaoConfig == null ? null : new ChatRebotMessageDao(chatRebotMessageDaoConfig, this);

        chatSingleMessageDaoConfig = config(daoConfigMap, ChatSingleMessageDao.class, type);
        chatSingleMessageDao = chatSingleMessageDaoConfig == null ? null : new ChatSingleMessageDao(chatSingleMessageDaoConfig, this);

        colleagueGroupDaoConfig = config(daoConfigMap, ColleagueGroupDao.class, type);
        colleagueGroupDao = colleagueGroupDaoConfig == null ? null : new ColleagueGroupDao(colleagueGroupDaoConfig, this);

        colleagueGroupRelationDaoConfig = config(daoConfigMap, ColleagueGroupRelationDao.class, type);
        colleagueGroupRelationDao = colleagueGroupRelationDaoConfig == null ? null : new ColleagueGroupRelationDao(colleagueGroupRelationDaoConfig, this);

        collectionsDaoConfig = config(daoConfigMap, CollectionsDao.class, type);
        collectionsDao = collectionsDaoConfig == null ? null : new CollectionsDao(collectionsDaoConfig, this);

        commonDefaultEmojiDaoConfig = config(daoConfigMap, CommonDefaultEmojiDao.class, type);
        commonDefaultEmojiDao = commonDefaultEmojiDaoConfig == null ? null : new CommonDefaultEmojiDao(commonDefaultEmojiDaoConfig, this);

        commonInformationDaoConfig = config(daoConfigMap, CommonInformationDao.class, type);
        commonInformationDao = commonInformationDaoConfig == null ? null : new CommonInformationDao(commonInformationDaoConfig, this);

        commonLocationDaoConfig = config(daoConfigMap, CommonLocationDao.class, type);
        commonLocationDao = commonLocationDaoConfig == null ? null : new CommonLocationDao(commonLocationDaoConfig, this);

        companyAttentionDaoConfig = config(daoConfigMap, CompanyAttentionDao.class, type);
        companyAttentionDao = companyAttentionDaoConfig == null ? null : new CompanyAttentionDao(companyAttentionDaoConfig, this);

        controlConfigDaoConfig = config(daoConfigMap, ControlConfigDao.class, type);
        controlConfigDao = controlConfigDaoConfig == null ? null : new ControlConfigDao(controlConfigDaoConfig, this);

        cooperGroupDaoConfig = config(daoConfigMap, CooperGroupDao.class, type);
        cooperGroupDao = cooperGroupDaoConfig == null ? null : new CooperGroupDao(cooperGroupDaoConfig, this);

        cooperGroupRelationInfoDaoConfig = config(daoConfigMap, CooperGroupRelationInfoDao.class, type);
        cooperGroupRelationInfoDao = cooperGroupRelationInfoDaoConfig == null ? null : new CooperGroupRelationInfoDao(cooperGroupRelationInfoDaoConfig, this);

        customerGroupDaoConfig = config(daoConfigMap, CustomerGroupDao.class, type);
        customerGroupDao = customerGroupDaoConfig == null ? null : new CustomerGroupDao(customerGroupDaoConfig, this);

        customerGroupRelationInfoDaoConfig = config(daoConfigMap, CustomerGroupRelationInfoDao.class, type);
        customerGroupRelationInfoDao = customerGroupRelationInfoDaoConfig == null ? null : new CustomerGroupRelationInfoDao(customerGroupRelationInfoDaoConfig, this);

        desktopResDaoConfig = config(daoConfigMap, DesktopResDao.class, type);
        desktopResDao = desktopResDaoConfig == null ? null : new DesktopResDao(desktopResDaoConfig, this);

        discoveryHomeCacheDaoConfig = config(daoConfigMap, DiscoveryHomeCacheDao.class, type);
        discoveryHomeCacheDao = discoveryHomeCacheDaoConfig == null ? null : new DiscoveryHomeCacheDao(discoveryHomeCacheDaoConfig, this);

        discoveryHomeGroupCacheDaoConfig = config(daoConfigMap, DiscoveryHomeGroupCacheDao.class, type);
        discoveryHomeGroupCacheDao = discoveryHomeGroupCacheDaoConfig == null ? null : new DiscoveryHomeGroupCacheDao(discoveryHomeGroupCacheDaoConfig, this);

        downInfoDaoConfig = config(daoConfigMap, DownInfoDao.class, type);
        downInfoDao = downInfoDaoConfig == null ? null : new DownInfoDao(downInfoDaoConfig, this);

        draftsPublishBeanDaoConfig = config(daoConfigMap, DraftsPublishBeanDao.class, type);
        draftsPublishBeanDao = draftsPublishBeanDaoConfig == null ? null : new DraftsPublishBeanDao(draftsPublishBeanDaoConfig, this);

        emojiDetailDaoConfig = config(daoConfigMap, EmojiDetailDao.class, type);
        emojiDetailDao = emojiDetailDaoConfig == null ? null : new EmojiDetailDao(emojiDetailDaoConfig, this);

        emojiGroupDaoConfig = config(daoConfigMap, EmojiGroupDao.class, type);
        emojiGroupDao = emojiGroupDaoConfig == null ? null : new EmojiGroupDao(emojiGroupDaoConfig, this);

        faqFieldConfigDaoConfig = config(daoConfigMap, FaqFieldConfigDao.class, type);
        faqFieldConfigDao = faqFieldConfigDaoConfig == null ? null : new FaqFieldConfigDao(faqFieldConfigDaoConfig, this);

        // FeedDao is one of the tables with a typed getter. getFeedDao() returns exactly what this
        // line assigns: a DAO, or null when the map had no FeedDao entry.
        feedDaoConfig = config(daoConfigMap, FeedDao.class, type);
        feedDao = feedDaoConfig == null ? null : new FeedDao(feedDaoConfig, this);

        feedRelationDaoConfig = config(daoConfigMap, FeedRelationDao.class, type);
        feedRelationDao = feedRelationDaoConfig == null ? null : new FeedRelationDao(feedRelationDaoConfig, this);

        feedTagDaoConfig = config(daoConfigMap, FeedTagDao.class, type);
        feedTagDao = feedTagDaoConfig == null ? null : new FeedTagDao(feedTagDaoConfig, this);

        frameCacheDaoConfig = config(daoConfigMap, FrameCacheDao.class, type);
        frameCacheDao = frameCacheDaoConfig == null ? null : new FrameCacheDao(frameCacheDaoConfig, this);

        // FriendContactDao, FriendTagDao and FriendTagRelationDao all have typed getters. Each
        // pair checks its own map entry, so a relation table can be present while the table it
        // relates to is null.
        friendContactDaoConfig = config(daoConfigMap, FriendContactDao.class, type);
        friendContactDao = friendContactDaoConfig == null ? null : new FriendContactDao(friendContactDaoConfig, this);

        friendTagDaoConfig = config(daoConfigMap, FriendTagDao.class, type);
        friendTagDao = friendTagDaoConfig == null ? null : new FriendTagDao(friendTagDaoConfig, this);

        friendTagRelationDaoConfig = config(daoConfigMap, FriendTagRelationDao.class, type);
        friendTagRelationDao = friendTagRelationDaoConfig == null ? null : new FriendTagRelationDao(friendTagRelationDaoConfig, this);

        gateWayDaoConfig = config(daoConfigMap, GateWayDao.class, type);
        gateWayDao = gateWayDaoConfig == null ? null : new GateWayDao(gateWayDaoConfig, this);

        groupChatDesDaoConfig = config(daoConfigMap, GroupChatDesDao.class, type);
        groupChatDesDao = groupChatDesDaoConfig == null ? null : new GroupChatDesDao(groupChatDesDaoConfig, this);

        groupChatMemberDaoConfig = config(daoConfigMap, GroupChatMemberDao.class, type);
        groupChatMemberDao = groupChatMemberDaoConfig == null ? null : new GroupChatMemberDao(groupChatMemberDaoConfig, this);

        groupChatMemberRelationDaoConfig = config(daoConfigMap, GroupChatMemberRelationDao.class, type);
        groupChatMemberRelationDao = groupChatMemberRelationDaoConfig == null ? null : new GroupChatMemberRelationDao(groupChatMemberRelationDaoConfig, this);

        groupInfoDaoConfig = config(daoConfigMap, GroupInfoDao.class, type);
        groupInfoDao = groupInfoDaoConfig == null ? null : new GroupInfoDao(groupInfoDaoConfig, this);

        // An exception thrown inside any DAO constructor here propagates out of the session
        // constructor. No session object is then returned, so callers never receive a partly built
        // session.
        messageFileInfoDaoConfig = config(daoConfigMap, MessageFileInfoDao.class, type);
        messageFileInfoDao = messageFileInfoDaoConfig == null ? null : new MessageFileInfoDao(messageFileInfoDaoConfig, this);

        messageImgInfoDaoConfig = config(daoConfigMap, MessageImgInfoDao.class, type);
        messageImgInfoDao = messageImgInfoDaoConfig == null ? null : new MessageImgInfoDao(messageImgInfoDaoConfig, this);

        messageVideoInfoDaoConfig = config(daoConfigMap, MessageVideoInfoDao.class, type);
        messageVideoInfoDao = messageVideoInfoDaoConfig == null ? null : new MessageVideoInfoDao(messageVideoInfoDaoConfig, this);

        messageVoiceInfoDaoConfig = config(daoConfigMap, MessageVoiceInfoDao.class, type);
        messageVoiceInfoDao = messageVoiceInfoDaoConfig == null ? null : new MessageVoiceInfoDao(messageVoiceInfoDaoConfig, this);

        myForumDaoConfig = config(daoConfigMap, MyForumDao.class, type);
        myForumDao = myForumDaoConfig == null ? null : new MyForumDao(myForumDaoConfig, this);

        myGroupDaoConfig = config(daoConfigMap, MyGroupDao.class, type);
        myGroupDao = myGroupDaoConfig == null ? null : new MyGroupDao(myGroupDaoConfig, this);

        noticeCatalogDaoConfig = config(daoConfigMap, NoticeCatalogDao.class, type);
        noticeCatalogDao = noticeCatalogDaoConfig == null ? null : new NoticeCatalogDao(noticeCatalogDaoConfig, this);

        orgStaffCardDaoConfig = config(daoConfigMap, OrgStaffCardDao.class, type);
        orgStaffCardDao = orgStaffCardDaoConfig == null ? null : new OrgStaffCardDao(orgStaffCardDaoConfig, this);

        orgTagConfigDaoConfig = config(daoConfigMap, OrgTagConfigDao.class, type);
        orgTagConfigDao = orgTagConfigDaoConfig == null ? null : new OrgTagConfigDao(orgTagConfigDaoConfig, this);

        personalInterestDaoConfig = config(daoConfigMap, PersonalInterestDao.class, type);
        personalInterestDao = personalInterestDaoConfig == null ? null : new PersonalInterestDao(personalInterestDaoConfig, this);

        phoneFriendDaoConfig = config(daoConfigMap, PhoneFriendDao.class, type);
        phoneFriendDao = phoneFriendDaoConfig == null ? null : new PhoneFriendDao(phoneFriendDaoConfig, this);

        recentContactDaoConfig = config(daoConfigMap, RecentContactDao.class, type);
        recentContactDao = recentContactDaoConfig == null ? null : new RecentContactDao(recentContactDaoConfig, this);

        recentConversationDaoConfig = config(daoConfigMap, RecentConversationDao.class, type);
        recentConversationDao = recentConversationDaoConfig == null ? null : new RecentConversationDao(recentConversationDaoConfig, this);

        recentNoticeDaoConfig = config(daoConfigMap, RecentNoticeDao.class, type);
        recentNoticeDao = recentNoticeDaoConfig == null ? null : new RecentNoticeDao(recentNoticeDaoConfig, this);

        relationshipTwoJumpFriendDaoConfig = config(daoConfigMap, RelationshipTwoJumpFriendDao.class, type);
        relationshipTwoJumpFriendDao = relationshipTwoJumpFriendDaoConfig == null ? null : new RelationshipTwoJumpFriendDao(relationshipTwoJumpFriendDaoConfig, this);

        relationshipUnreadMessageDaoConfig = config(daoConfigMap, RelationshipUnreadMessageDao.class, type);
        relationshipUnreadMessageDao = relationshipUnreadMessageDaoConfig == null ? null : new RelationshipUnreadMessageDao(relationshipUnreadMessageDaoConfig, this);

        sceneInfoDaoConfig = config(daoConfigMap, SceneInfoDao.class, type);
        sceneInfoDao = sceneInfoDaoConfig == null ? null : new SceneInfoDao(sceneInfoDaoConfig, this);

        sceneVcardRelationDaoConfig = config(daoConfigMap, SceneVcardRelationDao.class, type);
        sceneVcardRelationDao = sceneVcardRelationDaoConfig == null ? null : new SceneVcardRelationDao(sceneVcardRelationDaoConfig, this);

        selectCityDaoConfig = config(daoConfigMap, SelectCityDao.class, type);
        selectCityDao = selectCityDaoConfig == null ? null : new SelectCityDao(selectCityDaoConfig, this);

        selfDescriptionDaoConfig = config(daoConfigMap, SelfDescriptionDao.class, type);
        selfDescriptionDao = selfDescriptionDaoConfig == null ? null : new SelfDescriptionDao(selfDescriptionDaoConfig, this);

        seqIdRecordDaoConfig = config(daoConfigMap, SeqIdRecordDao.class, type);
        seqIdRecordDao = seqIdRecordDaoConfig == null ? null : new SeqIdRecordDao(seqIdRecordDaoConfig, this);

        staffFeedDaoConfig = config(daoConfigMap, StaffFeedDao.class, type);
        staffFeedDao = staffFeedDaoConfig == null ? null : new StaffFeedDao(staffFeedDaoConfig, this);

        stopAreaDaoConfig = config(daoConfigMap, StopAreaDao.class, type);
        stopAreaDao = stopAreaDaoConfig == null ? null : new StopAreaDao(stopAreaDaoConfig, this);

        toonCardDaoConfig = config(daoConfigMap, ToonCardDao.class, type);
        toonCardDao = toonCardDaoConfig == null ? null : new ToonCardDao(toonCardDaoConfig, this);

        toonCardRecommendDaoConfig = config(daoConfigMap, ToonCardRecommendDao.class, type);
        toonCardRecommendDao = toonCardRecommendDaoConfig == null ? null : new ToonCardRecommendDao(toonCardRecommendDaoConfig, this);

        trendsDaoConfig = config(daoConfigMap, TrendsDao.class, type);
        trendsDao = trendsDaoConfig == null ? null : new TrendsDao(trendsDaoConfig, this);

        userCollectDaoConfig = config(daoConfigMap, UserCollectDao.class, type);
        userCollectDao = userCollectDaoConfig == null ? null : new UserCollectDao(userCollectDaoConfig, this);

        vcardConfigDaoConfig = config(daoConfigMap, VcardConfigDao.class, type);
        vcardConfigDao = vcardConfigDaoConfig == null ? null : new VcardConfigDao(vcardConfigDaoConfig, this);

        // This is the last table looked up. Every DAO field holds its final value once the next
        // line runs, which is what the registration block below relies on.
        versionRecordDaoConfig = config(daoConfigMap, VersionRecordDao.class, type);
        versionRecordDao = versionRecordDaoConfig == null ? null : new VersionRecordDao(versionRecordDaoConfig, this);

        // Registration comes after all DAOs are built. It maps each entity class to its DAO in the
        // base class registry, which the inherited generic methods such as insert(entity) and
        // load(entityClass, key) consult. A table whose DAO is null is skipped inside register(),
        // so a generic call for that entity class finds no entry and greenDAO raises a
        // DaoException.
        register(AsyncEventContent.class, asyncEventContentDao);
        register(Beacon.class, beaconDao);
        register(BubbleDetail.class, bubbleDetailDao);
        register(BubbleRelation.class, bubbleRelationDao);
        register(CardFieldConfig.class, cardFieldConfigDao);
        register(CardInfo.class, cardInfoDao);
        register(Category.class, categoryDao);
        register(Category_Sub.class, category_SubDao);
        register(ChatBackGround.class, chatBackGroundDao);
        register(ChatGroupMessage.class, chatGroupMessageDao);
        register(ChatNoticeMessage.class, chatNoticeMessageDao);
        register(ChatOperateMessage.class, chatOperateMessageDao);
        register(ChatParner.class, chatParnerDao);
        register(ChatParnerTopic.class, chatParnerTopicDao);
        register(ChatRebotMessage.class, chatRebotMessageDao);
        register(ChatSingleMessage.class, chatSingleMessageDao);
        register(ColleagueGroup.class, colleagueGroupDao);
        register(ColleagueGroupRelation.class, colleagueGroupRelationDao);
        // Collections here resolves to the entity class in this package, because the only type
        // imported from java.util is Map. Adding a single-type import of java.util.Collections
        // would shadow it, and this call would stop compiling.
        register(Collections.class, collectionsDao);
        register(CommonDefaultEmoji.class, commonDefaultEmojiDao);
        register(CommonInformation.class, commonInformationDao);
        register(CommonLocation.class, commonLocationDao);
        register(CompanyAttention.class, companyAttentionDao);
        register(ControlConfig.class, controlConfigDao);
        register(CooperGroup.class, cooperGroupDao);
        register(CooperGroupRelationInfo.class, cooperGroupRelationInfoDao);
        register(CustomerGroup.class, customerGroupDao);
        register(CustomerGroupRelationInfo.class, customerGroupRelationInfoDao);
        register(DesktopRes.class, desktopResDao);
        register(DiscoveryHomeCache.class, discoveryHomeCacheDao);
        register(DiscoveryHomeGroupCache.class, discoveryHomeGroupCacheDao);
        register(DownInfo.class, downInfoDao);
        register(DraftsPublishBean.class, draftsPublishBeanDao);
        register(EmojiDetail.class, emojiDetailDao);
        register(EmojiGroup.class, emojiGroupDao);
        register(FaqFieldConfig.class, faqFieldConfigDao);
        register(Feed.class, feedDao);
        register(FeedRelation.class, feedRelationDao);
        register(FeedTag.class, feedTagDao);
        register(FrameCache.class, frameCacheDao);
        register(FriendContact.class, friendContactDao);
        register(FriendTag.class, friendTagDao);
        register(FriendTagRelation.class, friendTagRelationDao);
        register(GateWay.class, gateWayDao);
        register(GroupChatDes.class, groupChatDesDao);
        register(GroupChatMember.class, groupChatMemberDao);
        register(GroupChatMemberRelation.class, groupChatMemberRelationDao);
        register(GroupInfo.class, groupInfoDao);
        register(MessageFileInfo.class, messageFileInfoDao);
        register(MessageImgInfo.class, messageImgInfoDao);
        register(MessageVideoInfo.class, messageVideoInfoDao);
        register(MessageVoiceInfo.class, messageVoiceInfoDao);
        register(MyForum.class, myForumDao);
        register(MyGroup.class, myGroupDao);
        register(NoticeCatalog.class, noticeCatalogDao);
        register(OrgStaffCard.class, orgStaffCardDao);
        register(OrgTagConfig.class, orgTagConfigDao);
        register(PersonalInterest.class, personalInterestDao);
        register(PhoneFriend.class, phoneFriendDao);
        register(RecentContact.class, recentContactDao);
        register(RecentConversation.class, recentConversationDao);
        register(RecentNotice.class, recentNoticeDao);
        register(RelationshipTwoJumpFriend.class, relationshipTwoJumpFriendDao);
        register(RelationshipUnreadMessage.class, relationshipUnreadMessageDao);
        register(SceneInfo.class, sceneInfoDao);
        register(SceneVcardRelation.class, sceneVcardRelationDao);
        register(SelectCity.class, selectCityDao);
        register(SelfDescription.class, selfDescriptionDao);
        register(SeqIdRecord.class, seqIdRecordDao);
        register(StaffFeed.class, staffFeedDao);
        register(StopArea.class, stopAreaDao);
        register(ToonCard.class, toonCardDao);
        register(ToonCardRecommend.class, toonCardRecommendDao);
        register(Trends.class, trendsDao);
        register(UserCollect.class, userCollectDao);
        register(VcardConfig.class, vcardConfigDao);
        // Each entity class appears once in this block. Registering one class twice would let the
        // later DAO replace the earlier entry in the base registry.
        register(VersionRecord.class, versionRecordDao);
    }

    /** A copy of the registered config with its own identity scope, or null when not registered. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The map is keyed by DAO class, not entity class. A null map throws NullPointerException
        // here. A class mapped to null is treated the same as a class with no entry.
        DaoConfig registered = daoConfigMap.get(daoClass);
        if (registered == null) {
            return null;
        }
        // Cloning leaves the registered config untouched, so the identity scope set up below does
        // not change what other sessions built from the same map see. Each session then caches its
        // own entity objects.
        DaoConfig config = registered.clone();
        // Sets up the copy's identity scope for the session's type. For IdentityScopeType.NONE
        // greenDAO leaves the copy without a scope, which makes its clearIdentityScope() a no-op.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * The type parameter ties the entity class to the DAO's entity type. Pairing, for example,
     * Feed.class with cardInfoDao fails to compile rather than misrouting entities at run time.
     */
    private <T> void register(Class<T> entityClass, AbstractDao<T, ?> dao) {
        // Skipping null keeps tables the master left out of the base registry entirely, instead of
        // storing a null DAO under their entity class.
        if (dao != null) {
            registerDao(entityClass, dao);
        }
    }

    /** Clears the identity scope of every DAO of this session. */
    public void clear() {
        // Each guard mirrors the constructor. A null config means the table was never built, so
        // there is no scope to clear, and calling through the null reference would throw
        // NullPointerException.
        if (asyncEventContentDaoConfig != null) {
            // Clearing drops only cached entity objects from memory. Database rows, and entity
            // objects callers still hold, are not touched. The next load of a key builds a fresh
            // object from its row.
            asyncEventContentDaoConfig.clearIdentityScope();
        }
        if (beaconDaoConfig != null) {
            beaconDaoConfig.clearIdentityScope();
        }
        if (bubbleDetailDaoConfig != null) {
            bubbleDetailDaoConfig.clearIdentityScope();
        }
        if (bubbleRelationDaoConfig != null) {
            bubbleRelationDaoConfig.clearIdentityScope();
        }
        if (cardFieldConfigDaoConfig != null) {
            cardFieldConfigDaoConfig.clearIdentityScope();
        }
        if (cardInfoDaoConfig != null) {
            cardInfoDaoConfig.clearIdentityScope();
        }
        if (categoryDaoConfig != null) {
            categoryDaoConfig.clearIdentityScope();
        }
        if (category_SubDaoConfig != null) {
            category_SubDaoConfig.clearIdentityScope();
        }
        if (chatBackGroundDaoConfig != null) {
            chatBackGroundDaoConfig.clearIdentityScope();
        }
        if (chatGroupMessageDaoConfig != null) {
            chatGroupMessageDaoConfig.clearIdentityScope();
        }
        if (chatNoticeMessageDaoConfig != null) {
            chatNoticeMessageDaoConfig.clearIdentityScope();
        }
        if (chatOperateMessageDaoConfig != null) {
            chatOperateMessageDaoConfig.clearIdentityScope();
        }
        if (chatParnerDaoConfig != null) {
            chatParnerDaoConfig.clearIdentityScope();
        }
        if (chatParnerTopicDaoConfig != null) {
            chatParnerTopicDaoConfig.clearIdentityScope();
        }
        if (chatRebotMessageDaoConfig != null) {
            chatRebotMessageDaoConfig.clearIdentityScope();
        }
        if (chatSingleMessageDaoConfig != null) {
            chatSingleMessageDaoConfig.clearIdentityScope();
        }
        if (colleagueGroupDaoConfig != null) {
            colleagueGroupDaoConfig.clearIdentityScope();
        }
        if (colleagueGroupRelationDaoConfig != null) {
            colleagueGroupRelationDaoConfig.clearIdentityScope();
        }
        if (collectionsDaoConfig != null) {
            collectionsDaoConfig.clearIdentityScope();
        }
        if (commonDefaultEmojiDaoConfig != null) {
            commonDefaultEmojiDaoConfig.clearIdentityScope();
        }
        if (commonInformationDaoConfig != null) {
            commonInformationDaoConfig.clearIdentityScope();
        }
        if (commonLocationDaoConfig != null) {
            commonLocationDaoConfig.clearIdentityScope();
        }
        if (companyAttentionDaoConfig != null) {
            companyAttentionDaoConfig.clearIdentityScope();
        }
        if (controlConfigDaoConfig != null) {
            controlConfigDaoConfig.clearIdentityScope();
        }
        if (cooperGroupDaoConfig != null) {
            cooperGroupDaoConfig.clearIdentityScope();
        }
        if (cooperGroupRelationInfoDaoConfig != null) {
            cooperGroupRelationInfoDaoConfig.clearIdentityScope();
        }
        if (customerGroupDaoConfig != null) {
            customerGroupDaoConfig.clearIdentityScope();
        }
        if (customerGroupRelationInfoDaoConfig != null) {
            customerGroupRelationInfoDaoConfig.clearIdentityScope();
        }
        if (desktopResDaoConfig != null) {
            desktopResDaoConfig.clearIdentityScope();
        }
        if (discoveryHomeCacheDaoConfig != null) {
            discoveryHomeCacheDaoConfig.clearIdentityScope();
        }
        if (discoveryHomeGroupCacheDaoConfig != null) {
            discoveryHomeGroupCacheDaoConfig.clearIdentityScope();
        }
        if (downInfoDaoConfig != null) {
            downInfoDaoConfig.clearIdentityScope();
        }
        if (draftsPublishBeanDaoConfig != null) {
            draftsPublishBeanDaoConfig.clearIdentityScope();
        }
        if (emojiDetailDaoConfig != null) {
            emojiDetailDaoConfig.clearIdentityScope();
        }
        if (emojiGroupDaoConfig != null) {
            emojiGroupDaoConfig.clearIdentityScope();
        }
        if (faqFieldConfigDaoConfig != null) {
            faqFieldConfigDaoConfig.clearIdentityScope();
        }
        // Tables are cleared independently, so the order of these blocks does not affect the
        // result. A table added to the session needs its own guarded block here, or its cached
        // entities survive clear().
        if (feedDaoConfig != null) {
            feedDaoConfig.clearIdentityScope();
        }
        if (feedRelationDaoConfig != null) {
            feedRelationDaoConfig.clearIdentityScope();
        }
        if (feedTagDaoConfig != null) {
            feedTagDaoConfig.clearIdentityScope();
        }
        if (frameCacheDaoConfig != null) {
            frameCacheDaoConfig.clearIdentityScope();
        }
        if (friendContactDaoConfig != null) {
            friendContactDaoConfig.clearIdentityScope();
        }
        if (friendTagDaoConfig != null) {
            friendTagDaoConfig.clearIdentityScope();
        }
        if (friendTagRelationDaoConfig != null) {
            friendTagRelationDaoConfig.clearIdentityScope();
        }
        if (gateWayDaoConfig != null) {
            gateWayDaoConfig.clearIdentityScope();
        }
        if (groupChatDesDaoConfig != null) {
            groupChatDesDaoConfig.clearIdentityScope();
        }
        if (groupChatMemberDaoConfig != null) {
            groupChatMemberDaoConfig.clearIdentityScope();
        }
        if (groupChatMemberRelationDaoConfig != null) {
            groupChatMemberRelationDaoConfig.clearIdentityScope();
        }
        if (groupInfoDaoConfig != null) {
            groupInfoDaoConfig.clearIdentityScope();
        }
        if (messageFileInfoDaoConfig != null) {
            messageFileInfoDaoConfig.clearIdentityScope();
        }
        if (messageImgInfoDaoConfig != null) {
            messageImgInfoDaoConfig.clearIdentityScope();
        }
        if (messageVideoInfoDaoConfig != null) {
            messageVideoInfoDaoConfig.clearIdentityScope();
        }
        if (messageVoiceInfoDaoConfig != null) {
            messageVoiceInfoDaoConfig.clearIdentityScope();
        }
        if (myForumDaoConfig != null) {
            myForumDaoConfig.clearIdentityScope();
        }
        if (myGroupDaoConfig != null) {
            myGroupDaoConfig.clearIdentityScope();
        }
        if (noticeCatalogDaoConfig != null) {
            noticeCatalogDaoConfig.clearIdentityScope();
        }
        if (orgStaffCardDaoConfig != null) {
            orgStaffCardDaoConfig.clearIdentityScope();
        }
        if (orgTagConfigDaoConfig != null) {
            orgTagConfigDaoConfig.clearIdentityScope();
        }
        if (personalInterestDaoConfig != null) {
            personalInterestDaoConfig.clearIdentityScope();
        }
        if (phoneFriendDaoConfig != null) {
            phoneFriendDaoConfig.clearIdentityScope();
        }
        if (recentContactDaoConfig != null) {
            recentContactDaoConfig.clearIdentityScope();
        }
        if (recentConversationDaoConfig != null) {
            recentConversationDaoConfig.clearIdentityScope();
        }
        if (recentNoticeDaoConfig != null) {
            recentNoticeDaoConfig.clearIdentityScope();
        }
        if (relationshipTwoJumpFriendDaoConfig != null) {
            relationshipTwoJumpFriendDaoConfig.clearIdentityScope();
        }
        if (relationshipUnreadMessageDaoConfig != null) {
            relationshipUnreadMessageDaoConfig.clearIdentityScope();
        }
        if (sceneInfoDaoConfig != null) {
            sceneInfoDaoConfig.clearIdentityScope();
        }
        if (sceneVcardRelationDaoConfig != null) {
            sceneVcardRelationDaoConfig.clearIdentityScope();
        }
        if (selectCityDaoConfig != null) {
            selectCityDaoConfig.clearIdentityScope();
        }
        if (selfDescriptionDaoConfig != null) {
            selfDescriptionDaoConfig.clearIdentityScope();
        }
        if (seqIdRecordDaoConfig != null) {
            seqIdRecordDaoConfig.clearIdentityScope();
        }
        if (staffFeedDaoConfig != null) {
            staffFeedDaoConfig.clearIdentityScope();
        }
        if (stopAreaDaoConfig != null) {
            stopAreaDaoConfig.clearIdentityScope();
        }
        if (toonCardDaoConfig != null) {
            toonCardDaoConfig.clearIdentityScope();
        }
        if (toonCardRecommendDaoConfig != null) {
            toonCardRecommendDaoConfig.clearIdentityScope();
        }
        if (trendsDaoConfig != null) {
            trendsDaoConfig.clearIdentityScope();
        }
        if (userCollectDaoConfig != null) {
            userCollectDaoConfig.clearIdentityScope();
        }
        if (vcardConfigDaoConfig != null) {
            vcardConfigDaoConfig.clearIdentityScope();
        }
        // After the last block every scope the session created is empty. The DAOs, their
        // registrations and the database remain in place, so the session can be used straight
        // away.
        if (versionRecordDaoConfig != null) {
            versionRecordDaoConfig.clearIdentityScope();
        }
    }

    /**
     * Returns the DAO built in the constructor, or null when the master registered no
     * BubbleDetailDao config. Callers that may run against a master lacking this table must check
     * for null.
     */
    public BubbleDetailDao getBubbleDetailDao() {
        return bubbleDetailDao;
    }

    /**
     * The field is final, so the same CardInfoDao instance is returned for the whole life of the
     * session, and callers may keep it.
     */
    public CardInfoDao getCardInfoDao() {
        return cardInfoDao;
    }

    public ColleagueGroupDao getColleagueGroupDao() {
        return colleagueGroupDao;
    }

    public CollectionsDao getCollectionsDao() {
        return collectionsDao;
    }

    public CommonInformationDao getCommonInformationDao() {
        return commonInformationDao;
    }

    public DesktopResDao getDesktopResDao() {
        return desktopResDao;
    }

    public DraftsPublishBeanDao getDraftsPublishBeanDao() {
        return draftsPublishBeanDao;
    }

    public EmojiDetailDao getEmojiDetailDao() {
        return emojiDetailDao;
    }

    public EmojiGroupDao getEmojiGroupDao() {
        return emojiGroupDao;
    }

    public FaqFieldConfigDao getFaqFieldConfigDao() {
        return faqFieldConfigDao;
    }

    /**
     * With the SESSION scope type, entities read through this DAO are cached per key, so repeated
     * loads of one key return the same object until clear() runs.
     */
    public FeedDao getFeedDao() {
        return feedDao;
    }

    public FriendContactDao getFriendContactDao() {
        return friendContactDao;
    }

    public FriendTagDao getFriendTagDao() {
        return friendTagDao;
    }

    public FriendTagRelationDao getFriendTagRelationDao() {
        return friendTagRelationDao;
    }

    public GroupChatDesDao getGroupChatDesDao() {
        return groupChatDesDao;
    }

    public GroupChatMemberDao getGroupChatMemberDao() {
        return groupChatMemberDao;
    }

    public OrgTagConfigDao getOrgTagConfigDao() {
        return orgTagConfigDao;
    }

    public PhoneFriendDao getPhoneFriendDao() {
        return phoneFriendDao;
    }

    /**
     * Like the other getters, this only reads the field. Whether the result is null was decided
     * once, by the map given to the constructor.
     */
    public RelationshipUnreadMessageDao getRelationshipUnreadMessageDao() {
        return relationshipUnreadMessageDao;
    }

    public SceneInfoDao getSceneInfoDao() {
        return sceneInfoDao;
    }

    public SceneVcardRelationDao getSceneVcardRelationDao() {
        return sceneVcardRelationDao;
    }

    public StaffFeedDao getStaffFeedDao() {
        return staffFeedDao;
    }

    public ToonCardDao getToonCardDao() {
        return toonCardDao;
    }

    public TrendsDao getTrendsDao() {
        return trendsDao;
    }

    public VcardConfigDao getVcardConfigDao() {
        return vcardConfigDao;
    }

    /**
     * The typed getters cover 26 of the 77 tables. Tables without one, such as StopArea or
     * SeqIdRecord, have no accessor in this class and are reached through their registration by
     * entity class.
     */
    public VersionRecordDao getVersionRecordDao() {
        return versionRecordDao;
    }
}
