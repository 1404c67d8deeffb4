/*
 * Lets the router call public methods of one MessageProvider instance by path string. The
 * constructor first creates that instance, then for each route looks up a java.lang.reflect.Method
 * by name and exact parameter classes. It stores that Method next to two comma-separated strings
 * that give the parameter names and the declared types. invoke passes the path, the wrapped
 * parameters, the instance and the whole table to ModuleDelegater, so every route shares the
 * single instance and the single map built during construction. If any listed signature no longer
 * matches a public method, the constructor throws and no mirror exists to call.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.app.Application;

import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.moudle.MessageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将路由路径映射到 MessageProvider 的方法及其参数名、参数类型
 */
public final class Mirror_toon_messageprovider implements IMirror {
    /**
     * Class.newInstance needs an accessible no-argument constructor on MessageProvider. It throws
     * InstantiationException or IllegalAccessException, and it also rethrows any exception that
     * constructor raises, including checked ones; the constructor's throws Exception clause lets
     * that pass. The field is typed Object, so the provider is reached only through the Method
     * objects stored below, and this one instance receives every routed call for the mirror's
     * lifetime.
     */
    private final Object original = MessageProvider.class.newInstance();
    /**
     * Raw map with three keys per route: the path plus _METHOD maps to a Method, and the path plus
     * _AGRS or _TYPES maps to a String. Readers must cast each value by its suffix. For example
     * "/enablecall_METHOD" gives a Method, while "/enablecall_AGRS" gives the String "enable".
     */
    private final HashMap mapping = new HashMap();

