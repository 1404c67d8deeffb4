/*
 * Holds string values used as tracked event names, as public static final String constants with no
 * state or methods. Each is a compile-time constant, so javac copies its value into every class
 * that reads it, and a changed value reaches a caller only when that caller is recompiled. Values
 * are grouped by prefix, such as Reg for the sign-up steps, Group for group pages and Home for the
 * main tabs. Several pairs of constants hold the same value.
 */
package com.syvero.toon.third.sensors.configs;

/**
 * Only the implicit public constructor exists and an instance holds nothing, so read the constants
 * statically.
 */
public class SensorsConfigs {
    /**
     * String equality in Java is case-sensitive, so a retyped value that differs by one letter is
     * a different event name.
     */
    public static final String EVENT_NAME_INSTALL = "Activation";
    public static final String EVENT_NAME_LOGIN = "AppLoaded";
    public static final String EVENT_NAME_OPEN_FRAME = "InFrame";
    public static final String EVENT_NAME_OPEN_SCANNER = "Scanner";
    /**
     * Lower-case value, unlike its neighbours, and distinct from EVENT_NAME_OPEN_FRAME's InFrame.
     */
    public static final String EVENT_NAME_OPEN_CARD = "frame";
    /**
     * Values from here through EVENT_NAME_CONTACT_LATELY all begin with A.
     */
    public static final String EVENT_NAME_NEW_RECEIVE = "ANewReceive";
    public static final String EVENT_NAME_NEW_ADD_FRIEND = "ANewAddFriends";
    public static final String EVENT_NAME_MAY_KNOW_PEOPLE = "ANewMayKnowPeople";
    public static final String EVENT_NAME_NEW_AGREE_APPLY = "ANewAgreeApply";
    public static final String EVENT_NAME_MOBILE_CONTACT = "ANewAddMobileContact";
    public static final String EVENT_NAME_NEW_FRIEND = "AMyNewFriends";
    public static final String EVENT_NAME_NEW_FRIEND_REQUEST = "ANewFriendRequest";
    public static final String EVENT_NAME_CONTACT_FRIENDS = "AMyFriends";
    public static final String EVENT_NAME_CONTACT_ORG = "AOrgAddressList";
    public static final String EVENT_NAME_CONTACT_GOV = "AGovAddressList";
    public static final String EVENT_NAME_CONTACT_MOBILE = "AMobileAddressList";
    public static final String EVENT_NAME_CONTACT_GROUP = "AMyGroup";
    public static final String EVENT_NAME_CONTACT_CHAT = "AMyChat";
    public static final String EVENT_NAME_CONTACT_LATELY = "AMyLatelyContacts";
    /**
     * Values from here through EVENT_NAME_ADD_FRIEND carry the Reg prefix; RegFriendAdd is a
     * separate string from EVENT_NAME_NEW_ADD_FRIEND's ANewAddFriends.
     */
    public static final String EVENT_NAME_USER_CLICK_LOGIN = "RegLogin";
    public static final String EVENT_NAME_ENTER_LOGIN = "RegOpenLoginPage";
    public static final String EVENT_NAME_VERIFY_CODE_AGAIN = "RegReVerCode";
    public static final String EVENT_NAME_VERIFY_CODE = "RegInputVerCode";
    public static final String EVENT_NAME_SETTING_PASSWORD = "RegSetPassword";
    public static final String EVENT_NAME_CREATE_CARD = "RegCreateCard";
    public static final String EVENT_NAME_REGISTER = "RegRegister";
    public static final String EVENT_NAME_SEND_VERIFY_CODE = "RegSendVerCode";
    public static final String EVENT_NAME_CLICK_START = "RegStart";
    public static final String EVENT_NAME_ADD_FRIEND = "RegFriendAdd";
    public static final String EVENT_NAME_MMESSAGETHUMBNAIL = "MMessageThumbnail";
    public static final String EVENT_NAME_NOTIFICATION_TAB = "MMessageTab";
    /**
     * This identifier has no NAME_ part while EVENT_NAME_MYQRCODESHARE does; the naming style
     * differs, but the values are unaffected.
     */
    public static final String EVENT_MYQRCODESEE = "MyQRCodeSee";
    public static final String EVENT_NAME_MYQRCODESHARE = "MyQRCodeShare";
    public static final String EVENT_NAME_MMESSAGEADDCHAT = "MMessageAddChat";
    public static final String EVENT_NAME_MMESSAGEFUNCTION = "MMessageFunction";
    public static final String EVENT_NAME_MYOPENAPPMORE = "MyOpenAppMore";
    public static final String EVENT_NAME_MAY_KNOW_DETAILS = "ANewMayKnowDetails";
    public static final String EVENT_NAME_MAY_KNOW_ECARD = "ANewMayKnowECard";
    public static final String EVENT_NAME_MAY_MKD_COMMON_FRIEND = "ANewMKDCommonFriend";
    public static final String EVENT_NAME_MAY_MKD_ECARD = "ANewMKDECard";
    public static final String EVENT_NAME_FIRSTSERIVCE = "HFirstService";
    public static final String EVENT_NAME_SECONDSERVICE = "HSecondService";
    public static final String EVENT_NAME_SERVICEMORE = "HServiceMore";
    public static final String EVENT_NAME_AUTHEMTICATION = "HRealAuthentication";
    public static final String EVENT_MY_AUTHENTICATION = "MyRealAuthentication";
    public static final String EVENT_MMESSAGESEARCH = "MMessageSearch";
    public static final String EVENT_MDYNAMICSEARCH = "MDynamicSearch";
    /**
     * The identifier mixes case, and Java identifiers are case-sensitive, so references must spell
     * it exactly this way.
     */
    public static final String EVENT_MY_Wallet = "MyWallet";
    public static final String EVENT_MY_SWITCH_CARD = "MySwitchCard";
    /**
     * Its value begins MMm, not the MMessage of EVENT_MMESSAGESEARCH, so the two are not grouped
     * under one prefix.
     */
    public static final String EVENT_MMESSAGE_SWITCH_CARD = "MMmessageSwitchCard";
    public static final String EVENT_MY_COMPANY_MANAGEMENT = "MyCompanyManagement";
    public static final String EVENT_MY_OPENAPPSEE = "MyOpenAppSee";
    public static final String EVENT_MY_COLLECTION = "MyCollection";
    public static final String EVENT_MY_SETTING = "MySetUp";
    public static final String EVENT_MYDOORLOCK = "MyDoorLock";
    /**
     * Values from here through EVENT_NAME_GROUP_GROUP_CHAT share the Group prefix; the blank lines
     * only separate blocks.
     */
    public static final String EVENT_NAME_GROUP_EDIT = "GroupEdit";
    public static final String EVENT_NAME_GROUP_TYPE = "GroupType";
    public static final String EVENT_NAME_GROUP_SHARE = "GroupShare";
    public static final String EVENT_NAME_GROUP_SEE = "GroupSee";
    public static final String EVENT_NAME_GROUP_NOTICE = "GroupNotice";
    public static final String EVENT_NAME_GROUP_SEARCH = "GroupSearch";
    public static final String EVENT_NAME_GROUP_REPORT = "GroupReport";
    public static final String EVENT_NAME_GROUP_NEW = "GroupNew";
    public static final String EVENT_NAME_GROUP_JOIN = "GroupJoin";
    public static final String EVENT_NAME_GROUP_LIKE = "GroupLike";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT_NEW = "GroupGroupChatNew";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT_ADD = "GroupGroupChatAdd";
    public static final String EVENT_NAME_GROUP_COLLECTION = "GroupCollection";

