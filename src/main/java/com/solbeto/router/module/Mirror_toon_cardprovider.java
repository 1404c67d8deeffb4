/*
 * Exposes the public methods of a card provider as string routes that callers reach through
 * invoke. The constructor creates one provider instance through its no-argument constructor. For
 * each route it then stores three entries in a single map: the reflected Method under the route
 * plus "_METHOD", a comma-separated list of parameter names under "_AGRS", and a comma-separated
 * list of parameter type names under "_TYPES". invoke hands the route, the caller's ParamsWrapper,
 * that one instance and the whole map to ModuleDelegater.invoke, so every call shares the same
 * instance and map.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Every lookup happens in the constructor, so each new mirror repeats all of the reflection below
 * and also creates its own provider object.
 */
public final class Mirror_toon_cardprovider implements IMirror {
    /**
     * The provider object that every route is invoked on. It is created once, and the same
     * instance receives all calls, so any state it keeps carries over from one route to the next.
     */
    private final Object original;

    // Per route: the reflected method, its parameter names and its parameter type names
    private final HashMap mapping;

    /**
     * Declared to throw Exception because newInstance and getMethod throw checked exceptions.
     * newInstance fails if the provider has no accessible no-argument constructor, and it rethrows
     * whatever that constructor throws. getMethod throws NoSuchMethodException when no public
     * method, declared or inherited, matches the name and the exact parameter classes. A single
     * missing signature therefore makes the whole mirror fail to construct, rather than leaving
     * that one route out.
     */
    public Mirror_toon_cardprovider() throws Exception {
        // The class literal is used for creation, while every lookup below goes through getClass()
        // on the created object; both name the same class, because the object is built from that
        // literal.
        this.original = com.syvero.toon.business.basicmodule.card.presenter.CardProvider.class.newInstance();
        // Raw HashMap, so values of two kinds share it: a java.lang.reflect.Method under each
        // _METHOD key and a String under each _AGRS and _TYPES key. Any value read back comes out
        // as Object and has to be cast according to the key's suffix.
        this.mapping = new HashMap();
        // getMethod matches parameters by their exact runtime classes, so the primitive is given
        // as int.class; asking for Integer.class instead would match nothing and throw. The names
        // entry lists four names in the same order as these four classes, and the types entry
        // spells out the same four classes as text.
        this.mapping.put("/opencardlocationactivity_METHOD", this.original.getClass().getMethod("openCardLocationActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class));
        // Every route in this file uses the suffix spelled _AGRS for its names entry; a HashMap
        // get with any other spelling returns null.
        this.mapping.put("/opencardlocationactivity_AGRS", "activity,lbsStatus,locationDetail,requestCode");
        this.mapping.put("/opencardlocationactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        this.mapping.put("/opencardpreviewactivity_METHOD", this.original.getClass().getMethod("openCardPreviewActivity", android.app.Application.class, java.lang.String.class));
        this.mapping.put("/opencardpreviewactivity_AGRS", "context,feedId");
        this.mapping.put("/opencardpreviewactivity_TYPES", "android.app.Application,java.lang.String");
        this.mapping.put("/opencardsettingactivity_METHOD", this.original.getClass().getMethod("openCardSettingActivity", android.app.Activity.class, java.lang.String.class, int.class));
        this.mapping.put("/opencardsettingactivity_AGRS", "activity,feedId,requestCode");
        this.mapping.put("/opencardsettingactivity_TYPES", "android.app.Activity,java.lang.String,int");
        this.mapping.put("/updatelocation_METHOD", this.original.getClass().getMethod("updateLocation", java.lang.String.class, java.lang.String.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        this.mapping.put("/updatelocation_AGRS", "feedIds,latilongitude,modelListener");
        // The Class array on this route's _METHOD line can only hold the erased ToonModelListener
        // class, so the generic argument <java.lang.Object> exists only in this string.
        this.mapping.put("/updatelocation_TYPES", "java.lang.String,java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>");
        this.mapping.put("/opensettingimage_METHOD", this.original.getClass().getMethod("openSettingImage", android.app.Activity.class, com.syvero.toon.router.provider.card.SettingImageBean.class, int.class));
        this.mapping.put("/opensettingimage_AGRS", "activity,bean,requestCode");
        this.mapping.put("/opensettingimage_TYPES", "android.app.Activity,com.syvero.toon.router.provider.card.SettingImageBean,int");
        this.mapping.put("/updatecard_METHOD", this.original.getClass().getMethod("updateCard", com.syvero.toon.router.provider.card.TNPUpdateCardInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        this.mapping.put("/updatecard_AGRS", "form,modelListener");
        // The type argument TNPUpdateCardResult is recorded only here; the lookup two lines up
        // used the raw ToonModelListener class.
        this.mapping.put("/updatecard_TYPES", "com.syvero.toon.router.provider.card.TNPUpdateCardInput,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.card.TNPUpdateCardResult>");
        this.mapping.put("/opencardbasicinfoactivity_METHOD", this.original.getClass().getMethod("openCardBasicInfoActivity", android.app.Activity.class, java.lang.String.class, int.class));
        this.mapping.put("/opencardbasicinfoactivity_AGRS", "activity,feedId,requestCode");
        this.mapping.put("/opencardbasicinfoactivity_TYPES", "android.app.Activity,java.lang.String,int");
        // getMethod ignores the return type, so whatever getMyCardInfoCache returns is not checked
        // here; only its name and its single String parameter have to match.
        this.mapping.put("/getmycardinfocache_METHOD", this.original.getClass().getMethod("getMyCardInfoCache", java.lang.String.class));
        this.mapping.put("/getmycardinfocache_AGRS", "feedId");
        this.mapping.put("/getmycardinfocache_TYPES", "java.lang.String");
        this.mapping.put("/insertorupdatemycardinfocache_METHOD", this.original.getClass().getMethod("insertOrUpdateMyCardInfoCache", com.syvero.db.dao.entity.CardInfo.class));
        this.mapping.put("/insertorupdatemycardinfocache_AGRS", "cardInfo");
        this.mapping.put("/insertorupdatemycardinfocache_TYPES", "com.syvero.db.dao.entity.CardInfo");
        this.mapping.put("/opencreatecard_METHOD", this.original.getClass().getMethod("openCreateCard", android.app.Activity.class, java.lang.String.class));
        this.mapping.put("/opencreatecard_AGRS", "activity,enterType");
        this.mapping.put("/opencreatecard_TYPES", "android.app.Activity,java.lang.String");
        this.mapping.put("/openagainnewcreatecard_METHOD", this.original.getClass().getMethod("openAgainNewCreateCard", android.app.Activity.class, java.lang.String.class, int.class));
        this.mapping.put("/openagainnewcreatecard_AGRS", "activity,sceneId,requestCode");
        this.mapping.put("/openagainnewcreatecard_TYPES", "android.app.Activity,java.lang.String,int");
        this.mapping.put("/opennewcreatecard_METHOD", this.original.getClass().getMethod("openNewCreateCard", android.app.Activity.class));
        this.mapping.put("/opennewcreatecard_AGRS", "activity");
        this.mapping.put("/opennewcreatecard_TYPES", "android.app.Activity");
        this.mapping.put("/openrelationofcard_METHOD", this.original.getClass().getMethod("openRelationOfCard", android.app.Application.class, com.syvero.toon.router.provider.card.RelationOfCardBean.class));
        this.mapping.put("/openrelationofcard_AGRS", "context,bean");
        this.mapping.put("/openrelationofcard_TYPES", "android.app.Application,com.syvero.toon.router.provider.card.RelationOfCardBean");
        // This variant declares android.content.Context, where /openrelationofcard declares
        // android.app.Application. getMethod needs the declared class exactly, so asking for
        // Application.class here would not find this method.
        this.mapping.put("/openrelationofcardwithsetresult_METHOD", this.original.getClass().getMethod("openRelationOfCardWithSetResult", android.content.Context.class, com.syvero.toon.router.provider.card.RelationOfCardBean.class, int.class));
        this.mapping.put("/openrelationofcardwithsetresult_AGRS", "context,bean,requestCode");
        this.mapping.put("/openrelationofcardwithsetresult_TYPES", "android.content.Context,com.syvero.toon.router.provider.card.RelationOfCardBean,int");
        // Routes are not one per method name: this route and /openchoosecardforother both resolve
        // openChooseCard, and only their parameter lists tell them apart, with 7 classes here and
        // 15 there.
        this.mapping.put("/openchoosecard_METHOD", this.original.getClass().getMethod("openChooseCard", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, java.lang.String[].class));
        this.mapping.put("/openchoosecard_AGRS", "activity,defaultId,jumpType,scannMessage,showCardType,requestCode,excludeCards");
        this.mapping.put("/openchoosecard_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,java.lang.String[]");
        // Selects the 15-parameter overload: Activity, four Strings, seven ints, two Strings and a
        // String array. The 15 names and 15 type names that follow are in the same order. Swapping
        // two classes of different types would match no method and fail construction.
        this.mapping.put("/openchoosecardforother_METHOD", this.original.getClass().getMethod("openChooseCard", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, java.lang.String.class, java.lang.String.class, java.lang.String[].class));
        this.mapping.put("/openchoosecardforother_AGRS", "activity,defaultId,jumpType,scannMessage,showCardType,requestCode,enterAnim,exitAnim,outEnterAnim,outExitAnim,nextOutEnterAnim,nextOutExitAnim,textContext,rightButText,excludeCards");
        this.mapping.put("/openchoosecardforother_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,int,int,int,int,int,int,java.lang.String,java.lang.String,java.lang.String[]");
        // The _1 route sits under the same prefix as /openchoosecard but resolves a differently
        // named method, openChooseMyCardActivity, with four parameters.
        this.mapping.put("/openchoosecard_1_METHOD", this.original.getClass().getMethod("openChooseMyCardActivity", android.app.Application.class, java.lang.String.class, int.class, java.lang.String[].class));
        this.mapping.put("/openchoosecard_1_AGRS", "context,feedId,enterType,excludeCards");
        this.mapping.put("/openchoosecard_1_TYPES", "android.app.Application,java.lang.String,int,java.lang.String[]");
        // java.util.Map.class is the erased parameter class; the key and value types String and
        // Long are recorded only in the types string two lines down.
        this.mapping.put("/opencardslistpanel_METHOD", this.original.getClass().getMethod("openCardsListPanel", android.app.Activity.class, android.view.View.class, java.lang.String.class, com.solbeto.router.VPromise.class, boolean.class, boolean.class, boolean.class, java.lang.String.class, java.util.Map.class));
        this.mapping.put("/opencardslistpanel_AGRS", "activity,view,feedId,promise,isShowCorner,isNoAll,isAddCreate,currentType,showSpotMap");
        // This is the only types string in the file with a comma inside angle brackets, in
        // Map<java.lang.String,java.lang.Long>. It lists nine types using nine commas, while the
        // names string lists nine names using eight commas.
        this.mapping.put("/opencardslistpanel_TYPES", "android.app.Activity,android.view.View,java.lang.String,com.solbeto.router.VPromise,boolean,boolean,boolean,java.lang.String,java.util.Map<java.lang.String,java.lang.Long>");
        // Second overload of openCardsListPanel. It takes four parameters, with a
        // CardListPanelParamBean third, against nine for /opencardslistpanel; the VPromise is last
        // here but fourth there.
        this.mapping.put("/opencardslistpanel_1_METHOD", this.original.getClass().getMethod("openCardsListPanel", android.app.Activity.class, android.view.View.class, com.syvero.toon.bean.CardListPanelParamBean.class, com.solbeto.router.VPromise.class));
        this.mapping.put("/opencardslistpanel_1_AGRS", "activity,view,cardListPanelParamBean,promise");
        this.mapping.put("/opencardslistpanel_1_TYPES", "android.app.Activity,android.view.View,com.syvero.toon.bean.CardListPanelParamBean,com.solbeto.router.VPromise");
        this.mapping.put("/openchangecard_METHOD", this.original.getClass().getMethod("openChangeCard", android.content.Context.class, java.lang.String.class, int.class, int.class));
        this.mapping.put("/openchangecard_AGRS", "context,feedId,enterAnim,exitAnim");
        this.mapping.put("/openchangecard_TYPES", "android.content.Context,java.lang.String,int,int");
        this.mapping.put("/checkrecommendstatus_METHOD", this.original.getClass().getMethod("checkRecommendStatus", java.lang.String.class, java.lang.String.class));
        this.mapping.put("/checkrecommendstatus_AGRS", "feedId,recommendFeedId");
        this.mapping.put("/checkrecommendstatus_TYPES", "java.lang.String,java.lang.String");
        this.mapping.put("/getlistcard_METHOD", this.original.getClass().getMethod("getListCard", java.lang.String.class));
        this.mapping.put("/getlistcard_AGRS", "feedId");
        this.mapping.put("/getlistcard_TYPES", "java.lang.String");
        // Overload of getListCard chosen by java.util.List.class instead of String.class; the
        // element type String appears only in this route's types string.
        this.mapping.put("/getlistcard_1_METHOD", this.original.getClass().getMethod("getListCard", java.util.List.class));
        this.mapping.put("/getlistcard_1_AGRS", "feedIds");
        this.mapping.put("/getlistcard_1_TYPES", "java.util.List<java.lang.String>");
        this.mapping.put("/getfeedidbycardno_METHOD", this.original.getClass().getMethod("getFeedIdByCardNo", java.lang.String.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        this.mapping.put("/getfeedidbycardno_AGRS", "cardNo,modelListener");
        this.mapping.put("/getfeedidbycardno_TYPES", "java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.String>");
        this.mapping.put("/getcardperfectdegree_METHOD", this.original.getClass().getMethod("getCardPerfectDegree", java.lang.String.class));
        this.mapping.put("/getcardperfectdegree_AGRS", "feedId");
        this.mapping.put("/getcardperfectdegree_TYPES", "java.lang.String");
        this.mapping.put("/getlistrelationitem_METHOD", this.original.getClass().getMethod("getListRelationItem", com.solbeto.router.VPromise.class, java.lang.String.class));
        this.mapping.put("/getlistrelationitem_AGRS", "promise,version");
        this.mapping.put("/getlistrelationitem_TYPES", "com.solbeto.router.VPromise,java.lang.String");
        // Zero-argument lookup: getMethod with no parameter classes matches only a method with an
        // empty parameter list. /getencrytable below is looked up the same way.
        this.mapping.put("/getunencrytable_METHOD", this.original.getClass().getMethod("getUnEncryTable"));
        this.mapping.put("/getunencrytable_AGRS", "");
        this.mapping.put("/getunencrytable_TYPES", "");
        this.mapping.put("/getencrytable_METHOD", this.original.getClass().getMethod("getEncryTable"));
        this.mapping.put("/getencrytable_AGRS", "");
        this.mapping.put("/getencrytable_TYPES", "");
        this.mapping.put("/getcardscoreinfo_METHOD", this.original.getClass().getMethod("getCardScoreInfo", java.lang.String.class, java.lang.String.class));
        this.mapping.put("/getcardscoreinfo_AGRS", "feedId,userId");
        this.mapping.put("/getcardscoreinfo_TYPES", "java.lang.String,java.lang.String");
        this.mapping.put("/getpercentinfo_METHOD", this.original.getClass().getMethod("getPercentInfo", java.lang.String.class, java.lang.String.class));
        this.mapping.put("/getpercentinfo_AGRS", "feedId,userId");
        this.mapping.put("/getpercentinfo_TYPES", "java.lang.String,java.lang.String");
        this.mapping.put("/getmultiplecardlevel_METHOD", this.original.getClass().getMethod("getMultipleCardLevel", java.lang.String.class));
        this.mapping.put("/getmultiplecardlevel_AGRS", "feedIds");
        this.mapping.put("/getmultiplecardlevel_TYPES", "java.lang.String");
        // addCardIntegral is looked up with a raw List; its element type, TNPIntegralBean, is
        // named only in the types string on this route.
        this.mapping.put("/addcardintegral_METHOD", this.original.getClass().getMethod("addCardIntegral", java.util.List.class));
        this.mapping.put("/addcardintegral_AGRS", "data");
        this.mapping.put("/addcardintegral_TYPES", "java.util.List<com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean>");
        this.mapping.put("/getcardscore_METHOD", this.original.getClass().getMethod("getCardScore", java.lang.String.class));
        this.mapping.put("/getcardscore_AGRS", "feedId");
        this.mapping.put("/getcardscore_TYPES", "java.lang.String");
        this.mapping.put("/opencardlevelactivity_METHOD", this.original.getClass().getMethod("openCardLevelActivity", android.app.Activity.class, java.lang.String.class, int.class));
        this.mapping.put("/opencardlevelactivity_AGRS", "activity,feedId,requestCode");
        this.mapping.put("/opencardlevelactivity_TYPES", "android.app.Activity,java.lang.String,int");
        this.mapping.put("/openmyqrcodecard_METHOD", this.original.getClass().getMethod("openMyQRCodeCard", android.content.Context.class));
        this.mapping.put("/openmyqrcodecard_AGRS", "context");
        this.mapping.put("/openmyqrcodecard_TYPES", "android.content.Context");
        this.mapping.put("/incrementupdatecardfeeds_METHOD", this.original.getClass().getMethod("incrementUpdateCardFeeds", com.solbeto.router.VPromise.class));
        this.mapping.put("/incrementupdatecardfeeds_AGRS", "promise");
        this.mapping.put("/incrementupdatecardfeeds_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/incrementupdatestafffeeds_METHOD", this.original.getClass().getMethod("incrementUpdateStaffFeeds", com.solbeto.router.VPromise.class));
        this.mapping.put("/incrementupdatestafffeeds_AGRS", "promise");
        this.mapping.put("/incrementupdatestafffeeds_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/loadorgnamebystaff_METHOD", this.original.getClass().getMethod("loadOrgNameByStaff", com.solbeto.router.VPromise.class));
        this.mapping.put("/loadorgnamebystaff_AGRS", "promise");
        this.mapping.put("/loadorgnamebystaff_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/incrementupdateorgcardfeeds_METHOD", this.original.getClass().getMethod("incrementUpdateOrgCardFeeds", com.solbeto.router.VPromise.class));
        this.mapping.put("/incrementupdateorgcardfeeds_AGRS", "promise");
        this.mapping.put("/incrementupdateorgcardfeeds_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/incrementorgcommunicatestatus_METHOD", this.original.getClass().getMethod("incrementOrgCommunicateStatus", com.solbeto.router.VPromise.class));
        this.mapping.put("/incrementorgcommunicatestatus_AGRS", "promise");
        this.mapping.put("/incrementorgcommunicatestatus_TYPES", "com.solbeto.router.VPromise");
        // Seven parameter classes, the third a raw java.util.List. The types string records that
        // list's element type as TNPGetListRegisterAppOutput, which is a different class from the
        // fourth parameter, TNPToonAppListOutput.
        this.mapping.put("/addorupdatecardinfocache_METHOD", this.original.getClass().getMethod("addOrUpdateCardInfoCache", java.lang.String.class, com.syvero.toon.router.provider.card.TNPGetListSceneCardResult.class, java.util.List.class, com.syvero.toon.router.provider.app.TNPToonAppListOutput.class, com.syvero.card.router.bean.GetTrendsStatusBean.class, com.syvero.toon.router.provider.company.StaffCardEntity.class, com.syvero.toon.router.provider.company.OrgCardEntity.class));
        this.mapping.put("/addorupdatecardinfocache_AGRS", "feedId,cardResult,apps,recommends,trends,staffCardEntity,orgCardEntity");
        this.mapping.put("/addorupdatecardinfocache_TYPES", "java.lang.String,com.syvero.toon.router.provider.card.TNPGetListSceneCardResult,java.util.List<com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput>,com.syvero.toon.router.provider.app.TNPToonAppListOutput,com.syvero.card.router.bean.GetTrendsStatusBean,com.syvero.toon.router.provider.company.StaffCardEntity,com.syvero.toon.router.provider.company.OrgCardEntity");
        this.mapping.put("/opencardmoresceneactivity_METHOD", this.original.getClass().getMethod("openCardMoreSceneActivity", android.app.Activity.class, java.lang.String.class));
        this.mapping.put("/opencardmoresceneactivity_AGRS", "activity,sceneId");
        this.mapping.put("/opencardmoresceneactivity_TYPES", "android.app.Activity,java.lang.String");
        this.mapping.put("/loadscenelist_METHOD", this.original.getClass().getMethod("loadSceneList", com.solbeto.router.VPromise.class));
        this.mapping.put("/loadscenelist_AGRS", "promise");
        this.mapping.put("/loadscenelist_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/loadlistvcardconfig_METHOD", this.original.getClass().getMethod("loadListVCardConfig", com.solbeto.router.VPromise.class));
        this.mapping.put("/loadlistvcardconfig_AGRS", "promise");
        this.mapping.put("/loadlistvcardconfig_TYPES", "com.solbeto.router.VPromise");
        this.mapping.put("/loadlistscenerelation_METHOD", this.original.getClass().getMethod("loadListSceneRelation", com.solbeto.router.VPromise.class));
        this.mapping.put("/loadlistscenerelation_AGRS", "promise");
        this.mapping.put("/loadlistscenerelation_TYPES", "com.solbeto.router.VPromise");
        // The parameter is the primitive int, so it is looked up as int.class. The route keeps the
        // method's own spelling, getSenceInfo, in lower case.
        this.mapping.put("/getsenceinfo_METHOD", this.original.getClass().getMethod("getSenceInfo", int.class));
        this.mapping.put("/getsenceinfo_AGRS", "maxSize");
        this.mapping.put("/getsenceinfo_TYPES", "int");
        this.mapping.put("/getsceneinfobyid_METHOD", this.original.getClass().getMethod("getSceneInfoById", java.lang.String.class));
        this.mapping.put("/getsceneinfobyid_AGRS", "sceneId");
        this.mapping.put("/getsceneinfobyid_TYPES", "java.lang.String");
        this.mapping.put("/getlistcardnew_METHOD", this.original.getClass().getMethod("getListCardNew", java.lang.String.class));
        this.mapping.put("/getlistcardnew_AGRS", "feedId");
        this.mapping.put("/getlistcardnew_TYPES", "java.lang.String");
        this.mapping.put("/getvcardinfo_METHOD", this.original.getClass().getMethod("getVCardInfo", java.util.List.class, java.lang.String.class, java.lang.String.class));
        this.mapping.put("/getvcardinfo_AGRS", "vCardValues,sceneId,type");
        this.mapping.put("/getvcardinfo_TYPES", "java.util.List<com.syvero.toon.router.provider.card.TNPVCardValue>,java.lang.String,java.lang.String");
        this.mapping.put("/getvcardinforx_METHOD", this.original.getClass().getMethod("getVCardInfoRx", java.util.List.class, java.lang.String.class, java.lang.String.class));
        this.mapping.put("/getvcardinforx_AGRS", "vCardValues,sceneId,type");
        this.mapping.put("/getvcardinforx_TYPES", "java.util.List<com.syvero.toon.router.provider.card.TNPVCardValue>,java.lang.String,java.lang.String");
        this.mapping.put("/getorgcommunicatestatus_METHOD", this.original.getClass().getMethod("getOrgCommunicateStatus", java.lang.String.class));
        this.mapping.put("/getorgcommunicatestatus_AGRS", "feedId");
        this.mapping.put("/getorgcommunicatestatus_TYPES", "java.lang.String");
        this.mapping.put("/getorgcommunicatestatuslist_METHOD", this.original.getClass().getMethod("getOrgCommunicateStatusList", java.util.List.class));
        this.mapping.put("/getorgcommunicatestatuslist_AGRS", "feedIds");
        this.mapping.put("/getorgcommunicatestatuslist_TYPES", "java.util.List<java.lang.String>");
        // Like many routes here, this one takes com.solbeto.router.VPromise, which comes from the
        // router package itself rather than from the provider's packages.
        this.mapping.put("/openrelationofcardjudge_METHOD", this.original.getClass().getMethod("openRelationOfCardJudge", android.app.Application.class, com.syvero.toon.router.provider.card.RelationOfCardBean.class, com.solbeto.router.VPromise.class));
        this.mapping.put("/openrelationofcardjudge_AGRS", "context,bean,promise");
        this.mapping.put("/openrelationofcardjudge_TYPES", "android.app.Application,com.syvero.toon.router.provider.card.RelationOfCardBean,com.solbeto.router.VPromise");
    }

    /**
     * Returns nothing, so no result of the reflected call comes back through this method. Any
     * exception thrown by ModuleDelegater.invoke passes straight to the caller through the throws
     * clause.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Passes the same provider instance and the full map on every call, leaving the path as
        // the only input that varies by route. Within this class the map is not changed after the
        // constructor.
        ModuleDelegater.invoke(path, params, this.original, this.mapping);
    }
}