    /**
     * Registration is all-or-nothing. getMethod throws NoSuchMethodException as soon as one name
     * or parameter list fails to match, which aborts the constructor before any later routes are
     * added, so a half-filled table never escapes. Most route strings are the lowercased method
     * name with a leading slash, and each route's three entries are written together in the order
     * METHOD, AGRS, TYPES.
     */
    public Mirror_toon_messageprovider() throws Exception {
        // original.getClass() is exactly MessageProvider, because the instance came from
        // MessageProvider.class. getMethod finds only public methods, declared or inherited, and
        // compares parameter classes exactly, so VPromise.class must be the declared parameter
        // type, not a subtype or supertype.
        mapping.put("/initmessagedbmanager_METHOD",original.getClass().getMethod("initMessageDbManager", VPromise.class));
        // Parameter names in declaration order, separated by commas with no spaces. The n-th name
        // lines up with the n-th Class passed to getMethod on the line above it.
        String initmessagedbmanagerAgrs = "promise";
        mapping.put("/initmessagedbmanager_AGRS", initmessagedbmanagerAgrs);
        // Fully qualified type names in the same order as the names string, one per parameter;
        // here the single entry matches the VPromise.class used in the lookup.
        String initmessagedbmanagerTypes = "com.solbeto.router.VPromise";
        mapping.put("/initmessagedbmanager_TYPES", initmessagedbmanagerTypes);
        // Same single-VPromise shape as the database route above. The keys differ, so the two
        // routes coexist in the map without replacing each other.
        mapping.put("/initfulltextsearch_METHOD",original.getClass().getMethod("initFullTextSearch", VPromise.class));
        String initfulltextsearchAgrs = "promise";
        mapping.put("/initfulltextsearch_AGRS", initfulltextsearchAgrs);
        String initfulltextsearchTypes = "com.solbeto.router.VPromise";
        mapping.put("/initfulltextsearch_TYPES", initfulltextsearchTypes);
        // The search routes put the query text first and the VPromise last; here
        // "keyWords,promise" lines up with String.class at index 0 and VPromise.class at index 1.
        mapping.put("/getmessageresult_METHOD",original.getClass().getMethod("getMessageResult", String.class, VPromise.class));
        String getmessageresultAgrs = "keyWords,promise";
        mapping.put("/getmessageresult_AGRS", getmessageresultAgrs);
        String getmessageresultTypes = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getmessageresult_TYPES", getmessageresultTypes);
        // Worked example: splitting "keyWords,talker,myFeedId,promise" on commas gives four names.
        // These pair with String, String, String and VPromise at indices 0 to 3, so talker and
        // myFeedId cannot be told apart by type and are distinguished only by position.
        mapping.put("/getmessageresultbysession_METHOD",original.getClass().getMethod("getMessageResultBySession", String.class, String.class, String.class, VPromise.class));
        String getmessageresultbysessionAgrs = "keyWords,talker,myFeedId,promise";
        mapping.put("/getmessageresultbysession_AGRS", getmessageresultbysessionAgrs);
        String getmessageresultbysessionTypes = "java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getmessageresultbysession_TYPES", getmessageresultbysessionTypes);
        // The three-parameter variant: keyWords and searchType are both Strings, so their relative
        // order in the names string is the only thing separating them.
        mapping.put("/getgroupinforesult_METHOD",original.getClass().getMethod("getGroupInfoResult", String.class, String.class, VPromise.class));
        String getgroupinforesultAgrs = "keyWords,searchType,promise";
        mapping.put("/getgroupinforesult_AGRS", getgroupinforesultAgrs);
        String getgroupinforesultTypes = "java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getgroupinforesult_TYPES", getgroupinforesultTypes);
        // updateFTSInfo takes four Strings and no VPromise, unlike the search routes above, so its
        // names string ends with type rather than promise.
        mapping.put("/updateftsinfo_METHOD",original.getClass().getMethod("updateFTSInfo", String.class, String.class, String.class, String.class));
        String updateftsinfoAgrs = "myFeedId,argId,body,type";
        mapping.put("/updateftsinfo_AGRS", updateftsinfoAgrs);
        String updateftsinfoTypes = "java.lang.String,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/updateftsinfo_TYPES", updateftsinfoTypes);
        // Calling getMethod with only a name resolves the zero-argument overload and nothing else.
        // An overload that takes parameters would need its own classes listed.
        mapping.put("/resetmessagestatus_METHOD",original.getClass().getMethod("resetMessageStatus"));
        // A method without parameters gets an empty names string here and an empty types string
        // below, rather than having its keys left out of the map.
        String resetmessagestatusAgrs = "";
        mapping.put("/resetmessagestatus_AGRS", resetmessagestatusAgrs);
        String resetmessagestatusTypes = "";
        mapping.put("/resetmessagestatus_TYPES", resetmessagestatusTypes);
        // Another zero-argument route with the same empty-string pair for names and types.
        mapping.put("/destroytmtp_METHOD",original.getClass().getMethod("destroyTMTP"));
        String destroytmtpAgrs = "";
        mapping.put("/destroytmtp_AGRS", destroytmtpAgrs);
        String destroytmtpTypes = "";
        mapping.put("/destroytmtp_TYPES", destroytmtpTypes);
        // registerActivityListener and unregisterActivityListener take the same Application type.
        // Both calls reach the same shared provider instance, so a registration made through one
        // route can be undone through the other.
        mapping.put("/registeractivitylistener_METHOD",original.getClass().getMethod("registerActivityListener", Application.class));
        String registeractivitylistenerAgrs = "application";
        mapping.put("/registeractivitylistener_AGRS", registeractivitylistenerAgrs);
        String registeractivitylistenerTypes = "android.app.Application";
        mapping.put("/registeractivitylistener_TYPES", registeractivitylistenerTypes);
        mapping.put("/unregisteractivitylistener_METHOD",original.getClass().getMethod("unregisterActivityListener", Application.class));
        String unregisteractivitylistenerAgrs = "application";
        mapping.put("/unregisteractivitylistener_AGRS", unregisteractivitylistenerAgrs);
        String unregisteractivitylistenerTypes = "android.app.Application";
        mapping.put("/unregisteractivitylistener_TYPES", unregisteractivitylistenerTypes);
        // int[].class matches a parameter declared as int[]. A varargs int... parameter is also an
        // int[] at the class-file level, so the lookup is the same either way.
        mapping.put("/getgroupdescountbyfeedidfromdb_METHOD",original.getClass().getMethod("getGroupDesCountByFeedIdFromDB", String.class, int[].class));
        String getgroupdescountbyfeedidfromdbAgrs = "myFeedId,groupType";
        mapping.put("/getgroupdescountbyfeedidfromdb_AGRS", getgroupdescountbyfeedidfromdbAgrs);
        String getgroupdescountbyfeedidfromdbTypes = "java.lang.String,int[]";
        mapping.put("/getgroupdescountbyfeedidfromdb_TYPES", getgroupdescountbyfeedidfromdbTypes);
        // int.class is the primitive class. getMethod would not match this signature if
        // Integer.class were passed, so primitive and boxed classes must stay exactly as declared.
        mapping.put("/updateconversationinterrupt_METHOD",original.getClass().getMethod("updateConversationInterrupt", String.class, String.class, int.class));
        String updateconversationinterruptAgrs = "talker,myFeedId,interrupt";
        mapping.put("/updateconversationinterrupt_AGRS", updateconversationinterruptAgrs);
        String updateconversationinterruptTypes = "java.lang.String,java.lang.String,int";
        mapping.put("/updateconversationinterrupt_TYPES", updateconversationinterruptTypes);
        mapping.put("/opentotalchatgroupactivity_METHOD",original.getClass().getMethod("openTotalChatGroupActivity", Activity.class, String.class));
        String opentotalchatgroupactivityAgrs = "activity,myFeedId";
        mapping.put("/opentotalchatgroupactivity_AGRS", opentotalchatgroupactivityAgrs);
        String opentotalchatgroupactivityTypes = "android.app.Activity,java.lang.String";
        mapping.put("/opentotalchatgroupactivity_TYPES", opentotalchatgroupactivityTypes);
        // The four-argument openChatActivity must still exist, or getMethod throws here and
        // construction fails, even though the put calls below replace these three entries.
        mapping.put("/openchatactivity_METHOD",original.getClass().getMethod("openChatActivity", Activity.class, int.class, String.class, String.class));
        String openchatactivityAgrs = "activity,chatType,myFeedId,talker";
        mapping.put("/openchatactivity_AGRS", openchatactivityAgrs);
        String openchatactivityTypes = "android.app.Activity,int,java.lang.String,java.lang.String";
        mapping.put("/openchatactivity_TYPES", openchatactivityTypes);
        // Reuses the same three keys as the four-argument variant, and HashMap.put replaces the
        // earlier values. After construction, /openchatactivity maps to the five-argument overload
        // ending in int backType, and its names and types strings both list five entries.
        mapping.put("/openchatactivity_METHOD",original.getClass().getMethod("openChatActivity", Activity.class, int.class, String.class, String.class, int.class));
        String openchatactivityAgrs_backType = "activity,chatType,myFeedId,talker,backType";
        mapping.put("/openchatactivity_AGRS", openchatactivityAgrs_backType);
        String openchatactivityTypes_backType = "android.app.Activity,int,java.lang.String,java.lang.String,int";
        mapping.put("/openchatactivity_TYPES", openchatactivityTypes_backType);
        // seqId is a primitive long at index 4, followed by backType as int. The names string
        // keeps that order, so the long and int positions line up with the classes.
        mapping.put("/openchatactivitybyseqid_METHOD",original.getClass().getMethod("openChatActivityBySeqId", Activity.class, int.class, String.class, String.class, long.class, int.class));
        String openchatactivitybyseqidAgrs = "activity,chatType,myFeedId,talker,seqId,backType";
        mapping.put("/openchatactivitybyseqid_AGRS", openchatactivitybyseqidAgrs);
        String openchatactivitybyseqidTypes = "android.app.Activity,int,java.lang.String,java.lang.String,long,int";
        mapping.put("/openchatactivitybyseqid_TYPES", openchatactivitybyseqidTypes);
        // Three String parameters follow the Activity: sessionId, myFeedId and title. Only their
        // order in the names string tells them apart.
        mapping.put("/opennoticemsgdetailactivity_METHOD",original.getClass().getMethod("openNoticeMsgDetailActivity", Activity.class, String.class, String.class, String.class));
        String opennoticemsgdetailactivityAgrs = "activity,sessionId,myFeedId,title";
        mapping.put("/opennoticemsgdetailactivity_AGRS", opennoticemsgdetailactivityAgrs);
        String opennoticemsgdetailactivityTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/opennoticemsgdetailactivity_TYPES", opennoticemsgdetailactivityTypes);
        // ShareContentBean is looked up by its Class literal here and in the next route. Both
        // routes use the same names and types strings, so only the method name differs.
        mapping.put("/openchatsharechooseactivity_METHOD",original.getClass().getMethod("openChatShareChooseActivity", Activity.class, ShareContentBean.class));
        String openchatsharechooseactivityAgrs = "activity,shareContent";
        mapping.put("/openchatsharechooseactivity_AGRS", openchatsharechooseactivityAgrs);
        String openchatsharechooseactivityTypes = "android.app.Activity,com.syvero.toon.bean.ShareContentBean";
        mapping.put("/openchatsharechooseactivity_TYPES", openchatsharechooseactivityTypes);
        mapping.put("/openexternalchatsharechooseactivity_METHOD",original.getClass().getMethod("openExternalChatShareChooseActivity", Activity.class, ShareContentBean.class));
        String openexternalchatsharechooseactivityAgrs = "activity,shareContent";
        mapping.put("/openexternalchatsharechooseactivity_AGRS", openexternalchatsharechooseactivityAgrs);
        String openexternalchatsharechooseactivityTypes = "android.app.Activity,com.syvero.toon.bean.ShareContentBean";
        mapping.put("/openexternalchatsharechooseactivity_TYPES", openexternalchatsharechooseactivityTypes);
        // msgType is an int between the Activity and the String body. The types string lists it as
        // the primitive int, matching int.class.
        mapping.put("/openchatcollectionchooseactivity_METHOD",original.getClass().getMethod("openChatCollectionChooseActivity", Activity.class, int.class, String.class));
        String openchatcollectionchooseactivityAgrs = "activity,msgType,msgBodyContent";
        mapping.put("/openchatcollectionchooseactivity_AGRS", openchatcollectionchooseactivityAgrs);
        String openchatcollectionchooseactivityTypes = "android.app.Activity,int,java.lang.String";
        mapping.put("/openchatcollectionchooseactivity_TYPES", openchatcollectionchooseactivityTypes);
        // List.class names only the erased raw type, because Class objects carry no generic
        // arguments. The element type ContactHeadBean survives only in the types string below.
        mapping.put("/openchatcreategroupfragment_METHOD",original.getClass().getMethod("openChatCreateGroupFragment", Activity.class, String.class, int.class, String.class, List.class, String.class, boolean.class));
        String openchatcreategroupfragmentAgrs = "activity,title,requestCode,cardName,listHeadData,action,isFinish";
        mapping.put("/openchatcreategroupfragment_AGRS", openchatcreategroupfragmentAgrs);
        // Seven type entries line up with the seven classes above. The generic List entry has a
        // single type argument, so it contains no internal comma.
        String openchatcreategroupfragmentTypes = "android.app.Activity,java.lang.String,int,java.lang.String,java.util.List<com.syvero.toon.business.contact.bean.ContactHeadBean>,java.lang.String,boolean";
        mapping.put("/openchatcreategroupfragment_TYPES", openchatcreategroupfragmentTypes);
        // deleteChatInfo starts with an int chatType rather than an Activity. Its classes must
        // stay in the order int, String, String for the lookup to match.
        mapping.put("/deletechatinfo_METHOD",original.getClass().getMethod("deleteChatInfo", int.class, String.class, String.class));
        String deletechatinfoAgrs = "chatType,talker,myFeedId";
        mapping.put("/deletechatinfo_AGRS", deletechatinfoAgrs);
        String deletechatinfoTypes = "int,java.lang.String,java.lang.String";
        mapping.put("/deletechatinfo_TYPES", deletechatinfoTypes);
        mapping.put("/clearnoticeunreadcount_METHOD",original.getClass().getMethod("clearNoticeUnreadCount", String.class, String.class));
        String clearnoticeunreadcountAgrs = "sessionId,myFeedId";
        mapping.put("/clearnoticeunreadcount_AGRS", clearnoticeunreadcountAgrs);
        String clearnoticeunreadcountTypes = "java.lang.String,java.lang.String";
        mapping.put("/clearnoticeunreadcount_TYPES", clearnoticeunreadcountTypes);
        // getSessionUnReadCount takes one String array and no promise. The types string writes it
        // as java.lang.String[], matching String[].class.
        mapping.put("/getsessionunreadcount_METHOD",original.getClass().getMethod("getSessionUnReadCount", String[].class));
        String getsessionunreadcountAgrs = "myFeedIds";
        mapping.put("/getsessionunreadcount_AGRS", getsessionunreadcountAgrs);
        String getsessionunreadcountTypes = "java.lang.String[]";
        mapping.put("/getsessionunreadcount_TYPES", getsessionunreadcountTypes);
        // The lookups by chat id, by several chat ids and by myFeedId all use the same VPromise
        // type; the plural variant below orders its parameters differently.
        mapping.put("/getchatgroupdesbychatid_METHOD",original.getClass().getMethod("getChatGroupDesByChatId", String.class, VPromise.class));
        String getchatgroupdesbychatidAgrs = "groupId,promise";
        mapping.put("/getchatgroupdesbychatid_AGRS", getchatgroupdesbychatidAgrs);
        String getchatgroupdesbychatidTypes = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getchatgroupdesbychatid_TYPES", getchatgroupdesbychatidTypes);
        // Here the VPromise comes first and the String[] last. The names string "promise,groupIds"
        // follows that order, rather than putting promise last as most other promise routes do.
        mapping.put("/getchatgroupdesbychatids_METHOD",original.getClass().getMethod("getChatGroupDesByChatIds", VPromise.class, String[].class));
        String getchatgroupdesbychatidsAgrs = "promise,groupIds";
        mapping.put("/getchatgroupdesbychatids_AGRS", getchatgroupdesbychatidsAgrs);
        String getchatgroupdesbychatidsTypes = "com.solbeto.router.VPromise,java.lang.String[]";
        mapping.put("/getchatgroupdesbychatids_TYPES", getchatgroupdesbychatidsTypes);
        // Lookup by the caller's own feed id, with the promise last again as in the single-id
        // route.
        mapping.put("/getchatgroupdesbymyfeedid_METHOD",original.getClass().getMethod("getChatGroupDesByMyFeedId", String.class, VPromise.class));
        String getchatgroupdesbymyfeedidAgrs = "myFeedId,promise";
        mapping.put("/getchatgroupdesbymyfeedid_AGRS", getchatgroupdesbymyfeedidAgrs);
        String getchatgroupdesbymyfeedidTypes = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getchatgroupdesbymyfeedid_TYPES", getchatgroupdesbymyfeedidTypes);
        // chatMemberCount is a trailing int after two Strings. The names string puts groupId
        // before inviteSourceFeedId to match the class order.
        mapping.put("/openjoinchatgroupfromqrcodefragment_METHOD",original.getClass().getMethod("openJoinChatGroupFromQrCodeFragment", Activity.class, String.class, String.class, int.class));
        String openjoinchatgroupfromqrcodefragmentAgrs = "activity,groupId,inviteSourceFeedId,chatMemberCount";
        mapping.put("/openjoinchatgroupfromqrcodefragment_AGRS", openjoinchatgroupfromqrcodefragmentAgrs);
        String openjoinchatgroupfromqrcodefragmentTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/openjoinchatgroupfromqrcodefragment_TYPES", openjoinchatgroupfromqrcodefragmentTypes);
        // ToonCallback.class is the erased type, and the types string records its argument
        // TNPFeedGroupChatList. This route takes both a callback and a promise, in that order.
        mapping.put("/getgroupchatsbyuseridfromserver_METHOD",original.getClass().getMethod("getGroupChatsByUserIdFromServer", ToonCallback.class, VPromise.class));
        String getgroupchatsbyuseridfromserverAgrs = "callback,promise";
        mapping.put("/getgroupchatsbyuseridfromserver_AGRS", getgroupchatsbyuseridfromserverAgrs);
        String getgroupchatsbyuseridfromserverTypes = "com.syvero.toon.common.toontnp.common.ToonCallback<com.syvero.toon.message.chat.bean.TNPFeedGroupChatList>,com.solbeto.router.VPromise";
        mapping.put("/getgroupchatsbyuseridfromserver_TYPES", getgroupchatsbyuseridfromserverTypes);
        // Server-side counterpart of the single-id lookup, with the same classes and names. The
        // route key carries a fromserver suffix so it does not replace the local entry.
        mapping.put("/getchatgroupdesbychatidfromserver_METHOD",original.getClass().getMethod("getChatGroupDesByChatIdFromServer", String.class, VPromise.class));
        String getchatgroupdesbychatidfromserverAgrs = "groupId,promise";
        mapping.put("/getchatgroupdesbychatidfromserver_AGRS", getchatgroupdesbychatidfromserverAgrs);
        String getchatgroupdesbychatidfromserverTypes = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getchatgroupdesbychatidfromserver_TYPES", getchatgroupdesbychatidfromserverTypes);
        // Same parameter order as /getchatgroupdesbychatids: promise first, then the array of
        // group ids.
        mapping.put("/getchatgroupdesbychatidsfromserver_METHOD",original.getClass().getMethod("getChatGroupDesByChatIdsFromServer", VPromise.class, String[].class));
        String getchatgroupdesbychatidsfromserverAgrs = "promise,groupIds";
        mapping.put("/getchatgroupdesbychatidsfromserver_AGRS", getchatgroupdesbychatidsfromserverAgrs);
        String getchatgroupdesbychatidsfromserverTypes = "com.solbeto.router.VPromise,java.lang.String[]";
        mapping.put("/getchatgroupdesbychatidsfromserver_TYPES", getchatgroupdesbychatidsfromserverTypes);
        // Three String parameters with no promise; removeFeedId, removeUserId and removeRemark are
        // told apart only by position.
        mapping.put("/removeallchatgroupbyfeedid_METHOD",original.getClass().getMethod("removeAllChatGroupByFeedId", String.class, String.class, String.class));
        String removeallchatgroupbyfeedidAgrs = "removeFeedId,removeUserId,removeRemark";
        mapping.put("/removeallchatgroupbyfeedid_AGRS", removeallchatgroupbyfeedidAgrs);
        String removeallchatgroupbyfeedidTypes = "java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/removeallchatgroupbyfeedid_TYPES", removeallchatgroupbyfeedidTypes);
        // List.class again stands for an erased list. The types string gives TNPFeed as the
        // element type and places it second, between the two Strings.
        mapping.put("/createchatgroup_METHOD",original.getClass().getMethod("createChatGroup", String.class, List.class, String.class, VPromise.class));
        String createchatgroupAgrs = "myFeedId,feeds,chatGroupName,promise";
        mapping.put("/createchatgroup_AGRS", createchatgroupAgrs);
        String createchatgroupTypes = "java.lang.String,java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>,java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/createchatgroup_TYPES", createchatgroupTypes);
        // Unlike the promise-based group lookups, getMyFeedIdByGroupId takes only the groupId
        // String.
        mapping.put("/getmyfeedidbygroupid_METHOD",original.getClass().getMethod("getMyFeedIdByGroupId", String.class));
        String getmyfeedidbygroupidAgrs = "groupId";
        mapping.put("/getmyfeedidbygroupid_AGRS", getmyfeedidbygroupidAgrs);
        String getmyfeedidbygroupidTypes = "java.lang.String";
        mapping.put("/getmyfeedidbygroupid_TYPES", getmyfeedidbygroupidTypes);
        // Member list fetch using a groupId and a trailing promise, the same shape as the
        // single-id group description lookups.
        mapping.put("/getgroupchatmemberlist_METHOD",original.getClass().getMethod("getGroupChatMemberList", String.class, VPromise.class));
        String getgroupchatmemberlistAgrs = "groupId,promise";
        mapping.put("/getgroupchatmemberlist_AGRS", getgroupchatmemberlistAgrs);
        String getgroupchatmemberlistTypes = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getgroupchatmemberlist_TYPES", getgroupchatmemberlistTypes);
        // This route and the next three share the class list Activity, String, String, int.
        // getMethod picks the right one only by method name, and distinct route keys keep them
        // from replacing one another.
        mapping.put("/opensinglechatactivitybyid_METHOD",original.getClass().getMethod("openSingleChatActivityById", Activity.class, String.class, String.class, int.class));
        String opensinglechatactivitybyidAgrs = "activity,myFeedId,friendFeedId,backToPrev";
        mapping.put("/opensinglechatactivitybyid_AGRS", opensinglechatactivitybyidAgrs);
        String opensinglechatactivitybyidTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/opensinglechatactivitybyid_TYPES", opensinglechatactivitybyidTypes);
        // Same classes as the ById route, but the names string says card numbers rather than feed
        // ids, so callers must pass values that match these names.
        mapping.put("/opensinglechatactivitybyno_METHOD",original.getClass().getMethod("openSingleChatActivityByNo", Activity.class, String.class, String.class, int.class));
        String opensinglechatactivitybynoAgrs = "activity,myCardNo,friendCardNo,backToPrev";
        mapping.put("/opensinglechatactivitybyno_AGRS", opensinglechatactivitybynoAgrs);
        String opensinglechatactivitybynoTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/opensinglechatactivitybyno_TYPES", opensinglechatactivitybynoTypes);
        // Group chat counterpart: the second String is groupChatId rather than a friend's id.
        mapping.put("/opengroupchatactivitybyid_METHOD",original.getClass().getMethod("openGroupChatActivityById", Activity.class, String.class, String.class, int.class));
        String opengroupchatactivitybyidAgrs = "activity,myFeedId,groupChatId,backToPrev";
        mapping.put("/opengroupchatactivitybyid_AGRS", opengroupchatactivitybyidAgrs);
        String opengroupchatactivitybyidTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/opengroupchatactivitybyid_TYPES", opengroupchatactivitybyidTypes);
        // Same as the ById group route except that the first String is myCardNo.
        mapping.put("/opengroupchatactivitybyno_METHOD",original.getClass().getMethod("openGroupChatActivityByNo", Activity.class, String.class, String.class, int.class));
        String opengroupchatactivitybynoAgrs = "activity,myCardNo,groupChatId,backToPrev";
        mapping.put("/opengroupchatactivitybyno_AGRS", opengroupchatactivitybynoAgrs);
        String opengroupchatactivitybynoTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/opengroupchatactivitybyno_TYPES", opengroupchatactivitybynoTypes);
        // Nine parameters, seven of them Strings. Adding or dropping one String.class here changes
        // the arity, so getMethod throws NoSuchMethodException during construction.
        mapping.put("/joingroupchat_METHOD",original.getClass().getMethod("joinGroupChat", Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class));
        String joingroupchatAgrs = "activity,groupId,feedId,userId,name,headImage,title,operatorFeedId,requestCode";
        mapping.put("/joingroupchat_AGRS", joingroupchatAgrs);
        String joingroupchatTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/joingroupchat_TYPES", joingroupchatTypes);
        // The List sits between the last String and the trailing int. The types string gives its
        // element type as ChatCreateGroupMemberBean, which the erased List.class cannot express.
        mapping.put("/creategroupchat_METHOD",original.getClass().getMethod("createGroupChat", Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,List.class, int.class));
        String creategroupchatAgrs = "activity,groupName,createFeedId,feedId,userId,name,headImage,title,members,requestCode";
        mapping.put("/creategroupchat_AGRS", creategroupchatAgrs);
        String creategroupchatTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.util.List<com.syvero.toon.message.chat.bean.ChatCreateGroupMemberBean>,int";
        mapping.put("/creategroupchat_TYPES", creategroupchatTypes);
        // Three String parameters after the Activity; the extra spacing in the class list does not
        // affect the lookup.
        mapping.put("/opencatalogshell_METHOD",original.getClass().getMethod("openCatalogShell", Activity.class, String.class, String.class , String.class));
        String opencatalogshellAgrs = "activity,appId,cateLogName,myFeedId";
        mapping.put("/opencatalogshell_AGRS", opencatalogshellAgrs);
        String opencatalogshellTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/opencatalogshell_TYPES", opencatalogshellTypes);
        // chatType and requestCode are both int, so their order in the names string is the only
        // thing that separates them.
        mapping.put("/openchatreport_METHOD",original.getClass().getMethod("openChatReport", Activity.class, String.class, String.class, int.class,  int.class));
        String openchatreportAgrs = "activity,myFeedId,talker,chatType,requestCode";
        mapping.put("/openchatreport_AGRS", openchatreportAgrs);
        String openchatreportTypes = "android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put("/openchatreport_TYPES", openchatreportTypes);
        // size is declared long while videoWidth and videoHeight are int. These three classes must
        // keep this exact mix for the signature to match.
        mapping.put("/openchatfilepreviewactivity_METHOD",original.getClass().getMethod("openChatFilePreviewActivity", Activity.class, String.class, String.class, long.class, int.class, int.class, String.class, String.class));
        String openchatfilepreviewactivityAgrs = "activity,title,url,size,videoWidth,videoHeight,mimeType,collectionId";
        mapping.put("/openchatfilepreviewactivity_AGRS", openchatfilepreviewactivityAgrs);
        String openchatfilepreviewactivityTypes = "android.app.Activity,java.lang.String,java.lang.String,long,int,int,java.lang.String,java.lang.String";
        mapping.put("/openchatfilepreviewactivity_TYPES", openchatfilepreviewactivityTypes);
        // A boolean isOpenChat comes before the trailing int requestCode. The types string uses
        // the primitive names boolean and int.
        mapping.put("/openchatsendlist_METHOD",original.getClass().getMethod("openChatSendList", Activity.class, String.class, int.class, String.class, boolean.class, int.class));
        String openchatsendlistAgrs = "activity,myFeedId,msgType,msgBody,isOpenChat,requestCode";
        mapping.put("/openchatsendlist_AGRS", openchatsendlistAgrs);
        String openchatsendlistTypes = "android.app.Activity,java.lang.String,int,java.lang.String,boolean,int";
        mapping.put("/openchatsendlist_TYPES", openchatsendlistTypes);
        // Eight parameters ending in a VPromise. chatType and msgType are both int, as are the
        // classes at indices 2 and 5.
        mapping.put("/showsendmessagedialog_METHOD",original.getClass().getMethod("showSendMessageDialog", Activity.class, String.class, int.class, String.class, String.class, int.class, String.class, VPromise.class));
        String showsendmessagedialogAgrs = "activity,title,chatType,myFeedId,talker,msgType,msgBody,promise";
        mapping.put("/showsendmessagedialog_AGRS", showsendmessagedialogAgrs);
        String showsendmessagedialogTypes = "android.app.Activity,java.lang.String,int,java.lang.String,java.lang.String,int,java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/showsendmessagedialog_TYPES", showsendmessagedialogTypes);
        // Same message fields as the dialog route, without the Activity and title, and still with
        // a trailing promise.
        mapping.put("/sendmessagebybodycontent_METHOD",original.getClass().getMethod("sendMessageByBodyContent", int.class, String.class, String.class, int.class, String.class, VPromise.class));
        String sendmessagebybodycontentAgrs = "chatType,myFeedId,talker,msgType,msgBody,promise";
        mapping.put("/sendmessagebybodycontent_AGRS", sendmessagebybodycontentAgrs);
        String sendmessagebybodycontentTypes = "int,java.lang.String,java.lang.String,int,java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/sendmessagebybodycontent_TYPES", sendmessagebybodycontentTypes);
        // The zero-argument routes that follow, getIMLogPath, cancelNotification,
        // isNotificationEnabled and clearAllUnRead, each store an empty names string and an empty
        // types string.
        mapping.put("/getimlogpath_METHOD",original.getClass().getMethod("getIMLogPath"));
        String getimlogpathAgrs = "";
        mapping.put("/getimlogpath_AGRS", getimlogpathAgrs);
        String getimlogpathTypes = "";
        mapping.put("/getimlogpath_TYPES", getimlogpathTypes);
        mapping.put("/cancelnotification_METHOD",original.getClass().getMethod("cancelNotification"));
        String cancelnotificationAgrs = "";
        mapping.put("/cancelnotification_AGRS", cancelnotificationAgrs);
        String cancelnotificationTypes = "";
        mapping.put("/cancelnotification_TYPES", cancelnotificationTypes);
        // operateTime is a primitive long at the end, after two int parameters, chatType and
        // sessionStatus.
        mapping.put("/updatesessionstatusbyid_METHOD",original.getClass().getMethod("updateSessionStatusById", String.class, String.class, int.class, int.class, long.class));
        String updatesessionstatusbyidAgrs = "chatId,myFeedId,chatType,sessionStatus,operateTime";
        mapping.put("/updatesessionstatusbyid_AGRS", updatesessionstatusbyidAgrs);
        String updatesessionstatusbyidTypes = "java.lang.String,java.lang.String,int,int,long";
        mapping.put("/updatesessionstatusbyid_TYPES", updatesessionstatusbyidTypes);
        mapping.put("/isnotificationenabled_METHOD",original.getClass().getMethod("isNotificationEnabled"));
        String isnotificationenabledAgrs = "";
        mapping.put("/isnotificationenabled_AGRS", isnotificationenabledAgrs);
        String isnotificationenabledTypes = "";
        mapping.put("/isnotificationenabled_TYPES", isnotificationenabledTypes);
        mapping.put("/clearallunread_METHOD",original.getClass().getMethod("clearAllUnRead"));
        String clearallunreadAgrs = "";
        mapping.put("/clearallunread_AGRS", clearallunreadAgrs);
        String clearallunreadTypes = "";
        mapping.put("/clearallunread_TYPES", clearallunreadTypes);
        // Uses the same ContactHeadBean list type as /openchatcreategroupfragment, here paired
        // with a trailing promise.
        mapping.put("/obtaincreatechatgroup_METHOD",original.getClass().getMethod("obtainCreateChatGroup", List.class, VPromise.class));
        String obtaincreatechatgroupAgrs = "listHeadData,promise";
        mapping.put("/obtaincreatechatgroup_AGRS", obtaincreatechatgroupAgrs);
        String obtaincreatechatgroupTypes = "java.util.List<com.syvero.toon.business.contact.bean.ContactHeadBean>,com.solbeto.router.VPromise";
        mapping.put("/obtaincreatechatgroup_TYPES", obtaincreatechatgroupTypes);
        // Single-VPromise route, the same shape as the two initialisation routes at the top of the
        // table.
        mapping.put("/clearimlocalcache_METHOD",original.getClass().getMethod("clearImLocalCache", VPromise.class));
        String clearimlocalcacheAgrs = "promise";
        mapping.put("/clearimlocalcache_AGRS", clearimlocalcacheAgrs);
        String clearimlocalcacheTypes = "com.solbeto.router.VPromise";
        mapping.put("/clearimlocalcache_TYPES", clearimlocalcacheTypes);
        mapping.put("/getconnectstatusaction_METHOD",original.getClass().getMethod("getConnectStatusAction"));
        String getconnectstatusactionAgrs = "";
        mapping.put("/getconnectstatusaction_AGRS", getconnectstatusactionAgrs);
        String getconnectstatusactionTypes = "";
        mapping.put("/getconnectstatusaction_TYPES", getconnectstatusactionTypes);
        // This and the later put routes each take a String payload; putCustomMessageInputPanelData
        // adds a boolean isGroup.
        mapping.put("/putrightmenudata_METHOD",original.getClass().getMethod("putRightMenuData", String.class));
        String putrightmenudataAgrs = "menuData";
        mapping.put("/putrightmenudata_AGRS", putrightmenudataAgrs);
        String putrightmenudataTypes = "java.lang.String";
        mapping.put("/putrightmenudata_TYPES", putrightmenudataTypes);
        mapping.put("/obtainconversationswitchlist_METHOD",original.getClass().getMethod("obtainConversationSwitchList", VPromise.class));
        String obtainconversationswitchlistAgrs = "promise";
        mapping.put("/obtainconversationswitchlist_AGRS", obtainconversationswitchlistAgrs);
        String obtainconversationswitchlistTypes = "com.solbeto.router.VPromise";
        mapping.put("/obtainconversationswitchlist_TYPES", obtainconversationswitchlistTypes);
        mapping.put("/putnoticeprocessdata_METHOD",original.getClass().getMethod("putNoticeProcessData", String.class));
        String putnoticeprocessdataAgrs = "data";
        mapping.put("/putnoticeprocessdata_AGRS", putnoticeprocessdataAgrs);
        String putnoticeprocessdataTypes = "java.lang.String";
        mapping.put("/putnoticeprocessdata_TYPES", putnoticeprocessdataTypes);
        // getRecentConversationList and getRecentSessionList share the classes String and int[]
        // and both name the array chatType. They differ only in method name and route key.
        mapping.put("/getrecentconversationlist_METHOD",original.getClass().getMethod("getRecentConversationList", String.class, int[].class));
        String getrecentconversationlistAgrs = "myFeedId,chatType";
        mapping.put("/getrecentconversationlist_AGRS", getrecentconversationlistAgrs);
        String getrecentconversationlistTypes = "java.lang.String,int[]";
        mapping.put("/getrecentconversationlist_TYPES", getrecentconversationlistTypes);
        mapping.put("/getrecentsessionlist_METHOD",original.getClass().getMethod("getRecentSessionList", String.class, int[].class));
        String getrecentsessionlistAgrs = "myFeedId,chatType";
        mapping.put("/getrecentsessionlist_AGRS", getrecentsessionlistAgrs);
        String getrecentsessionlistTypes = "java.lang.String,int[]";
        mapping.put("/getrecentsessionlist_TYPES", getrecentsessionlistTypes);
        mapping.put("/putcustommessageinputpaneldata_METHOD",original.getClass().getMethod("putCustomMessageInputPanelData", String.class, boolean.class));
        String putcustommessageinputpaneldataAgrs = "data,isGroup";
        mapping.put("/putcustommessageinputpaneldata_AGRS", putcustommessageinputpaneldataAgrs);
        String putcustommessageinputpaneldataTypes = "java.lang.String,boolean";
        mapping.put("/putcustommessageinputpaneldata_TYPES", putcustommessageinputpaneldataTypes);
        // Takes myFeedId alone and no promise.
        mapping.put("/getchatgroupidsbyfeedid_METHOD",original.getClass().getMethod("getChatGroupIdsByFeedId", String.class));
        String getchatgroupidsbyfeedidAgrs = "myFeedId";
        mapping.put("/getchatgroupidsbyfeedid_AGRS", getchatgroupidsbyfeedidAgrs);
        String getchatgroupidsbyfeedidTypes = "java.lang.String";
        mapping.put("/getchatgroupidsbyfeedid_TYPES", getchatgroupidsbyfeedidTypes);
        // Map.class is erased. The types string "java.util.Map<java.lang.String,java.lang.Object>"
        // contains a comma inside its angle brackets, so splitting it on every comma gives two
        // pieces for this single parameter, while the names string has one entry.
        mapping.put("/putopenapplicationcustommapparam_METHOD",original.getClass().getMethod("putOpenApplicationCustomMapParam", Map.class));
        String putopenapplicationcustommapparamAgrs = "customMapping";
        mapping.put("/putopenapplicationcustommapparam_AGRS", putopenapplicationcustommapparamAgrs);
        String putopenapplicationcustommapparamTypes = "java.util.Map<java.lang.String,java.lang.Object>";
        mapping.put("/putopenapplicationcustommapparam_TYPES", putopenapplicationcustommapparamTypes);
        // The route path is not the lowercased method name: /deletegroupmembersdialog resolves
        // showDeleteGroupMembersDialog, so callers must use the path exactly as written here. The
        // List comes before the Activity.
        mapping.put("/deletegroupmembersdialog_METHOD",original.getClass().getMethod("showDeleteGroupMembersDialog", List.class, Activity.class));
        String deletegroupmembersdialogAgrs = "feed,activity";
        mapping.put("/deletegroupmembersdialog_AGRS", deletegroupmembersdialogAgrs);
        String deletegroupmembersdialogTypes = "java.util.List<com.syvero.toon.router.provider.contact.ContactFeed>,android.app.Activity";
        mapping.put("/deletegroupmembersdialog_TYPES", deletegroupmembersdialogTypes);
        // Same erased shape, List then Activity, as the previous route. Only the types string
        // shows that this list holds TNPFeed rather than ContactFeed.
        mapping.put("/joingroupchatmembers_METHOD",original.getClass().getMethod("joinGroupChatMembers", List.class, Activity.class));
        String joingroupchatmembersAgrs = "feed,activity";
        mapping.put("/joingroupchatmembers_AGRS", joingroupchatmembersAgrs);
        String joingroupchatmembersTypes = "java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>,android.app.Activity";
        mapping.put("/joingroupchatmembers_TYPES", joingroupchatmembersTypes);
        // Two String parameters, myFeedId then groupId, with no promise.
        mapping.put("/getgroupmembers_METHOD",original.getClass().getMethod("getGroupMembers", String.class,String.class));
        String getgroupmembersAgrs = "myFeedId,groupId";
        mapping.put("/getgroupmembers_AGRS", getgroupmembersAgrs);
        String getgroupmembersTypes = "java.lang.String,java.lang.String";
        mapping.put("/getgroupmembers_TYPES", getgroupmembersTypes);
        // setImportantSwitch and getImportantSwitch both take an int type key; the setter adds a
        // primitive boolean status.
        mapping.put("/setimportantswitch_METHOD",original.getClass().getMethod("setImportantSwitch", int.class, boolean.class));
        String setimportantswitchAgrs = "type,status";
        mapping.put("/setimportantswitch_AGRS", setimportantswitchAgrs);
        String setimportantswitchTypes = "int,boolean";
        mapping.put("/setimportantswitch_TYPES", setimportantswitchTypes);
        mapping.put("/getimportantswitch_METHOD",original.getClass().getMethod("getImportantSwitch", int.class));
        String getimportantswitchAgrs = "type";
        mapping.put("/getimportantswitch_AGRS", getimportantswitchAgrs);
        String getimportantswitchTypes = "int";
        mapping.put("/getimportantswitch_TYPES", getimportantswitchTypes);
        // A String feedId paired with a primitive boolean; Boolean.class would not match this
        // signature.
        mapping.put("/setfollowstatus_METHOD",original.getClass().getMethod("setFollowStatus", String.class, boolean.class));
        String setfollowstatusAgrs = "feedId,status";
        mapping.put("/setfollowstatus_AGRS", setfollowstatusAgrs);
        String setfollowstatusTypes = "java.lang.String,boolean";
        mapping.put("/setfollowstatus_TYPES", setfollowstatusTypes);
        // Erased List whose element type ContactFeed appears only in the types string.
        mapping.put("/setfollowfeedids_METHOD",original.getClass().getMethod("setFollowFeedIds", List.class));
        String setfollowfeedidsAgrs = "contacts";
        mapping.put("/setfollowfeedids_AGRS", setfollowfeedidsAgrs);
        String setfollowfeedidsTypes = "java.util.List<com.syvero.toon.router.provider.contact.ContactFeed>";
        mapping.put("/setfollowfeedids_TYPES", setfollowfeedidsTypes);
        // The last route registered. Any later put using an existing key would replace that entry,
        // as happens with /openchatactivity.
        mapping.put("/enablecall_METHOD",original.getClass().getMethod("enableCall", boolean.class));
        String enablecallAgrs = "enable";
        mapping.put("/enablecall_AGRS", enablecallAgrs);
        String enablecallTypes = "boolean";
        mapping.put("/enablecall_TYPES", enablecallTypes);
    }

    /**
     * Does no lookup itself. It forwards the path unchanged, along with the parameters, the shared
     * provider instance and the whole map, to ModuleDelegater.invoke, and any exception from that
     * call reaches the caller through the throws Exception clause.
     */
    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
