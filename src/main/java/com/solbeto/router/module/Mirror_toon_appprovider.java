/*
 * Routes string paths to public methods of one AppProvider instance, which is created when the
 * mirror is built. The constructor looks up each target method by reflection and stores three
 * entries per path in one map: the Method under path plus "_METHOD", the comma-separated parameter
 * names under "_AGRS", and the comma-separated parameter type names under "_TYPES". Every call to
 * invoke hands the path, the caller's ParamsWrapper, that instance and the whole map to
 * ModuleDelegater. Because of this, the map is complete before any invoke can run. Several paths
 * point at different overloads of the same method name.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Final, and its only state is the two fields set once in the constructor.
 */
public final class Mirror_toon_appprovider implements IMirror {

    /**
     * The single provider instance behind every mapped method; it is created once per mirror and
     * shared by all invoke calls.
     */
    private final Object original;
    /**
     * Raw map holding two kinds of value: java.lang.reflect.Method objects under "_METHOD" keys
     * and Strings under "_AGRS" and "_TYPES" keys. It is filled only in the constructor.
     */
    private final HashMap mapping;

    /**
     * Construction is all-or-nothing: a failure to create the provider or to find any single
     * method propagates as an exception, and no mirror is produced.
     */
    public Mirror_toon_appprovider() throws Exception {
        // Class.newInstance runs AppProvider's no-argument constructor; it fails if that
        // constructor is missing or inaccessible, and it rethrows whatever the constructor throws.
        original = syvero.com.app.presenter.AppProvider.class.newInstance();
        mapping = new HashMap();
        // getMethod runs before put, finds only public methods and matches parameter classes
        // exactly; if openAppDisplay(Activity, OpenAppInfo) is not found, NoSuchMethodException
        // ends the constructor here and no later entry is added.
        mapping.put("/openappdisplay_METHOD", original.getClass().getMethod("openAppDisplay" , android.app.Activity.class,com.syvero.toon.router.provider.app.OpenAppInfo.class));
        // One name per parameter, in the same order as the classes above: "activity" pairs with
        // Activity and "info" with OpenAppInfo.
        mapping.put("/openappdisplay_AGRS", "activity,info" );
        mapping.put("/openappdisplay_TYPES", "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo" );
        // int.class matches only a primitive int last parameter; a method declared with Integer
        // there would not be found, and the lookup would throw.
        mapping.put("/openpluginapplibraryactivity_METHOD", original.getClass().getMethod("openPluginAppLibraryActivity" , android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,int.class));
        // Splitting at commas gives eight names at positions 0 to 7, from activity to requestCode,
        // one for each of the eight classes passed to getMethod in the same order.
        mapping.put("/openpluginapplibraryactivity_AGRS", "activity,feedId,cardFeedId,comId,adminAccount,backTitle,source,requestCode" );
        mapping.put("/openpluginapplibraryactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int" );
        // ToonModelListener is passed as a raw class because getMethod matches erased parameter
        // types; the generic argument exists only in the "_TYPES" string below.
        mapping.put("/getlistinputpanelapp_METHOD", original.getClass().getMethod("getListInputPanelApp" , com.syvero.toon.router.provider.app.TNPGetInputPanelAppInput.class,com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getlistinputpanelapp_AGRS", "inputForm,modelListener" );
        // The type string keeps the generic argument List of TNPGetInputPanelAppOutForm, so it
        // says more than the Class objects used for the lookup; the generic part holds no comma,
        // so the string still splits into exactly two type names.
        mapping.put("/getlistinputpanelapp_TYPES", "com.syvero.toon.router.provider.app.TNPGetInputPanelAppInput,com.syvero.toon.common.toontnp.common.ToonModelListener<java.util.List<com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutForm>>" );
        mapping.put("/addregisteredapp_METHOD", original.getClass().getMethod("addRegisteredApp" , com.syvero.toon.router.provider.app.TNPRegisterAppInput.class));
        mapping.put("/addregisteredapp_AGRS", "inputForm" );
        mapping.put("/addregisteredapp_TYPES", "com.syvero.toon.router.provider.app.TNPRegisterAppInput" );
        mapping.put("/addregisteredappnew_METHOD", original.getClass().getMethod("addRegisteredAppNew" , syvero.com.app.bean.TNPNewRegisterAppInput.class));
        mapping.put("/addregisteredappnew_AGRS", "inputForm" );
        mapping.put("/addregisteredappnew_TYPES", "syvero.com.app.bean.TNPNewRegisterAppInput" );
        mapping.put("/addregisteredorgnew_METHOD", original.getClass().getMethod("addRegisteredOrgNew" , syvero.com.app.bean.TNPNewRegisterOrgInput.class));
        mapping.put("/addregisteredorgnew_AGRS", "inputForm" );
        mapping.put("/addregisteredorgnew_TYPES", "syvero.com.app.bean.TNPNewRegisterOrgInput" );
        mapping.put("/addregisteredapplist_METHOD", original.getClass().getMethod("addRegisteredAppList" , syvero.com.app.bean.TNPAddRegisteredAppList.class));
        mapping.put("/addregisteredapplist_AGRS", "inputForm" );
        mapping.put("/addregisteredapplist_TYPES", "syvero.com.app.bean.TNPAddRegisteredAppList" );
        mapping.put("/deleteregisteredapp_METHOD", original.getClass().getMethod("deleteRegisteredApp" , com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput.class));
        mapping.put("/deleteregisteredapp_AGRS", "inputForm" );
        mapping.put("/deleteregisteredapp_TYPES", "com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput" );
        // getListCompanyStaffRegisteredApp is overloaded, and this path binds the two-parameter
        // form that takes a listener.
        mapping.put("/getlistcompanystaffregisteredapp_METHOD", original.getClass().getMethod("getListCompanyStaffRegisteredApp" , com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput.class,com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getlistcompanystaffregisteredapp_AGRS", "inputForm,modelListener" );
        mapping.put("/getlistcompanystaffregisteredapp_TYPES", "com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput,com.syvero.toon.common.toontnp.common.ToonModelListener<java.util.List<com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput>>" );
        // The form without a listener gets its own path with suffix 1, since one "_METHOD" key can
        // hold only one Method.
        mapping.put("/getlistcompanystaffregisteredapp1_METHOD", original.getClass().getMethod("getListCompanyStaffRegisteredApp" , com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput.class));
        mapping.put("/getlistcompanystaffregisteredapp1_AGRS", "inputForm" );
        mapping.put("/getlistcompanystaffregisteredapp1_TYPES", "com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput" );
        // Three getRegisteredAppList overloads get paths _1, _2 and _3: _1 adds a listener before
        // entity, _2 has neither listener nor Context, and _3 starts with a Context; each "_AGRS"
        // string lists only its own overload's names, five, four and five.
        mapping.put("/getregisteredapplist_1_METHOD", original.getClass().getMethod("getRegisteredAppList" , java.lang.String.class,java.lang.String.class,int.class,com.syvero.toon.common.toontnp.common.ToonModelListener.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class));
        mapping.put("/getregisteredapplist_1_AGRS", "feedId,comId,onlyChat,modelListener,entity" );
        mapping.put("/getregisteredapplist_1_TYPES", "java.lang.String,java.lang.String,int,com.syvero.toon.common.toontnp.common.ToonModelListener<java.util.List<com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput>>,com.syvero.toon.router.provider.app.OrgAdminEntity" );
        // For "/getregisteredapplist_2" the map holds getRegisteredAppList(String, String, int,
        // OrgAdminEntity) under "_METHOD", four names feedId, comId, onlyChat, entity under
        // "_AGRS", and the four matching type names under "_TYPES".
        mapping.put("/getregisteredapplist_2_METHOD", original.getClass().getMethod("getRegisteredAppList" , java.lang.String.class,java.lang.String.class,int.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class));
        mapping.put("/getregisteredapplist_2_AGRS", "feedId,comId,onlyChat,entity" );
        mapping.put("/getregisteredapplist_2_TYPES", "java.lang.String,java.lang.String,int,com.syvero.toon.router.provider.app.OrgAdminEntity" );
        mapping.put("/getregisteredapplist_3_METHOD", original.getClass().getMethod("getRegisteredAppList" , android.content.Context.class,java.lang.String.class,java.lang.String.class,int.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class));
        mapping.put("/getregisteredapplist_3_AGRS", "context,feedId,comId,onlyChat,entity" );
        mapping.put("/getregisteredapplist_3_TYPES", "android.content.Context,java.lang.String,java.lang.String,int,com.syvero.toon.router.provider.app.OrgAdminEntity" );
        // The sync and async paths bind two getRegisteredApps overloads that differ only by a
        // trailing ToonModelListener: five parameters here, six on the async path.
        mapping.put("/getregisteredapps_sync_METHOD", original.getClass().getMethod("getRegisteredApps" , java.lang.String.class,int.class,int.class,int.class,int.class));
        mapping.put("/getregisteredapps_sync_AGRS", "feedId,faceType,sceneId,pageNum,pageSize" );
        mapping.put("/getregisteredapps_sync_TYPES", "java.lang.String,int,int,int,int" );
        mapping.put("/getregisteredapps_async_METHOD", original.getClass().getMethod("getRegisteredApps" , java.lang.String.class,int.class,int.class,int.class,int.class,com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getregisteredapps_async_AGRS", "feedId,faceType,sceneId,pageNum,pageSize,modelListener" );
        mapping.put("/getregisteredapps_async_TYPES", "java.lang.String,int,int,int,int,com.syvero.toon.common.toontnp.common.ToonModelListener<java.util.List<com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput>>" );
        // Here the listener is the last of three parameters, and its type string reads
        // ToonModelListener<java.lang.Object>, while the lookup again uses the raw class.
        mapping.put("/deleteapp_METHOD", original.getClass().getMethod("deleteApp" , com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class,com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/deleteapp_AGRS", "inputForm,entity,modelListener" );
        mapping.put("/deleteapp_TYPES", "com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput,com.syvero.toon.router.provider.app.OrgAdminEntity,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>" );
        mapping.put("/adddefaultappforgroup_METHOD", original.getClass().getMethod("addDefaultAppForGroup" , java.lang.String.class));
        mapping.put("/adddefaultappforgroup_AGRS", "feedId" );
        mapping.put("/adddefaultappforgroup_TYPES", "java.lang.String" );
        mapping.put("/adddefaultappforpersoncard_METHOD", original.getClass().getMethod("addDefaultAppForPersonCard" , java.lang.String.class));
        mapping.put("/adddefaultappforpersoncard_AGRS", "feedId" );
        mapping.put("/adddefaultappforpersoncard_TYPES", "java.lang.String" );
        mapping.put("/adddefaultappfororg_METHOD", original.getClass().getMethod("addDefaultAppForOrg" , java.lang.String.class,java.lang.String.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class));
        mapping.put("/adddefaultappfororg_AGRS", "feedId,comId,entity" );
        mapping.put("/adddefaultappfororg_TYPES", "java.lang.String,java.lang.String,com.syvero.toon.router.provider.app.OrgAdminEntity" );
        mapping.put("/adddefaultappforstaff_METHOD", original.getClass().getMethod("addDefaultAppForStaff" , java.lang.String.class));
        mapping.put("/adddefaultappforstaff_AGRS", "feedId" );
        mapping.put("/adddefaultappforstaff_TYPES", "java.lang.String" );
        mapping.put("/deletetoonappbyfeedid_METHOD", original.getClass().getMethod("deleteToonAppByFeedId" , com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput.class));
        mapping.put("/deletetoonappbyfeedid_AGRS", "inputForm" );
        mapping.put("/deletetoonappbyfeedid_TYPES", "com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput" );
        // The unsuffixed path binds the one-parameter getListToonApp; the form with a leading
        // Context is bound under suffix _1.
        mapping.put("/getlisttoonapp_METHOD", original.getClass().getMethod("getListToonApp" , com.syvero.toon.router.provider.app.TNPGetListToonAppInput.class));
        mapping.put("/getlisttoonapp_AGRS", "inputForm" );
        mapping.put("/getlisttoonapp_TYPES", "com.syvero.toon.router.provider.app.TNPGetListToonAppInput" );
        mapping.put("/getlisttoonapp_1_METHOD", original.getClass().getMethod("getListToonApp" , android.content.Context.class,com.syvero.toon.router.provider.app.TNPGetListToonAppInput.class));
        mapping.put("/getlisttoonapp_1_AGRS", "context,inputForm" );
        mapping.put("/getlisttoonapp_1_TYPES", "android.content.Context,com.syvero.toon.router.provider.app.TNPGetListToonAppInput" );
        mapping.put("/deletetoonappbyid_METHOD", original.getClass().getMethod("deleteToonAppById" , com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput.class));
        mapping.put("/deletetoonappbyid_AGRS", "inputForm" );
        mapping.put("/deletetoonappbyid_TYPES", "com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput" );
        mapping.put("/deleterecommendbyfeedid_METHOD", original.getClass().getMethod("deleteRecommendByFeedId" , com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput.class));
        mapping.put("/deleterecommendbyfeedid_AGRS", "inputForm" );
        mapping.put("/deleterecommendbyfeedid_TYPES", "com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput" );
        mapping.put("/openaddrecommendapp_METHOD", original.getClass().getMethod("openAddRecommendApp" , android.app.Activity.class,java.lang.String.class,com.syvero.toon.router.provider.app.TNPUpdateToonAppInput.class,int.class));
        mapping.put("/openaddrecommendapp_AGRS", "activity,feedId,appBean,requestCode" );
        mapping.put("/openaddrecommendapp_TYPES", "android.app.Activity,java.lang.String,com.syvero.toon.router.provider.app.TNPUpdateToonAppInput,int" );
        // The apps parameter is looked up as java.util.ArrayList itself, so the declared parameter
        // must be ArrayList and not a supertype such as List; its element type appears only in the
        // "_TYPES" string.
        mapping.put("/openmorerecommendapps_METHOD", original.getClass().getMethod("openMoreRecommendApps" , android.app.Activity.class,java.util.ArrayList.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/openmorerecommendapps_AGRS", "activity,apps,feedId,lookCardId,source,rangeOfApp" );
        mapping.put("/openmorerecommendapps_TYPES", "android.app.Activity,java.util.ArrayList<com.syvero.toon.router.provider.app.TNPGetAppInfoOutput>,java.lang.String,java.lang.String,java.lang.String,java.lang.String" );
        mapping.put("/getlistrecommend_METHOD", original.getClass().getMethod("getListRecommend" , java.lang.String.class));
        mapping.put("/getlistrecommend_AGRS", "instanceId" );
        mapping.put("/getlistrecommend_TYPES", "java.lang.String" );
        mapping.put("/updaterecommend_METHOD", original.getClass().getMethod("updateRecommend" , java.lang.String.class,java.lang.String.class));
        mapping.put("/updaterecommend_AGRS", "recommendId,reason" );
        mapping.put("/updaterecommend_TYPES", "java.lang.String,java.lang.String" );
        mapping.put("/updaterecommendsort_METHOD", original.getClass().getMethod("updateRecommendSort" , java.lang.String.class,java.lang.String.class));
        mapping.put("/updaterecommendsort_AGRS", "idSort,instanceId" );
        mapping.put("/updaterecommendsort_TYPES", "java.lang.String,java.lang.String" );
        mapping.put("/deleterecommendbyid_METHOD", original.getClass().getMethod("deleteRecommendById" , java.lang.String.class));
        mapping.put("/deleterecommendbyid_AGRS", "recommendId" );
        mapping.put("/deleterecommendbyid_TYPES", "java.lang.String" );
        mapping.put("/getactivitylist_METHOD", original.getClass().getMethod("getActivityList" , java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/getactivitylist_AGRS", "fid,mark,frame" );
        mapping.put("/getactivitylist_TYPES", "java.lang.String,java.lang.String,java.lang.String" );
        mapping.put("/createrecommendapp_METHOD", original.getClass().getMethod("createRecommendApp" , com.syvero.toon.router.provider.app.TNPCreateRecommendInput.class));
        mapping.put("/createrecommendapp_AGRS", "inputForm" );
        mapping.put("/createrecommendapp_TYPES", "com.syvero.toon.router.provider.app.TNPCreateRecommendInput" );
        mapping.put("/getrecommendlistapp_METHOD", original.getClass().getMethod("getRecommendListApp" , java.lang.String.class,com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/getrecommendlistapp_AGRS", "deploymentType,modelListener" );
        mapping.put("/getrecommendlistapp_TYPES", "java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.util.List<com.syvero.toon.router.provider.app.TNPGetAppInfoOutput>>" );
        // The single parameter is named "input" here rather than "inputForm", so the "_AGRS"
        // strings follow each method's own parameter name.
        mapping.put("/getcyphertext_METHOD", original.getClass().getMethod("getCypherText" , com.syvero.toon.router.provider.app.TNPSecretKeyInput.class));
        mapping.put("/getcyphertext_AGRS", "input" );
        mapping.put("/getcyphertext_TYPES", "com.syvero.toon.router.provider.app.TNPSecretKeyInput" );
        mapping.put("/getoauthtext_METHOD", original.getClass().getMethod("getOAuthText" , com.syvero.toon.router.provider.app.OpenAppInfo.class));
        mapping.put("/getoauthtext_AGRS", "info" );
        mapping.put("/getoauthtext_TYPES", "com.syvero.toon.router.provider.app.OpenAppInfo" );
        // Route and method names differ: the keys are built from "/sharebackopenappdisplay", while
        // the bound method is sharebackOpenApp.
        mapping.put("/sharebackopenappdisplay_METHOD", original.getClass().getMethod("sharebackOpenApp" , android.app.Activity.class,com.syvero.toon.router.provider.app.OpenAppInfo.class));
        mapping.put("/sharebackopenappdisplay_AGRS", "activity,info" );
        mapping.put("/sharebackopenappdisplay_TYPES", "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo" );
    }

    /**
     * Forwards the path unchanged, with params, the provider instance and the map, to
     * ModuleDelegater.invoke; nothing is checked here, so any exception thrown there reaches the
     * caller.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception{
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
