/*
 * Wraps one ForumFeedProvider instance behind the IMirror interface so that router actions can
 * reach its group, member, app and forum-screen methods by a string action name. The constructor
 * creates the provider reflectively and then, for each exposed action, stores three entries in one
 * table: the resolved Method under the action's "_METHOD" key, a comma-separated list of parameter
 * names under "_AGRS" and a matching comma-separated list of parameter type names under "_TYPES".
 * invoke hands the action, the caller's parameters, the provider and that table to
 * ModuleDelegater. The table is filled only during construction, and construction fails as a whole
 * if any listed method cannot be resolved.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputFormOld;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

/**
 * Nothing in this class is static, so each mirror instance builds its own provider object and its
 * own lookup table.
 */
public final class Mirror_toon_forumfeedprovider implements IMirror {

    /**
     * Target object for every reflected call, created once in the constructor and reached only
     * through the Method entries in mapping and the delegate call in invoke.
     */
    private final Object original;
    /**
     * Raw map holding two kinds of value: keys ending in "_METHOD" hold java.lang.reflect.Method
     * objects, and keys ending in "_AGRS" or "_TYPES" hold Strings. Every key is "/" plus the
     * lower-case action name plus a suffix, for example "/clear_METHOD". This class writes it only
     * in the constructor.
     */
    private final HashMap mapping;