    public static final String EVENT_NAME_GROUP_CONTENT_ADD = "GroupContentAdd";
    public static final String EVENT_NAME_GROUP_CONTENT_SEE = "GroupContentSee";
    public static final String EVENT_NAME_GROUP_CONTENT_REPORT = "GroupContentReport";
    public static final String EVENT_NAME_GROUP_CONTENT_COLLECTION = "GroupContentCollection";
    public static final String EVENT_NAME_GROUP_COMMENT = "GroupComment";
    public static final String EVENT_NAME_GROUP_OPEN_APP_SEE = "GroupOpenAppSee";
    public static final String EVENT_NAME_GROUP_INVITATION = "GroupInvitation";
    public static final String EVENT_NAME_GROUP_R_CONTENT_SEE = "GroupRContentSee";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT = "GroupGroupChat";

    /**
     * Each EVENT_NAME_MAIN constant holds a Home-prefixed value.
     */
    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";
    public static final String EVENT_NAME_MAIN_INTERACTION = "HomeInteraction";
    public static final String EVENT_NAME_MAIN_CONTACT = "HomeAddressList";
    /**
     * Same value as EVENT_NAME_MAIN_CONTACT, HomeAddressList, so an event recorded under either
     * constant carries the identical name.
     */
    public static final String EVENT_NAME_MAIN_ADDRESS = "HomeAddressList";
    /**
     * From here the values do not echo the constant names: TRENDS gives HomeDynamic,
     * CONVINIONCE_LIFE gives HomeFind, WORKBENCH gives HomeMy and BUSINESS_NOTICE gives
     * HomeMessage.
     */
    public static final String EVENT_NAME_MAIN_TRENDS = "HomeDynamic";
    public static final String EVENT_NAME_MAIN_CONVINIONCE_LIFE = "HomeFind";
    public static final String EVENT_NAME_MAIN_WORKBENCH = "HomeMy";
    public static final String EVENT_NAME_MAIN_BUSINESS_NOTICE = "HomeMessage";

