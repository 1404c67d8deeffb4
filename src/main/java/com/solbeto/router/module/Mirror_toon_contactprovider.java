/*
 * Routes contact operations to the contact provider by route path. One provider instance is
 * created when the object is built, and the constructor resolves each target method through
 * reflection. Each resolved method is stored in a map together with the parameter names and type
 * names that describe its call. Every route adds three entries whose keys share the route path and
 * differ only by suffix. The invoke method hands the path, the caller's parameters, the instance
 * and the whole map to the shared delegater, so construction must finish before any call is
 * routed.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;

import com.syvero.contact.provider.ContactProvider;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance and one map serve every invoke call on this object, and this class writes to the
 * map only in its constructor.
 */
public final class Mirror_toon_contactprovider implements IMirror {

	/**
	 * Created through the provider's no-argument constructor while fields initialize, which runs
	 * before the constructor body, so the getMethod lookups below already have a target; any
	 * exception that constructor throws propagates out of this class's constructor.
	 */
	private final Object original = ContactProvider.class.newInstance();
	/**
	 * Raw map holding two kinds of values: a Method under each key ending in _METHOD, and
	 * comma-separated strings under keys ending in _AGRS and _TYPES. For example /deletecontact
	 * maps to deleteContact(String, String), with names myFeedId,friendFeedId and types
	 * java.lang.String,java.lang.String.
	 */
	private final HashMap mapping = new HashMap();

