/*
 * Builds, once per instance, the route table for the forum host. Each lowercased path maps to a
 * public Method under "_METHOD", its parameter names under "_AGRS" and a type text under "_TYPES".
 * Most routes run on a new ForumProvider; the last two are looked up on a new ForumFeedProvider.
 * invoke picks the receiver by which of the two the found Method belongs to, then hands off to
 * ModuleDelegater. Any getMethod that finds no such public method throws NoSuchMethodException, so
 * the whole table fails to build rather than losing one route.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Route table of ForumProvider (host "forumProvider"), in the form of the other route tables: per
 * lowercased path, the method under "_METHOD", its parameter names under "_AGRS" and its
 * parameter types under "_TYPES".
 */
public final class Mirror_toon_forumprovider implements IMirror {

    /**
     * The ForumProvider on which every route except the ForumFeedProvider ones is invoked. It is
     * made through its public no-argument constructor.
     */
    private final Object original;
    /**
     * Raw map, filled only in the constructor and only read afterwards. Each key is a lowercased
     * path plus one of three suffixes. ModuleDelegater appends "_METHOD" and "_AGRS" to the
     * lowercased incoming path to find its entries.
     */
    private final HashMap mapping = new HashMap();
    /** Holds the paths that callers ask of this host and ForumFeedProvider serves. */
    private final Object feed;