    public static final String EVENT_NAME_MMESSAGETYPEFUNCTION = "MMessageTypeFunction";

    /**
     * Values from here through EVENT_NAME_NEWS_COMMENT begin with I; for example, NEWS_DETAIL
     * gives IInformationListSee.
     */
    public static final String EVENT_NAME_INTERACT_THINGS_MAIN = "IHomeSideThingList";
    public static final String EVENT_NAME_INTERACT_THINGS_PRAISE = "IHomeSideThingLike";
    public static final String EVENT_NAME_INTERACT_NEWS_MAIN = "IHomeInformationList";
    public static final String EVENT_NAME_INTERACT_TOPIC_MAIN = "IHomeTopicList";
    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICLISTSEE = "IHomeTopicListSee";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICLIKE = "IHomeTopicLike";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICPROBLEMADD = "IHomeTopicProblemAdd";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICCOMMENT = "IHomeTopicComment";
    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";
    /**
     * Same value as EVENT_NAME_INTERACT_THINGS_PRAISE, IHomeSideThingLike, so the two constants
     * are interchangeable.
     */
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";

    public static final String EVENT_NAME_INPUT_BOARD_MORE = "MInputBoardMore";

    public static final String EVENT_NAME_DYNAMIC_TAB = "MDynamicTab";
    /**
     * This value starts with Mdynamic and a lower-case d, as do the GROUP and ACTIVITY values
     * below. The other dynamic values start with MDynamic, and case-sensitive equality treats
     * these as different prefixes.
     */
    public static final String EVENT_NAME_DYNAMIC_FRESH = "MdynamicRefresh";
    public static final String EVENT_NAME_DYNAMIC_ADD = "MDynamicAdd";
    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";
    /**
     * Sits among the dynamic constants, but its value starts with F like the EVENT_NAME_F block
     * further down.
     */
    public static final String EVENT_FSEARCH = "Fsearch";
    /**
     * Equal to EVENT_NAME_DYNAMIC_FAVOUR (MDynamicLike), just as EVENT_NAME_DYNAMIC_LINKDETAIL
     * below equals EVENT_NAME_DYNAMIC_DETAIL (MDynamicSee).
     */
    public static final String EVENT_NAME_DYNAMIC_PRAISE = "MDynamicLike";
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_GROUP = "MdynamicGroup";
    public static final String EVENT_NAME_DYNAMIC_ACTIVITY = "MdynamicActivity";
    public static final String EVENT_NAME_DYNAMIC_SHARE = "MDynamicShare";
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    public static final String EVENT_NAME_DYNAMIC_FRIEND_SEE = "MDynamicRFriendSee";
    public static final String EVENT_NAME_DYNAMIC_FRIEND_CARD = "MDynamicRFriendECard";


    /**
     * In this block the part after EVENT_NAME_ matches the value exactly; for example,
     * EVENT_NAME_Fbanner holds Fbanner.
     */
    public static final String EVENT_NAME_FAccompanyMore = "FAccompanyMore";
    public static final String EVENT_NAME_FAccompanySee = "FAccompanySee";
    public static final String EVENT_NAME_FActivityMore = "FActivityMore";
    public static final String EVENT_NAME_FActivitySee = "FActivitySee";
    public static final String EVENT_NAME_Fbanner = "Fbanner";
    public static final String EVENT_NAME_FCardSee = "FCardSee";
    public static final String EVENT_NAME_FGroupJoin = "FGroupJoin";
    public static final String EVENT_NAME_FGroupSee = "FGroupSee";
    public static final String EVENT_NAME_Fcolumn = "Fcolumn";
    public static final String EVENT_NAME_FServiceMore = "FServiceMore";
    public static final String EVENT_NAME_FServiceSee = "FServiceSee";

    /**
     * The HOMEPAGE constant holds InSceneApp rather than a Home-prefixed value, and
     * EVENT_SCENESEARCH holds SceneSearch.
     */
    public static final String EVENT_NAME_HOMEPAGE_INSCENEAPP = "InSceneApp";
    public static final String EVENT_SCENESEARCH = "SceneSearch";
}