    /**
     * Propagates whatever Class.newInstance or getMethod throws: an instantiation or access error
     * if ForumFeedProvider has no accessible no-argument constructor, and NoSuchMethodException if
     * any name and parameter-type combination below is not a public method of the provider.
     * Renaming or retyping one provider method therefore breaks construction of the whole mirror,
     * not just that one action.
     */
    public Mirror_toon_forumfeedprovider() throws Exception {
        // Class.newInstance runs the no-argument constructor, so original.getClass() below is
        // ForumFeedProvider itself and getMethod searches its public methods, including inherited
        // ones.
        original = ForumFeedProvider.class.newInstance();
        mapping = new HashMap();

        // get group aspect
        mapping.put("/getgroupaspect_METHOD", original.getClass().getMethod("getGroupAspect", String.class, String.class));
        // The name list and the TYPES list pair up by position: myFeedId is the first String and
        // groupFeedId is the second.
        String getgroupaspect_AGRS = "myFeedId,groupFeedId";
        mapping.put("/getgroupaspect_AGRS", getgroupaspect_AGRS);
        String getgroupaspect_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/getgroupaspect_TYPES", getgroupaspect_TYPES);

        // 添加群列表数据
        mapping.put("/addgroupfeeds_METHOD", original.getClass().getMethod("addGroupFeeds", List.class));
        String addgroupfeeds_AGRS = "list";
        mapping.put("/addgroupfeeds_AGRS", addgroupfeeds_AGRS);
        // getMethod above resolves through the erased List.class, so the element type GroupFeed is
        // recorded only in this TYPES string.
        String addgroupfeeds_TYPES = "java.util.List<com.syvero.toon.router.provider.feed.GroupFeed>";
        mapping.put("/addgroupfeeds_TYPES", addgroupfeeds_TYPES);

        // 添加/更新我的群
        mapping.put("/addorupdatemygroupone_METHOD", original.getClass().getMethod("addOrUpdateMyGroup", GroupFeed.class));
        // addOrUpdateMyGroup is overloaded, so it is registered under two actions,
        // addorupdatemygroupone and addorupdatemygrouptwo; getMethod picks each overload by its
        // exact parameter class, GroupFeed here and TNPUpdateGroupInputFormOld below.
        String addorupdatemygroupone_AGRS = "group";
        mapping.put("/addorupdatemygroupone_AGRS", addorupdatemygroupone_AGRS);
        String addorupdatemygroupone_TYPES = "com.syvero.toon.router.provider.feed.GroupFeed";
        mapping.put("/addorupdatemygroupone_TYPES", addorupdatemygroupone_TYPES);

        // 添加/更新我的群
        mapping.put("/addorupdatemygrouptwo_METHOD", original.getClass().getMethod("addOrUpdateMyGroup", TNPUpdateGroupInputFormOld.class));
        String addorupdatemygrouptwo_AGRS = "input";
        mapping.put("/addorupdatemygrouptwo_AGRS", addorupdatemygrouptwo_AGRS);
        String addorupdatemygrouptwo_TYPES = "com.syvero.toon.router.provider.group.TNPUpdateGroupInputFormOld";
        mapping.put("/addorupdatemygrouptwo_TYPES", addorupdatemygrouptwo_TYPES);

        // 添加/更新我的群
        mapping.put("/addorupdatemygroups_METHOD", original.getClass().getMethod("addOrUpdateMyGroups", List.class));
        String addorupdatemygroups_AGRS = "list";
        mapping.put("/addorupdatemygroups_AGRS", addorupdatemygroups_AGRS);
        String addorupdatemygroups_TYPES = "java.util.List<com.syvero.toon.router.provider.feed.GroupFeed>";
        mapping.put("/addorupdatemygroups_TYPES", addorupdatemygroups_TYPES);

        // 删除我的群聊
        mapping.put("/deletemygroup_METHOD", original.getClass().getMethod("deleteMyGroup", GroupFeed.class));
        String deletemygroup_AGRS = "group";
        mapping.put("/deletemygroup_AGRS", deletemygroup_AGRS);
        String deletemygroup_TYPES = "com.syvero.toon.router.provider.feed.GroupFeed";
        mapping.put("/deletemygroup_TYPES", deletemygroup_TYPES);

        // 获取群的FeedId
        mapping.put("/getgroupfeedid_METHOD", original.getClass().getMethod("getGroupFeedId"));
        // getGroupFeedId takes no parameters, so getMethod gets no type arguments and both the
        // name and type entries are empty strings; the clear action below is registered the same
        // way.
        String getgroupfeedid_AGRS = "";
        mapping.put("/getgroupfeedid_AGRS", getgroupfeedid_AGRS);
        String getgroupfeedid_TYPES = "";
        mapping.put("/getgroupfeedid_TYPES", getgroupfeedid_TYPES);

        // 由群的Id得到某个群
        mapping.put("/getgroupfeedbyfeedid_METHOD", original.getClass().getMethod("getGroupFeedByFeedId", String.class, String.class));
        String getgroupfeedbyfeedid_AGRS = "feedId,cardFeedId";
        mapping.put("/getgroupfeedbyfeedid_AGRS", getgroupfeedbyfeedid_AGRS);
        String getgroupfeedbyfeedid_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/getgroupfeedbyfeedid_TYPES", getgroupfeedbyfeedid_TYPES);

        // 由群的Id，获取群信息
        mapping.put("/getmygroupbyfeedid_METHOD", original.getClass().getMethod("getMyGroupByFeedId", String.class, String.class));
        String getmygroupbyfeedid_AGRS = "feedId,cardFeedId";
        mapping.put("/getmygroupbyfeedid_AGRS", getmygroupbyfeedid_AGRS);
        String getmygroupbyfeedid_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/getmygroupbyfeedid_TYPES", getmygroupbyfeedid_TYPES);

        // 由群的多个Id得到群集合query group list by feed Id
        mapping.put("/getgroupfeedsbyfeedid_METHOD", original.getClass().getMethod("getGroupFeedsByFeedId", List.class, String.class));
        // The first parameter is a list of feed ids, written as List<String> in TYPES but resolved
        // by getMethod as plain List.class, and the second is a single card feed id.
        String getgroupfeedsbyfeedid_AGRS = "feedIds,cardFeedId";
        mapping.put("/getgroupfeedsbyfeedid_AGRS", getgroupfeedsbyfeedid_AGRS);
        String getgroupfeedsbyfeedid_TYPES = "java.util.List<java.lang.String>,java.lang.String";
        mapping.put("/getgroupfeedsbyfeedid_TYPES", getgroupfeedsbyfeedid_TYPES);

        // 查询群创建人
        mapping.put("/getmygroupcreaterbyfeedid_METHOD", original.getClass().getMethod("getMyGroupCreaterByFeedId", String.class));
        String getmygroupcreaterbyfeedid_AGRS = "feedId";
        mapping.put("/getmygroupcreaterbyfeedid_AGRS", getmygroupcreaterbyfeedid_AGRS);
        String getmygroupcreaterbyfeedid_TYPES = "java.lang.String";
        mapping.put("/getmygroupcreaterbyfeedid_TYPES", getmygroupcreaterbyfeedid_TYPES);

        // 通过分页获取群聊
        mapping.put("/getmygroupbypageandsearch_METHOD", original.getClass().getMethod("getMyGroupByPageAndSearch", String.class, String.class, String.class, int.class, int.class));
        // Five parameters: three Strings and then two ints. The ints are primitives, written as
        // "int" in TYPES and resolved with int.class, so a provider method declared with Integer
        // parameters would not be found here.
        String getmygroupbypageandsearch_AGRS = "feedId,type,searchContent,pageIndex,pageSize";
        mapping.put("/getmygroupbypageandsearch_AGRS", getmygroupbypageandsearch_AGRS);
        String getmygroupbypageandsearch_TYPES = "java.lang.String,java.lang.String,java.lang.String,int,int";
        mapping.put("/getmygroupbypageandsearch_TYPES", getmygroupbypageandsearch_TYPES);

        // 搜索我的群
        mapping.put("/getmygroupbysearchone_METHOD", original.getClass().getMethod("getMyGroupBySearch", String.class));
        // getMyGroupBySearch is overloaded: the one-String form is action getmygroupbysearchone
        // and the three-String form (feedId, type, searchContent) is getmygroupbysearchtwo.
        // getMethod tells them apart by parameter count.
        String getmygroupbysearchone_AGRS = "searchContent";
        mapping.put("/getmygroupbysearchone_AGRS", getmygroupbysearchone_AGRS);
        String getmygroupbysearchone_TYPES = "java.lang.String";
        mapping.put("/getmygroupbysearchone_TYPES", getmygroupbysearchone_TYPES);

        // 搜索我的群
        mapping.put("/getmygroupbysearchtwo_METHOD", original.getClass().getMethod("getMyGroupBySearch", String.class, String.class, String.class));
        String getmygroupbysearchtwo_AGRS = "feedId,type,searchContent";
        mapping.put("/getmygroupbysearchtwo_AGRS", getmygroupbysearchtwo_AGRS);
        String getmygroupbysearchtwo_TYPES = "java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/getmygroupbysearchtwo_TYPES", getmygroupbysearchtwo_TYPES);