    /**
     * feed must be assigned before its two entries call feed.getClass(). A missing method on
     * either class aborts construction with NoSuchMethodException.
     */
    public Mirror_toon_forumprovider() throws Exception {
        this.original = com.syvero.forum.provider.ForumProvider.class.newInstance();
        // Keys are all lowercase because lookups lowercase the path, so "/openCreateForumActivity"
        // in any case finds this route. Names in "_AGRS" pair with the method's parameters by
        // position, so "context" is the first, Activity-typed, argument. Unlike a Context
        // parameter, an Activity parameter that is not handed stays null.
        mapping.put("/opencreateforumactivity_METHOD", original.getClass().getMethod("openCreateForumActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/opencreateforumactivity_AGRS", "context,myfeedId,feedId,source,requestCode");
        mapping.put("/opencreateforumactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");
        // memberList is bound through the Method's generic parameter type, List of
        // TNPInviteGroupMemberInput. A JSON array of objects given for it becomes a list of that
        // element type through Gson.
        mapping.put("/openforumcategoryactivity_METHOD", original.getClass().getMethod("openForumCategoryActivity", android.app.Activity.class, java.util.List.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/openforumcategoryactivity_AGRS", "activity,memberList,groupName,createFeedId,requestCode");
        mapping.put("/openforumcategoryactivity_TYPES", "android.app.Activity,java.util.List<com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput>,java.lang.String,java.lang.String,int");
        // Fifteen parameters, all Strings except the last. A number handed for lat or lng becomes
        // its text, so 30.5 becomes "30.5". A requestCode given as "7" becomes the int 7. Any
        // String left out is null, and a missing requestCode is 0.
        mapping.put("/opencreateforumactivityfromh5_METHOD", original.getClass().getMethod("openCreateForumActivityFromH5", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/opencreateforumactivityfromh5_AGRS", "activity,myfeedId,createFeedId,groupName,groupDesc,groupAvatar,backgroundUrl,broadcastCategory,enrollType,isSpecifyLocation,address,lat,lng,memberListString,requestCode");
        mapping.put("/opencreateforumactivityfromh5_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");
        // authNo sits fifth, so positional callers must pass all seven values in this order, with
        // requestCode last.
        mapping.put("/opengroupmembersactivity_METHOD", original.getClass().getMethod("openGroupMembersActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/opengroupmembersactivity_AGRS", "context,myfeedId,feedId,source,authNo,title,requestCode");
        mapping.put("/opengroupmembersactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");
        // Declares a Context rather than an Activity, so when the caller hands none,
        // ModuleDelegater passes the running Application instead of null.
        mapping.put("/openmycreatedforumactivity_METHOD", original.getClass().getMethod("openMyCreatedForumActivity", android.content.Context.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/openmycreatedforumactivity_AGRS", "context,formType,cardFeedId");
        mapping.put("/openmycreatedforumactivity_TYPES", "android.content.Context,java.lang.String,java.lang.String");
        // myFeedId here has a capital F. By-name callers must match that spelling exactly, because
        // names are looked up as written and are never lowercased.
        mapping.put("/openforuminfoactivity_METHOD", original.getClass().getMethod("openForumInfoActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/openforuminfoactivity_AGRS", "context,myFeedId,feedId,title,requestCode");
        mapping.put("/openforuminfoactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");
        // authCode is a String, so a numeric code given as a number arrives as its decimal text.
        mapping.put("/opengroupsettingforh5_METHOD", original.getClass().getMethod("openGroupSettingForH5", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/opengroupsettingforh5_AGRS", "activity,myFeedId,feedId,authCode,requestCode");
        mapping.put("/opengroupsettingforh5_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");
        // A single form argument named "from". A Map or JSON object given for it becomes a
        // TNPGetListGroupInputForm through Gson, and the method's return value resolves the
        // promise.
        mapping.put("/getlistgroup_METHOD", original.getClass().getMethod("getListGroup", com.syvero.toon.router.provider.group.TNPGetListGroupInputForm.class));
        mapping.put("/getlistgroup_AGRS", "from");
        mapping.put("/getlistgroup_TYPES", "com.syvero.toon.router.provider.group.TNPGetListGroupInputForm");
        // Declares a VPromise as third parameter. ModuleDelegater fills that slot with the call's
        // promise whatever the caller passes there, and does not resolve with the return value, so
        // the provider settles the route itself. The ToonModelListener argument is bound like any
        // other value.
        mapping.put("/getlistgroupcard_METHOD", original.getClass().getMethod("getListGroupCard", com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class, com.solbeto.router.VPromise.class));
        mapping.put("/getlistgroupcard_AGRS", "input,modelListener,promise");
        mapping.put("/getlistgroupcard_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGroupCardListOutput>,com.solbeto.router.VPromise");
        // The "rx" path reaches the one-argument overload of the same method name. getMethod picks
        // the overload by parameter list, so the two routes never collide, and this one resolves
        // with whatever the overload returns.
        mapping.put("/getlistgroupcardrx_METHOD", original.getClass().getMethod("getListGroupCard", com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm.class));
        mapping.put("/getlistgroupcardrx_AGRS", "input");
        mapping.put("/getlistgroupcardrx_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm");
        // Here and in the listener routes below, a listener the caller leaves out is passed as
        // null.
        mapping.put("/acceptjoingrouprequest_METHOD", original.getClass().getMethod("acceptJoinGroupRequest", com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/acceptjoingrouprequest_AGRS", "input,modelListener");
        mapping.put("/acceptjoingrouprequest_TYPES", "com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        mapping.put("/addgrouprecommendation_METHOD", original.getClass().getMethod("addGroupRecommendation", com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/addgrouprecommendation_AGRS", "input,modelListener");
        mapping.put("/addgrouprecommendation_TYPES", "com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        mapping.put("/applyjoingroup_METHOD", original.getClass().getMethod("applyJoinGroup", com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/applyjoingroup_AGRS", "input,modelListener");
        mapping.put("/applyjoingroup_TYPES", "com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm>");
        // Like the other "rx" routes, this takes one argument and no listener, and the return
        // value settles the call.
        mapping.put("/applyjoingrouprx_METHOD", original.getClass().getMethod("applyJoinGroup", com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm.class));
        mapping.put("/applyjoingrouprx_AGRS", "input");
        mapping.put("/applyjoingrouprx_TYPES", "com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm");
        // The key is "inputForm" rather than "input", so a by-name caller must use this exact key
        // or the form arrives as null.
        mapping.put("/getgroupcardbyuser_METHOD", original.getClass().getMethod("getGroupCardByUser", com.syvero.toon.router.provider.group.TNPGetGroupByUserInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getgroupcardbyuser_AGRS", "inputForm,modelListener");
        mapping.put("/getgroupcardbyuser_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupByUserInput,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGroupCardByUserMapOutput>");
        mapping.put("/invitegroupmember_METHOD", original.getClass().getMethod("inviteGroupMember", com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/invitegroupmember_AGRS", "inputForm,modelListener");
        mapping.put("/invitegroupmember_TYPES", "com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput>");
        // quitGroup and removeGroupMember below take the same form class, so the same params
        // object fits either route; only the path decides which one runs.
        mapping.put("/quitgroup_METHOD", original.getClass().getMethod("quitGroup", com.syvero.toon.router.provider.group.TNPGetGroupInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/quitgroup_AGRS", "inputForm,modelListener");
        mapping.put("/quitgroup_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        mapping.put("/removegroupmember_METHOD", original.getClass().getMethod("removeGroupMember", com.syvero.toon.router.provider.group.TNPGetGroupInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/removegroupmember_AGRS", "inputForm,modelListener");
        mapping.put("/removegroupmember_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm>");
        // The form class here is the forum module's own TNPUpdateGroupInputForm. A bean of another
        // class given for it that is an IRouter goes over as JSON, or field by field when JSON
        // cannot carry it.
        mapping.put("/updategroup_METHOD", original.getClass().getMethod("updateGroup", com.syvero.forum.bean.TNPUpdateGroupInputForm.class));
        mapping.put("/updategroup_AGRS", "from");
        mapping.put("/updategroup_TYPES", "com.syvero.forum.bean.TNPUpdateGroupInputForm");
        mapping.put("/updategrouprecommendation_METHOD", original.getClass().getMethod("updateGroupRecommendation", com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/updategrouprecommendation_AGRS", "inputForm,modelListener");
        mapping.put("/updategrouprecommendation_TYPES", "com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        mapping.put("/getinterestgroup_METHOD", original.getClass().getMethod("getInterestGroup", com.syvero.toon.router.provider.group.TNPGetInterestGroupInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getinterestgroup_AGRS", "inputForm,modelListener");
        mapping.put("/getinterestgroup_TYPES", "com.syvero.toon.router.provider.group.TNPGetInterestGroupInput,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput>");
        mapping.put("/getgroupmembercount_METHOD", original.getClass().getMethod("getGroupMemberCount", com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getgroupmembercount_AGRS", "inputForm,modelListener");
        mapping.put("/getgroupmembercount_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput>");
        mapping.put("/getgroupmembercountrx_METHOD", original.getClass().getMethod("getGroupMemberCount", com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput.class));
        mapping.put("/getgroupmembercountrx_AGRS", "inputForm");
        mapping.put("/getgroupmembercountrx_TYPES", "com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput");
        // Its only parameter is a VPromise, so the route reads no input at all and always waits
        // for the provider to settle it.
        mapping.put("/obtaingroupclassifycategory_METHOD", original.getClass().getMethod("obtainGroupClassifyCategory", com.solbeto.router.VPromise.class));
        mapping.put("/obtaingroupclassifycategory_AGRS", "promise");
        mapping.put("/obtaingroupclassifycategory_TYPES", "com.solbeto.router.VPromise");
        // No parameters. The empty "_AGRS" text splits to no names, the method is called with an
        // empty argument array, and its return value resolves the promise.
        mapping.put("/obtaingroupbroadcasttype_METHOD", original.getClass().getMethod("obtainGroupBroadcastType"));
        mapping.put("/obtaingroupbroadcasttype_AGRS", "");
        mapping.put("/obtaingroupbroadcasttype_TYPES", "");
        mapping.put("/obtaingroupclassifylist_METHOD", original.getClass().getMethod("obtainGroupClassifyList"));
        mapping.put("/obtaingroupclassifylist_AGRS", "");
        mapping.put("/obtaingroupclassifylist_TYPES", "");
        mapping.put("/searchgroup_METHOD", original.getClass().getMethod("searchGroup", com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/searchgroup_AGRS", "inputForm,modelListener");
        mapping.put("/searchgroup_TYPES", "com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.group.TNPGroupListOutput>");
        // groupNo comes first. An integer such as 1024, handed as a number, becomes the text
        // "1024".
        mapping.put("/getgroupidbygroupno_METHOD", original.getClass().getMethod("getGroupIdByGroupNo", java.lang.String.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getgroupidbygroupno_AGRS", "groupNo,modelListener");
        mapping.put("/getgroupidbygroupno_TYPES", "java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.String>");
        mapping.put("/creategroupchat_METHOD", original.getClass().getMethod("createGroupChat", com.syvero.toon.router.provider.group.TNPCreateGroupChatInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/creategroupchat_AGRS", "inputForm,modelListener");
        mapping.put("/creategroupchat_TYPES", "com.syvero.toon.router.provider.group.TNPCreateGroupChatInput,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        // removeGroup takes only the input, with no listener or promise, so the call settles with
        // its return value as soon as it returns.
        mapping.put("/removegroup_METHOD", original.getClass().getMethod("removeGroup", com.syvero.toon.router.provider.group.TNPRemoveGroupInput.class));
        mapping.put("/removegroup_AGRS", "inputForm");
        mapping.put("/removegroup_TYPES", "com.syvero.toon.router.provider.group.TNPRemoveGroupInput");
        mapping.put("/quitjoingroup_METHOD", original.getClass().getMethod("quitJoinGroup", com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/quitjoingroup_AGRS", "inputForm,modelListener");
        mapping.put("/quitjoingroup_TYPES", "com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        mapping.put("/quitjoingrouprx_METHOD", original.getClass().getMethod("quitJoinGroup", com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput.class));
        mapping.put("/quitjoingrouprx_AGRS", "inputForm");
        mapping.put("/quitjoingrouprx_TYPES", "com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput");
        // Two Strings, feedId then type. A type handed as the int 2 becomes "2".
        mapping.put("/updategrouptypebyfeedid_METHOD", original.getClass().getMethod("updateGroupTypeByFeedId", java.lang.String.class, java.lang.String.class));
        mapping.put("/updategrouptypebyfeedid_AGRS", "feedId,type");
        mapping.put("/updategrouptypebyfeedid_TYPES", "java.lang.String,java.lang.String");
        // Settled by the provider through the VPromise, like the other promise-only routes.
        mapping.put("/removegrouperrordata_METHOD", original.getClass().getMethod("removeGroupErrorData", com.solbeto.router.VPromise.class));
        mapping.put("/removegrouperrordata_AGRS", "promise");
        mapping.put("/removegrouperrordata_TYPES", "com.solbeto.router.VPromise");
        // source is an int between two Strings. Given in a Map, the text "3" becomes 3 through
        // BigDecimal, while text such as "abc" throws NumberFormatException before the method
        // runs. A missing source is 0.
        mapping.put("/openforumfromworkbench_METHOD", original.getClass().getMethod("openForumFromWorkBench", android.app.Activity.class, java.lang.String.class, int.class, java.lang.String.class, int.class));
        mapping.put("/openforumfromworkbench_AGRS", "activity,feedId,source,title,requestCode");
        mapping.put("/openforumfromworkbench_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,int");
        // Three ints here: source, type and requestCode. Given in a Map, a fractional value such
        // as 2.9 is cut to 2 by BigDecimal.intValue.
        mapping.put("/opencontactforumactivity_METHOD", original.getClass().getMethod("openContactForumActivity", android.app.Activity.class, java.lang.String.class, int.class, int.class, java.lang.String.class, int.class));
        mapping.put("/opencontactforumactivity_AGRS", "activity,feedId,source,type,title,requestCode");
        mapping.put("/opencontactforumactivity_TYPES", "android.app.Activity,java.lang.String,int,int,java.lang.String,int");
        mapping.put("/forumincrement_METHOD", original.getClass().getMethod("forumIncrement", com.solbeto.router.VPromise.class));
        mapping.put("/forumincrement_AGRS", "promise");
        mapping.put("/forumincrement_TYPES", "com.solbeto.router.VPromise");
        // The path "/opengroupchat" reaches openGroupChatChoice. Route names and method names need
        // not match; only the key must.
        mapping.put("/opengroupchat_METHOD", original.getClass().getMethod("openGroupChatChoice", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/opengroupchat_AGRS", "activity,myFeedId,feedId,groupName,requestCode");
        mapping.put("/opengroupchat_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");
        // The method name begins with a capital J, and getMethod is case-sensitive, while the path
        // key stays lowercase. The ShareContentBean argument may arrive as a Map, as JSON text or
        // as another module's bean.
        mapping.put("/jumptoselectforumactivity_METHOD", original.getClass().getMethod("JumpToSelectForumActivity", android.app.Activity.class, com.syvero.toon.bean.ShareContentBean.class));
        mapping.put("/jumptoselectforumactivity_AGRS", "activity,bean");
        mapping.put("/jumptoselectforumactivity_TYPES", "android.app.Activity,com.syvero.toon.bean.ShareContentBean");
        // ShareToForum also starts with a capital letter. Its three Strings bind in the order
        // feedId, groupFeedId, shareFeedId.
        mapping.put("/sharetoforum_METHOD", original.getClass().getMethod("ShareToForum", java.lang.String.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/sharetoforum_AGRS", "feedId,groupFeedId,shareFeedId");
        mapping.put("/sharetoforum_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/getmyforumlist_METHOD", original.getClass().getMethod("getMyForumList"));
        mapping.put("/getmyforumlist_AGRS", "");
        mapping.put("/getmyforumlist_TYPES", "");
        // The path and method names differ here: "/getforumlistnative" calls getMyFeedIdsByForum.
        mapping.put("/getforumlistnative_METHOD", original.getClass().getMethod("getMyFeedIdsByForum", java.lang.String.class));
        mapping.put("/getforumlistnative_AGRS", "feedId");
        mapping.put("/getforumlistnative_TYPES", "java.lang.String");
        // The by-name key is createFeedId, not feedId as in the route above, so a map that serves
        // one route does not serve the other.
        mapping.put("/getforumlistnativetomyforumbean_METHOD", original.getClass().getMethod("getMyFeedIdsByForumToMyForumBean", java.lang.String.class));
        mapping.put("/getforumlistnativetomyforumbean_AGRS", "createFeedId");
        mapping.put("/getforumlistnativetomyforumbean_TYPES", "java.lang.String");
        mapping.put("/findforumfeedids_METHOD", original.getClass().getMethod("findForumFeedIds"));
        mapping.put("/findforumfeedids_AGRS", "");
        mapping.put("/findforumfeedids_TYPES", "");
        // feedId first, the promise second. The provider settles the call, and a feedId left out
        // still reaches the method, as null.
        mapping.put("/getforuminfo_METHOD", original.getClass().getMethod("getForumInfo", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getforuminfo_AGRS", "feedId,promise");
        mapping.put("/getforuminfo_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // forumList is declared as a List of MyForumBean. A List of Maps given for it is written
        // to JSON and read back as beans of that class.
        mapping.put("/getforumlevel_METHOD", original.getClass().getMethod("getForumLevel", java.lang.String.class, java.util.List.class, com.solbeto.router.VPromise.class));
        mapping.put("/getforumlevel_AGRS", "myfeedId,forumList,promise");
        mapping.put("/getforumlevel_TYPES", "java.lang.String,java.util.List<com.syvero.forum.bean.MyForumBean>,com.solbeto.router.VPromise");
        // IncrementUpDataMyForum takes the same list type but no promise, so its return value
        // resolves the call.
        mapping.put("/incrementupdatamyforum_METHOD", original.getClass().getMethod("IncrementUpDataMyForum", java.util.List.class));
        mapping.put("/incrementupdatamyforum_AGRS", "list");
        mapping.put("/incrementupdatamyforum_TYPES", "java.util.List<com.syvero.forum.bean.MyForumBean>");
        // Two trailing ints, visitType and requestCode, each 0 when left out.
        mapping.put("/openrichdetailactivity_METHOD", original.getClass().getMethod("openRichDetailActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, int.class));
        mapping.put("/openrichdetailactivity_AGRS", "activity,contentId,forumId,visitFeedId,visitType,requestCode");
        mapping.put("/openrichdetailactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int,int");
        // Lookup appends "_METHOD" to the whole lowercased path, so "/openrichdetailactivity_2"
        // has its own key and never matches the route above.
        mapping.put("/openrichdetailactivity_2_METHOD", original.getClass().getMethod("openRichDetailActivity_2", android.app.Activity.class, java.lang.String.class, int.class));
        mapping.put("/openrichdetailactivity_2_AGRS", "activity,encodeId,jumpType");
        mapping.put("/openrichdetailactivity_2_TYPES", "android.app.Activity,java.lang.String,int");
        // Both parameters are Strings, cardFeedId then groupFeedId, and the result resolves the
        // promise.
        mapping.put("/getpermissiontype_METHOD", original.getClass().getMethod("getPermissionType", java.lang.String.class, java.lang.String.class));
        mapping.put("/getpermissiontype_AGRS", "cardFeedId,groupFeedId");
        mapping.put("/getpermissiontype_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getgroupmaxaspect_METHOD", original.getClass().getMethod("getGroupMaxAspect", java.lang.String.class));
        mapping.put("/getgroupmaxaspect_AGRS", "groupFeedId");
        mapping.put("/getgroupmaxaspect_TYPES", "java.lang.String");
        // feed is made only after all ForumProvider routes are in place, and it must be set before
        // the two lines below call its getClass.
        this.feed = com.syvero.forum.provider.ForumFeedProvider.class.newInstance();
        // Looked up on ForumFeedProvider, so this Method's declaring class is what invoke tests
        // against feed to choose the receiver.
        mapping.put("/getgroupoutputformfeedid_METHOD", feed.getClass().getMethod("getGroupOutputFormFeedId", java.lang.String.class));
        mapping.put("/getgroupoutputformfeedid_AGRS", "feedId");
        mapping.put("/getgroupoutputformfeedid_TYPES", "java.lang.String");
        // Same single-String shape as the route above, reached the same way through feed.
        mapping.put("/getcardfeedidlistbyfeedid_METHOD", feed.getClass().getMethod("getCardFeedIdListByFeedId", java.lang.String.class));
        mapping.put("/getcardfeedidlistbyfeedid_AGRS", "feedId");
        mapping.put("/getcardfeedidlistbyfeedid_TYPES", "java.lang.String");
    }

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Repeats ModuleDelegater's key rule (a null path becomes "", and the path is lowercased),
        // so the Method found here is the one the delegate will call. An unknown path gives null.
        Object method = mapping.get((path == null ? "" : path.toLowerCase()) + "_METHOD");
        // For "/getCardFeedIdListByFeedId" the Method is declared on ForumFeedProvider and feed is
        // an instance of it, so feed becomes the receiver. A null method, or one whose declaring
        // class feed is not an instance of, runs on original.
        boolean onFeed = method instanceof java.lang.reflect.Method && ((java.lang.reflect.Method) method).getDeclaringClass().isInstance(feed);
        // For an unknown path, original is passed, so the NotFoundPathException thrown by the
        // delegate names ForumProvider's class.
        ModuleDelegater.invoke(path, params, onFeed ? feed : original, mapping);
    }
}