	/**
	 * Construction fails as a whole if any lookup fails, because getMethod throws
	 * NoSuchMethodException when the provider has no public method with exactly the listed
	 * parameter types; no partly filled mirror is returned.
	 */
	public Mirror_toon_contactprovider() throws Exception {

		// Route keys are lowercase while the method is looked up by its exact, case-sensitive
		// name, and the order of names in the _AGRS string follows the order of the Class array.
		mapping.put("/acceptfriendrequest_METHOD", original.getClass().getMethod("acceptFriendRequest", new Class[]{com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput.class}));
		mapping.put("/acceptfriendrequest_AGRS", "input");
		mapping.put("/acceptfriendrequest_TYPES", "com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput");

		// Takes the same input class as the accept route, so the two routes share an argument
		// shape and differ only in the target method.
		mapping.put("/refusefriendrequest_METHOD", original.getClass().getMethod("refuseFriendRequest", new Class[]{com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput.class}));
		mapping.put("/refusefriendrequest_AGRS", "input");
		mapping.put("/refusefriendrequest_TYPES", "com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput");

		// TNPContactFriendInput is also the single argument of the add-to-VIP, remark-name and
		// delete-friend routes below.
		mapping.put("/removefriendfromvip_METHOD", original.getClass().getMethod("removeFriendFromVIP", new Class[]{com.syvero.toon.router.provider.contact.TNPContactFriendInput.class}));
		mapping.put("/removefriendfromvip_AGRS", "input");
		mapping.put("/removefriendfromvip_TYPES", "com.syvero.toon.router.provider.contact.TNPContactFriendInput");

		mapping.put("/addfriendtovip_METHOD", original.getClass().getMethod("addFriendToVIP", new Class[]{com.syvero.toon.router.provider.contact.TNPContactFriendInput.class}));
		mapping.put("/addfriendtovip_AGRS", "input");
		mapping.put("/addfriendtovip_TYPES", "com.syvero.toon.router.provider.contact.TNPContactFriendInput");

		mapping.put("/addfriend_METHOD", original.getClass().getMethod("addFriend", new Class[]{com.syvero.toon.router.provider.contact.TNPAddFriendInput.class}));
		mapping.put("/addfriend_AGRS", "input");
		mapping.put("/addfriend_TYPES", "com.syvero.toon.router.provider.contact.TNPAddFriendInput");

		mapping.put("/askforfriend_METHOD", original.getClass().getMethod("askForFriend", new Class[]{com.syvero.toon.router.provider.contact.TNPAskForFriendInput.class}));
		mapping.put("/askforfriend_AGRS", "input");
		mapping.put("/askforfriend_TYPES", "com.syvero.toon.router.provider.contact.TNPAskForFriendInput");

		mapping.put("/addcontactfriend_METHOD", original.getClass().getMethod("addContactFriend", new Class[]{com.syvero.toon.router.provider.contact.TNPAddContactFriendInput.class}));
		mapping.put("/addcontactfriend_AGRS", "input");
		mapping.put("/addcontactfriend_TYPES", "com.syvero.toon.router.provider.contact.TNPAddContactFriendInput");

		mapping.put("/updateremarkname_METHOD", original.getClass().getMethod("updateRemarkName", new Class[]{com.syvero.toon.router.provider.contact.TNPContactFriendInput.class}));
		mapping.put("/updateremarkname_AGRS", "input");
		mapping.put("/updateremarkname_TYPES", "com.syvero.toon.router.provider.contact.TNPContactFriendInput");

		mapping.put("/deletefriend_METHOD", original.getClass().getMethod("deleteFriend", new Class[]{com.syvero.toon.router.provider.contact.TNPContactFriendInput.class}));
		mapping.put("/deletefriend_AGRS", "input");
		mapping.put("/deletefriend_TYPES", "com.syvero.toon.router.provider.contact.TNPContactFriendInput");

		mapping.put("/acceptcontactfriendrequest_METHOD", original.getClass().getMethod("acceptContactFriendRequest", new Class[]{com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput.class}));
		mapping.put("/acceptcontactfriendrequest_AGRS", "input");
		mapping.put("/acceptcontactfriendrequest_TYPES", "com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput");

		// A single String argument is named feedId, matching the one String.class entry in the
		// array.
		mapping.put("/deletefeedidcontactrelation_METHOD", original.getClass().getMethod("deleteFeedIdContactRelation", new Class[]{String.class}));
		mapping.put("/deletefeedidcontactrelation_AGRS", "feedId");
		mapping.put("/deletefeedidcontactrelation_TYPES", "java.lang.String");

		// Integer.TYPE is the primitive int class, so this matches only a method declared with int
		// and not Integer; the type string records it as int.
		mapping.put("/getfriendidlist_METHOD", original.getClass().getMethod("getFriendIdList", new Class[]{Integer.TYPE}));
		mapping.put("/getfriendidlist_AGRS", "friendCount");
		mapping.put("/getfriendidlist_TYPES", "int");

		mapping.put("/hasfriend_METHOD", original.getClass().getMethod("hasFriend", new Class[]{String.class}));
		mapping.put("/hasfriend_AGRS", "feedId");
		mapping.put("/hasfriend_TYPES", "java.lang.String");

		mapping.put("/deletecontactbymyfeedid_METHOD", original.getClass().getMethod("deleteContactByMyFeedId", new Class[]{String.class}));
		mapping.put("/deletecontactbymyfeedid_AGRS", "myFeedId");
		mapping.put("/deletecontactbymyfeedid_TYPES", "java.lang.String");

		// With two parameters the names and types are comma-separated without spaces, each list
		// holding two items in the same order as the Class array.
		mapping.put("/deletecontact_METHOD", original.getClass().getMethod("deleteContact", new Class[]{String.class, String.class}));
		mapping.put("/deletecontact_AGRS", "myFeedId,friendFeedId");
		mapping.put("/deletecontact_TYPES", "java.lang.String,java.lang.String");

		// getMethod sees only the erased List type, so the String element type is recorded only in
		// the _TYPES string and plays no part in resolving the method.
		mapping.put("/deletecontactbymyfeedidlist_METHOD", original.getClass().getMethod("deleteContactByMyFeedIdList", new Class[]{List.class}));
		mapping.put("/deletecontactbymyfeedidlist_AGRS", "myFeedIdList");
		mapping.put("/deletecontactbymyfeedidlist_TYPES", "java.util.List<java.lang.String>");

		mapping.put("/isfriend_METHOD", original.getClass().getMethod("isFriend", new Class[]{String.class, String.class}));
		mapping.put("/isfriend_AGRS", "myFeedId,friendFeedId");
		mapping.put("/isfriend_TYPES", "java.lang.String,java.lang.String");

		mapping.put("/searchcontactbykeyword_METHOD", original.getClass().getMethod("searchContactByKeyWord", new Class[]{String.class}));
		mapping.put("/searchcontactbykeyword_AGRS", "keyword");
		mapping.put("/searchcontactbykeyword_TYPES", "java.lang.String");

		mapping.put("/getcontactfeed_METHOD", original.getClass().getMethod("getContactFeed", new Class[]{String.class, String.class}));
		mapping.put("/getcontactfeed_AGRS", "myFeedId,friendFeedId");
		mapping.put("/getcontactfeed_TYPES", "java.lang.String,java.lang.String");

		mapping.put("/getvip_METHOD", original.getClass().getMethod("getVip", new Class[]{String.class, String.class}));
		mapping.put("/getvip_AGRS", "myFeedId,friendFeedId");
		mapping.put("/getvip_TYPES", "java.lang.String,java.lang.String");

		mapping.put("/getcontactbymyfeedid_METHOD", original.getClass().getMethod("getContactByMyFeedId", new Class[]{String.class}));
		mapping.put("/getcontactbymyfeedid_AGRS", "myFeedId");
		mapping.put("/getcontactbymyfeedid_TYPES", "java.lang.String");

		// Mixed types in order: myFeedId as a String and blackType as a primitive int, recorded as
		// java.lang.String,int.
		mapping.put("/getfriendbymyfeedid_METHOD", original.getClass().getMethod("getFriendByMyFeedId", new Class[]{String.class, Integer.TYPE}));
		mapping.put("/getfriendbymyfeedid_AGRS", "myFeedId,blackType");
		mapping.put("/getfriendbymyfeedid_TYPES", "java.lang.String,int");

		mapping.put("/getcontactbyfriendfeedid_METHOD", original.getClass().getMethod("getContactByFriendFeedId", new Class[]{String.class}));
		mapping.put("/getcontactbyfriendfeedid_AGRS", "friendFeedId");
		mapping.put("/getcontactbyfriendfeedid_TYPES", "java.lang.String");

		mapping.put("/getcontactmyfeedid_METHOD", original.getClass().getMethod("getContactMyFeedId", new Class[]{String.class}));
		mapping.put("/getcontactmyfeedid_AGRS", "friendFeedId");
		mapping.put("/getcontactmyfeedid_TYPES", "java.lang.String");

		// byte[].class matches an array parameter, and its type string is written in source form
		// as byte[].
		mapping.put("/getdataforsavephone_METHOD", original.getClass().getMethod("getDataForSavePhone", new Class[]{byte[].class, String.class}));
		mapping.put("/getdataforsavephone_AGRS", "photoByte,feedId");
		mapping.put("/getdataforsavephone_TYPES", "byte[],java.lang.String");

		// Three parameters, with the trailing type a primitive int.
		mapping.put("/addaccesstime_METHOD", original.getClass().getMethod("addAccessTime", new Class[]{String.class, String.class, Integer.TYPE}));
		mapping.put("/addaccesstime_AGRS", "myFeedId,friendFeedId,type");
		mapping.put("/addaccesstime_TYPES", "java.lang.String,java.lang.String,int");

		mapping.put("/getspeccontactlist_METHOD", original.getClass().getMethod("getSpecContactList", new Class[]{String.class, List.class}));
		mapping.put("/getspeccontactlist_AGRS", "feedId,friendIdList");
		mapping.put("/getspeccontactlist_TYPES", "java.lang.String,java.util.List<java.lang.String>");

		// The provider method takes the router's own VPromise as its only argument.
		mapping.put("/updateallcontactfeed_METHOD", original.getClass().getMethod("updateAllContactFeed", new Class[]{VPromise.class}));
		mapping.put("/updateallcontactfeed_AGRS", "promise");
		mapping.put("/updateallcontactfeed_TYPES", "com.solbeto.router.VPromise");

		// The route key /openmain does not match the method name openContact, so keys are not
		// derived from method names and renaming either side means editing this entry.
		mapping.put("/openmain_METHOD", original.getClass().getMethod("openContact", new Class[]{Context.class}));
		mapping.put("/openmain_AGRS", "context");
		mapping.put("/openmain_TYPES", "android.content.Context");

		mapping.put("/openfriendremark_METHOD", original.getClass().getMethod("openFriendRemark", new Class[]{Activity.class, String.class, String.class, String.class, Integer.TYPE}));
		mapping.put("/openfriendremark_AGRS", "activity,myFeedId,friendFeedId,friendRemark,requestCode");
		mapping.put("/openfriendremark_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

		// Ten parameters whose Class array, names and type strings must stay aligned position by
		// position; for example the ninth is isLimitLeast as a primitive boolean and the tenth is
		// requestCode as an int. ArrayList.class matches only parameters declared as ArrayList,
		// not List.
		mapping.put("/opencontactchoosepeople_METHOD", original.getClass().getMethod("openContactChoosePeople", new Class[]{Activity.class, String.class, Integer.TYPE, String.class, ArrayList.class, ArrayList.class, String.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}));
		mapping.put("/opencontactchoosepeople_AGRS", "activity,title,operateType,feedId,feedIds,ignoreList,friendFeedIdOrGroupId,groupChatOperate,isLimitLeast,requestCode");
		mapping.put("/opencontactchoosepeople_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,java.util.ArrayList<java.lang.String>,java.util.ArrayList<java.lang.String>,java.lang.String,int,boolean,int");

		// The config argument uses the FeedSelectConfig class imported above, placed between the
		// activity and the int request code.
		mapping.put("/openfeedselect_METHOD", original.getClass().getMethod("openFeedSelect", new Class[]{Activity.class, FeedSelectConfig.class, Integer.TYPE}));
		mapping.put("/openfeedselect_AGRS", "activity,config,requestCode");
		mapping.put("/openfeedselect_TYPES", "android.app.Activity,com.syvero.toon.router.provider.contact.FeedSelectConfig,int");

		mapping.put("/opencontactcatalog_METHOD", original.getClass().getMethod("openContactCatalog", new Class[]{Activity.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}));
		mapping.put("/opencontactcatalog_AGRS", "activity,feedId,source,type,title,requestCode");
		mapping.put("/opencontactcatalog_TYPES", "android.app.Activity,java.lang.String,int,int,java.lang.String,int");

		mapping.put("/opencontactselectfriend_METHOD", original.getClass().getMethod("openContactSelectFriend", new Class[]{Activity.class, String.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}));
		mapping.put("/opencontactselectfriend_AGRS", "activity,title,backTitle,isSingle,feedId,requestCode");
		mapping.put("/opencontactselectfriend_TYPES", "android.app.Activity,java.lang.String,java.lang.String,boolean,java.lang.String,int");

		mapping.put("/opencontactselectfriendbycardno_METHOD", original.getClass().getMethod("openContactSelectFriendByCardNo", new Class[]{Activity.class, String.class, String.class, Integer.TYPE}));
		mapping.put("/opencontactselectfriendbycardno_AGRS", "activity,cardNo,title,requestCode");
		mapping.put("/opencontactselectfriendbycardno_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");

		// As with the other list routes, the ContactFeed element type appears only in the type
		// string.
		mapping.put("/addorupdatefriend_METHOD", original.getClass().getMethod("addOrUpdateFriend", new Class[]{List.class}));
		mapping.put("/addorupdatefriend_AGRS", "contactList");
		mapping.put("/addorupdatefriend_TYPES", "java.util.List<com.syvero.toon.router.provider.contact.ContactFeed>");

		// All three arguments, including status, are Strings.
		mapping.put("/updatecontactblackstate_METHOD", original.getClass().getMethod("updateContactBlackState", new Class[]{String.class, String.class, String.class}));
		mapping.put("/updatecontactblackstate_AGRS", "myFeedId,friendFeedId,status");
		mapping.put("/updatecontactblackstate_TYPES", "java.lang.String,java.lang.String,java.lang.String");

		mapping.put("/opensendcardactivity_METHOD", original.getClass().getMethod("openSendCardActivity", new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE}));
		mapping.put("/opensendcardactivity_AGRS", "activity,chatType,myFeedId,talker,requestCode");
		mapping.put("/opensendcardactivity_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,int");

		mapping.put("/showcontactunreadcount_METHOD", original.getClass().getMethod("showContactUnReadCount", new Class[]{Integer.TYPE}));
		mapping.put("/showcontactunreadcount_AGRS", "unReadCount");
		mapping.put("/showcontactunreadcount_TYPES", "int");

		mapping.put("/deleterecent_METHOD", original.getClass().getMethod("deleteRecent", new Class[]{String.class}));
		mapping.put("/deleterecent_AGRS", "myFeedId");
		mapping.put("/deleterecent_TYPES", "java.lang.String");

		// The only route whose argument comes from the feed package, pairing an Activity with a
		// TNPFeed.
		mapping.put("/showtowbtndialog_METHOD", original.getClass().getMethod("showTowBtnDialog", new Class[]{Activity.class, TNPFeed.class}));
		mapping.put("/showtowbtndialog_AGRS", "activity,feed");
		mapping.put("/showtowbtndialog_TYPES", "android.app.Activity,com.syvero.toon.router.provider.feed.TNPFeed");

	}

	/**
	 * Passes the path unchanged along with the shared instance and map; the lookup of entries for
	 * that path and the actual call happen in ModuleDelegater, and the throws clause lets any
	 * exception it raises reach the caller.
	 */
	@Override
	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path, params, original, mapping);
	}
}