        // 搜索已有的群聊
        mapping.put("/getgroupbysearch_METHOD", original.getClass().getMethod("getGroupBySearch", String.class, String.class, String.class));
        String getgroupbysearch_AGRS = "feedId,type,searchContent";
        mapping.put("/getgroupbysearch_AGRS", getgroupbysearch_AGRS);
        String getgroupbysearch_TYPES = "java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/getgroupbysearch_TYPES", getgroupbysearch_TYPES);

        // 搜索我的群的个数
        mapping.put("/getmygroupcountbysearch_METHOD", original.getClass().getMethod("getMyGroupCountBySearch", String.class, String.class, String.class));
        String getmygroupcountbysearch_AGRS = "feedId,type,searchContent";
        mapping.put("/getmygroupcountbysearch_AGRS", getmygroupcountbysearch_AGRS);
        String getmygroupcountbysearch_TYPES = "java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/getmygroupcountbysearch_TYPES", getmygroupcountbysearch_TYPES);

        // 更新我的群的状态
        mapping.put("/updatemygroupstatus_METHOD", original.getClass().getMethod("updateMyGroupStatus", String.class, String.class));
        // Both the feed id and the new status are passed as Strings.
        String updatemygroupstatus_AGRS = "feedId,status";
        mapping.put("/updatemygroupstatus_AGRS", updatemygroupstatus_AGRS);
        String updatemygroupstatus_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/updatemygroupstatus_TYPES", updatemygroupstatus_TYPES);

        // 获取装有群基本信息返回类的对象
        mapping.put("/getgroupoutputformfeedid_METHOD", original.getClass().getMethod("getGroupOutputFormFeedId", String.class));
        String getgroupoutputformfeedid_AGRS = "feedId";
        mapping.put("/getgroupoutputformfeedid_AGRS", getgroupoutputformfeedid_AGRS);
        String getgroupoutputformfeedid_TYPES = "java.lang.String";
        mapping.put("/getgroupoutputformfeedid_TYPES", getgroupoutputformfeedid_TYPES);

        // 获取当前群成员个人名片FeedId
        mapping.put("/getcardfeedidlistbyfeedid_METHOD", original.getClass().getMethod("getCardFeedIdListByFeedId", String.class));
        String getcardfeedidlistbyfeedid_AGRS = "feedId";
        mapping.put("/getcardfeedidlistbyfeedid_AGRS", getcardfeedidlistbyfeedid_AGRS);
        String getcardfeedidlistbyfeedid_TYPES = "java.lang.String";
        mapping.put("/getcardfeedidlistbyfeedid_TYPES", getcardfeedidlistbyfeedid_TYPES);

        // 更新群未读条数
        mapping.put("/updategroupbubbleone_METHOD", original.getClass().getMethod("updateGroupBubble", String.class, String.class, int.class));
        // First of two updateGroupBubble overloads: (String, String, int), with readNum a
        // primitive int. The List overload is registered under the action getgroupbubblethree's
        // sibling key updategroupbubblethree.
        String updategroupbubbleone_AGRS = "cardFeedId,groupFeedId,readNum";
        mapping.put("/updategroupbubbleone_AGRS", updategroupbubbleone_AGRS);
        String updategroupbubbleone_TYPES = "java.lang.String,java.lang.String,int";
        mapping.put("/updategroupbubbleone_TYPES", updategroupbubbleone_TYPES);

        // 更新群bubble
        mapping.put("/updategroupbubblethree_METHOD", original.getClass().getMethod("updateGroupBubble", List.class));
        String updategroupbubblethree_AGRS = "groupBubbles";
        mapping.put("/updategroupbubblethree_AGRS", updategroupbubblethree_AGRS);
        // TNPPluginBubble is named only inside this TYPES string and is not imported, because
        // getMethod needs nothing more specific than List.class.
        String updategroupbubblethree_TYPES = "java.util.List<com.syvero.toon.router.provider.bubble.TNPPluginBubble>";
        mapping.put("/updategroupbubblethree_TYPES", updategroupbubblethree_TYPES);

        // clear数据
        mapping.put("/clear_METHOD", original.getClass().getMethod("clear"));
        String clear_AGRS = "";
        mapping.put("/clear_AGRS", clear_AGRS);
        String clear_TYPES = "";
        mapping.put("/clear_TYPES", clear_TYPES);

        // 根据名片Id删除该名片的所有群聊
        mapping.put("/deletemygroupbycard_METHOD", original.getClass().getMethod("deleteMyGroupByCard", String.class));
        String deletemygroupbycard_AGRS = "cardId";
        mapping.put("/deletemygroupbycard_AGRS", deletemygroupbycard_AGRS);
        String deletemygroupbycard_TYPES = "java.lang.String";
        mapping.put("/deletemygroupbycard_TYPES", deletemygroupbycard_TYPES);

        // 根据名片Id集合删除我的群聊
        mapping.put("/deletemygroupbycardlist_METHOD", original.getClass().getMethod("deleteMyGroupByCardList", List.class));
        String deletemygroupbycardlist_AGRS = "feedIdList";
        mapping.put("/deletemygroupbycardlist_AGRS", deletemygroupbycardlist_AGRS);
        String deletemygroupbycardlist_TYPES = "java.util.List<java.lang.String>";
        mapping.put("/deletemygroupbycardlist_TYPES", deletemygroupbycardlist_TYPES);

        // 根据feedId获取data1
        mapping.put("/getdata1_METHOD", original.getClass().getMethod("getData1", String.class));
        // A single feedId String is the only input here, and the getregisteredapps and
        // getgrouprecommend actions below have the same one-String form.
        String getdata1_AGRS = "feedId";
        mapping.put("/getdata1_AGRS", getdata1_AGRS);
        String getdata1_TYPES = "java.lang.String";
        mapping.put("/getdata1_TYPES", getdata1_TYPES);

        // 获取我的群聊应用
        mapping.put("/getregisteredapps_METHOD", original.getClass().getMethod("getRegisteredApps", String.class));
        String getregisteredapps_AGRS = "feedId";
        mapping.put("/getregisteredapps_AGRS", getregisteredapps_AGRS);
        String getregisteredapps_TYPES = "java.lang.String";
        mapping.put("/getregisteredapps_TYPES", getregisteredapps_TYPES);

        // 获取我的群聊推荐
        mapping.put("/getgrouprecommend_METHOD", original.getClass().getMethod("getGroupRecommend", String.class));
        String getgrouprecommend_AGRS = "feedId";
        mapping.put("/getgrouprecommend_AGRS", getgrouprecommend_AGRS);
        String getgrouprecommend_TYPES = "java.lang.String";
        mapping.put("/getgrouprecommend_TYPES", getgrouprecommend_TYPES);

        // 增加或更新群基本信息
        mapping.put("/addorupdategroupbasicinfo_METHOD", original.getClass().getMethod("addOrUpdateGroupBasicInfo", String.class, TNPGroupOutputForm.class));
        // addOrUpdateGroupBasicInfo and the addOrUpdateGroupRecommend entry below both take a
        // feedId plus a data object. They differ only in the second parameter's class,
        // TNPGroupOutputForm here and TNPToonAppListOutput below, and each is resolved by its own
        // method name.
        String addorupdategroupbasicinfo_AGRS = "feedId,data";
        mapping.put("/addorupdategroupbasicinfo_AGRS", addorupdategroupbasicinfo_AGRS);
        String addorupdategroupbasicinfo_TYPES = "java.lang.String,com.syvero.toon.router.provider.group.TNPGroupOutputForm";
        mapping.put("/addorupdategroupbasicinfo_TYPES", addorupdategroupbasicinfo_TYPES);

        // 插入或更新群推荐
        mapping.put("/addorupdategrouprecommend_METHOD", original.getClass().getMethod("addOrUpdateGroupRecommend", String.class, TNPToonAppListOutput.class));
        String addorupdategrouprecommend_AGRS = "feedId,data";
        mapping.put("/addorupdategrouprecommend_AGRS", addorupdategrouprecommend_AGRS);
        String addorupdategrouprecommend_TYPES = "java.lang.String,com.syvero.toon.router.provider.app.TNPToonAppListOutput";
        mapping.put("/addorupdategrouprecommend_TYPES", addorupdategrouprecommend_TYPES);

        // 插入或更新群应用
        mapping.put("/addorupdategroupregisterapp_METHOD", original.getClass().getMethod("addOrUpdateGroupRegisterApp", String.class, List.class));
        String addorupdategroupregisterapp_AGRS = "feedId,registeredApps";
        mapping.put("/addorupdategroupregisterapp_AGRS", addorupdategroupregisterapp_AGRS);
        // registeredApps is resolved as an erased List; its element type
        // TNPGetListRegisterAppOutput is written only in this string and is not imported.
        String addorupdategroupregisterapp_TYPES = "java.lang.String,java.util.List<com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput>";
        mapping.put("/addorupdategroupregisterapp_TYPES", addorupdategroupregisterapp_TYPES);

        // 插入或更新群成员
        mapping.put("/insertorupdategroupmember_METHOD", original.getClass().getMethod("insertOrUpdateGroupMember", String.class, String.class, TNPGroupCardListOutput.class));
        // insertOrUpdateGroupMember and insertOrUpdateGroupAppMember below have the same parameter
        // types (String, String, TNPGroupCardListOutput) but different method names, so each
        // resolves to its own Method. Their name lists differ: "feedId,groupNum,groupMember" here
        // and "feedId,Data,Output" there.
        String insertorupdategroupmember_AGRS = "feedId,groupNum,groupMember";
        mapping.put("/insertorupdategroupmember_AGRS", insertorupdategroupmember_AGRS);
        String insertorupdategroupmember_TYPES = "java.lang.String,java.lang.String,com.syvero.toon.router.provider.group.TNPGroupCardListOutput";
        mapping.put("/insertorupdategroupmember_TYPES", insertorupdategroupmember_TYPES);

        // 插入或更新App成员
        mapping.put("/insertorupdategroupappmember_METHOD", original.getClass().getMethod("insertOrUpdateGroupAppMember", String.class, String.class, TNPGroupCardListOutput.class));
        String insertorupdategroupappmember_AGRS = "feedId,Data,Output";
        mapping.put("/insertorupdategroupappmember_AGRS", insertorupdategroupappmember_AGRS);
        String insertorupdategroupappmember_TYPES = "java.lang.String,java.lang.String,com.syvero.toon.router.provider.group.TNPGroupCardListOutput";
        mapping.put("/insertorupdategroupappmember_TYPES", insertorupdategroupappmember_TYPES);

        // 获取群成员
        mapping.put("/getgroupmember_METHOD", original.getClass().getMethod("getGroupMember", String.class, String.class));
        String getgroupmember_AGRS = "feedId,type";
        mapping.put("/getgroupmember_AGRS", getgroupmember_AGRS);
        String getgroupmember_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/getgroupmember_TYPES", getgroupmember_TYPES);

        // 打开论坛关系页面
        mapping.put("/toforumrelationactivity_METHOD", original.getClass().getMethod("toForumRelationActivity", Activity.class, String.class, String.class, int.class));
        // The first parameter is resolved as exactly android.app.Activity, and pageIndex is a
        // primitive int.
        String toforumrelationactivity_AGRS = "activity,visitFeedId,cardName,pageIndex";
        mapping.put("/toforumrelationactivity_AGRS", toforumrelationactivity_AGRS);
        String toforumrelationactivity_TYPES = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/toforumrelationactivity_TYPES", toforumrelationactivity_TYPES);

        // 打开论坛主页
        mapping.put("/toforummainactivity_METHOD", original.getClass().getMethod("toForumMainActivity", Activity.class, String.class, String.class));
        String toforummainactivity_AGRS = "activity,visitFeedId,forumId";
        mapping.put("/toforummainactivity_AGRS", toforummainactivity_AGRS);
        String toforummainactivity_TYPES = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put("/toforummainactivity_TYPES", toforummainactivity_TYPES);

        // 进入论坛
        mapping.put("/toforummainactivity_1_METHOD", original.getClass().getMethod("toForumMainActivity_1", Activity.class, String.class, String.class, String.class, int.class));
        // The action key keeps the method's "_1" suffix, giving keys such as
        // "/toforummainactivity_1_METHOD". This form adds group_source and an int requestCode to
        // the Activity-plus-two-Strings form registered just above.
        String toforummainactivity_1_AGRS = "activity,visitFeedId,forumId,group_source,requestCode";
        mapping.put("/toforummainactivity_1_AGRS", toforummainactivity_1_AGRS);
        String toforummainactivity_1_TYPES = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/toforummainactivity_1_TYPES", toforummainactivity_1_TYPES);

        // 获取论坛信息
        mapping.put("/getforummaininfo_1_METHOD", original.getClass().getMethod("getForumMainInfo_1", String.class));
        // The "_1" suffix is kept in the key here as well; the single parameter is a forumId
        // String.
        String getforummaininfo_1_AGRS = "forumId";
        mapping.put("/getforummaininfo_1_AGRS", getforummaininfo_1_AGRS);
        String getforummaininfo_1_TYPES = "java.lang.String";
        mapping.put("/getforummaininfo_1_TYPES", getforummaininfo_1_TYPES);

    }

    /**
     * Forwards every action unchanged, together with the provider and the full table. Which
     * entries are read, and how the wrapped parameters are matched to them, is decided inside
     * ModuleDelegater.invoke.
     */
    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }

}
