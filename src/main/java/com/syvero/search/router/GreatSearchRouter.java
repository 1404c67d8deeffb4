/*
 * Wraps calls from search into other modules as static helpers: most pack arguments into a
 * string-keyed map and pass it to AndroidRouter.open under a provider host and path. Queries read
 * the reply with getValue, cast or typed by a TypeCase, while actions run the route with call,
 * usually with a Reject that hands failures to printLog. Asynchronous searches chain
 * callOnSubThread and deliver results to the caller's Resolve. The longest path is
 * openPlaceToAppDetail, which fills in coordinates, takes a namespace and URL from getPlaceUrl and
 * getControlConfigValue, and launches through openAppDisplay. The class has no fields, so calls
 * share no state.
 */
package com.syvero.search.router;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.customization.ToonConfigs;
import com.syvero.db.dao.entity.MyForum;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.TNPCooperativeCardItem;
import com.syvero.search.bean.TNPCustomerCardItem;
import com.syvero.search.bean.TNPFeedGroupChat;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.business.forum.bean.MyForumBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.TypeCase;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Every member except openLinkBodyActivity is static, so callers reach them through the class name
 * and need no instance.
 */
public class GreatSearchRouter {

    // 获取名片的联系人
    public static List<ContactFeed> getContactsByCardFeedId(String myFeedId) {
        // The provider sees only the map keys, not the Java parameter names, so "myFeedId" must
        // stay spelled exactly as the route reads it.
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // getValue yields an untyped result that is cast unchecked to the list type, so a reply
        // holding other element types fails only later, when an element is read as a ContactFeed.
        List<ContactFeed> list = (List<ContactFeed>) AndroidRouter.open("toon", "contactProvider", "/getContactByMyFeedId", map)
                .getValue();
        return list;
    }

    public static List<TNPFeed> getColleaguesByMyFeedId(String myFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // This is the same unchecked list cast as in getContactsByCardFeedId, here on the company
        // contact provider's colleague route.
        List<TNPFeed> colleagueList = (List<TNPFeed>) AndroidRouter.open("toon", "companyContactProvider", "/getColleaguesByMyFeedId", map)
                .getValue();
        return colleagueList;
    }

    // 是否是好友或同事
    public static boolean isFriend(String myFeedId, String friendFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", friendFeedId);
        // Casting the reply to boolean unboxes it, so this route must yield a Boolean for the cast
        // to succeed.
        boolean isFriend = (boolean) AndroidRouter.open("toon", "contactProvider", "/isFriend", map).getValue();
        // isColleague is queried even when isFriend is already true, so every call makes two route
        // requests, and the result is true if either relation holds.
        boolean isColleague = isColleague(myFeedId, friendFeedId);
        return isFriend || isColleague;
    }

    public static boolean isColleague(String myFeedId, String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // This route takes the other side's identifier under "feedId", while the /isFriend route
        // in isFriend takes it as "friendFeedId", and each key has to match its own route.
        map.put("feedId", feedId);
        return (boolean) AndroidRouter.open("toon", "companyContactProvider", "/isColleague", map).getValue();
    }

    public static List<TNPCustomerCardItem> getCustomerDataForSearch() {
        Map<String, Object> map = new HashMap<>();
        // The anonymous TypeCase subclass carries the generic list type, so getValue can return a
        // typed List without a cast here. The map is sent empty because this route is given no
        // arguments.
        return AndroidRouter.open("toon", "companyContactProvider", "/getCustomerDataForSearch", map).getValue(new TypeCase<List<TNPCustomerCardItem>>() {});
    }

    public static List<TNPCooperativeCardItem> getCooperativeDataForSearch() {
        Map<String, Object> map = new HashMap<>();
        return AndroidRouter.open("toon", "companyContactProvider", "/getCooperativeDataForSearch", map).getValue(new TypeCase<List<TNPCooperativeCardItem>>() {});
    }

    private static void openAddressBookDetail(Activity activity, AddressBookBean bean, String backTitle){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        params.put("backTitle", backTitle);
        // call() is made without a Reject, so a failure of this route is not logged by this class.
        AndroidRouter.open("toon", "addressBookProvider", "/openAddressBookDetail",params).call();
    }

    public static void openPhone(Activity activity, String status, String custPhone, String name) {
        AddressBookBean addressBookBean = new AddressBookBean();
        addressBookBean.setStatus(status);
        // The single number is wrapped in a one-element list because AddressBookBean takes its
        // phones as a list.
        List<String> phone = new ArrayList<>();
        phone.add(custPhone);
        addressBookBean.setPhoneList(phone);
        addressBookBean.setName(name);
        // The fixed Chinese text is sent as backTitle for the detail screen that opens.
        openAddressBookDetail(activity, addressBookBean, "客户");
    }

    public static void setHeadImg(String feedId, String uri, ImageView showView) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("uri", uri);
        map.put("showView", showView);
        // The four setHeadImg overloads all hit the same /showAvatar route and differ only in
        // which keys they put in the map. A key an overload does not take is simply never added.
        AndroidRouter.open("toon", "feedProvider", "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // The failure is both printed to standard error and logged through
                        // printLog under the search tag.
                        e.printStackTrace();
                        printLog("toon", "feedProvider", "/showAvatar", e.getMessage());
                    }
                });
    }

    public static void setHeadImg(String feedId, String localCardType, String uri, ImageView showView) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        AndroidRouter.open("toon", "feedProvider", "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog("toon", "feedProvider", "/showAvatar", e.getMessage());
                    }
                });
    }

    public static void setHeadImg(String localCardType, String uri, ImageView showView, boolean isNoCompressExpress) {
        Map<String, Object> map = new HashMap<>();
        // This overload sends no feedId, only the card type and uri, plus isNoCompressExpress
        // boxed as a Boolean.
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        map.put("isNoCompressExpress", isNoCompressExpress);
        AndroidRouter.open("toon", "feedProvider", "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog("toon", "feedProvider", "/showAvatar", e.getMessage());
                    }
                });
    }

    public static void setHeadImg(String feedId, String localCardType, String uri, ImageView showView, ToonDisplayImageConfig options) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        // Only this overload carries a ToonDisplayImageConfig, which is passed as the object
        // itself under "options".
        map.put("options", options);
        AndroidRouter.open("toon", "feedProvider", "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog("toon", "feedProvider", "/showAvatar", e.getMessage());
                    }
                });
    }

    public static void openGroupChatWindow(Activity activity, String chatType, String myFeedId, String talker, int backType) {
        // An ArrayMap is used for these few entries and is handed over as a Map, like the HashMaps
        // elsewhere in the class.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);                         // 单|群|公众号聊天
        params.put("myFeedId", myFeedId);                      // 我的标识
        params.put("talker", talker);                                  // 会话标识
        // backType is boxed to Integer in the map, and no Reject is attached to this call.
        params.put("backType", backType);
        AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call();
    }

    public static void openGroupChatActivityBySeqId(Activity activity, String chatType, String myFeedId, String talker, int backType, long seqId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);                         // 单|群|公众号聊天
        params.put("myFeedId", myFeedId);                      // 我的标识
        params.put("talker", talker);                                  // 会话标识
        params.put("backType", backType);
        // seqId is the only addition over openGroupChatWindow. It is boxed to Long and sent to the
        // separate BySeqId route.
        params.put("seqId", seqId);
        AndroidRouter.open("toon", "messageProvider", "/openChatActivityBySeqId", params).call();
    }

    public static void openAppDisplay(Activity activity, OpenAppInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("info", info);
        // The try block catches anything thrown synchronously by open or call, so a launch failure
        // never propagates to the caller. Errors passed to the Reject are printed and logged
        // instead.
        try {
            AndroidRouter.open("toon", "appProvider", "/openAppDisplay", map)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            e.printStackTrace();
                            printLog("toon", "appProvider", "/openAppDisplay", e.getMessage());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openAppToAppDetail(Activity activity, String linkUrl, String appId, int visitType){
        // Only linkUrl, a true flag and 0 go through the constructor. appId and visitType are then
        // set directly on the public fields before launch.
        OpenAppInfo info = new OpenAppInfo(null, null, null, null, linkUrl, null, null,true, 0);
        info.visitType = visitType;
        info.appId = appId;
        openAppDisplay(activity, info);
    }

    public static void openPlaceToAppDetail(Activity activity, Object entity) {
        // entity must be a GreatSearchKeyWordResult.PlaceBean; any other type makes this cast
        // throw ClassCastException before anything opens.
        GreatSearchKeyWordResult.PlaceBean place = (GreatSearchKeyWordResult.PlaceBean) entity;
        String latitudeLongitude = place.getLatitudeLongitude();

        // latitudeLongitude is read as two comma-separated parts, so "39.9,116.4" sets latitude
        // "39.9" and longitude "116.4". A null value, or one that splits into one or three parts,
        // leaves the existing latitude and longitude as they were.
        if(latitudeLongitude != null) {
            String[] split = latitudeLongitude.split(",");
            if (split != null && split.length == 2) {
                place.setLatitude(split[0]);
                place.setLongitude(split[1]);
            }
        }

        // The type field is overwritten with typeCode before the bean is turned into JSON below,
        // so the sent place carries the code.
        place.setType(place.getTypeCode());
        // getPlaceUrl always returns exactly two entries, with the namespace first and the URL
        // second, so get(0) and get(1) cannot go out of range. Either entry may still be an empty
        // string.
        List<String> placeUrl = getPlaceUrl();

        // The namespace and URL fill the fourth and fifth constructor arguments. The other
        // arguments are fixed nulls, empty strings, true and 12, passed as they stand.
        OpenAppInfo openAppInfo = new OpenAppInfo((String)null, (String)null, "", placeUrl.get(0), placeUrl.get(1), (Serializable)null, "", true, 12);
        openAppInfo.visitType = 1;
        HashMap requestMap = new HashMap();
        // The raw HashMap holds the current user id and the place serialized to JSON. It becomes
        // openAppInfo.entity, and hasExtraParams is set to true next to it.
        requestMap.put("userid", SharedPreferencesUtil.getInstance().getUserId());
        requestMap.put("poi", JsonConversionUtil.toJson(place));
        openAppInfo.entity = requestMap;
        openAppInfo.hasExtraParams = true;
        openAppInfo.appId = "128";
        // Launching through openAppDisplay means failures are caught and logged there instead of
        // reaching this method's caller.
        GreatSearchRouter.openAppDisplay(activity, openAppInfo);
    }

    /**
     * Resolves the place page's namespace and full URL. A non-empty control-config value for the
     * key below wins. Otherwise both strings come from ToonConfigs, with built-in defaults used
     * when the stored value is missing or empty.
     */
    private static List<String> getPlaceUrl(){
        List<String> urlList = new ArrayList();
        String search_place_namespace = "";
        String search_place_url = "";
        List<String> configKeyList = new ArrayList<>();
        String key = "portal.toon.mobi/transfer/index";
        configKeyList.add(key);
        // This is a one-key batch request to the configuration center, whose reply maps each
        // requested key to its value.
        Map<String, String> controlConfigValue = GreatSearchRouter.getControlConfigValue(configKeyList);
        // A null result from the configuration call is treated as a missing value.
        String configVal = controlConfigValue == null ? null : controlConfigValue.get(key);
        // TextUtils.isEmpty treats both null and "" as missing, so an empty config value also
        // falls through to the local settings.
        if(TextUtils.isEmpty(configVal)){
            search_place_namespace = ToonConfigs.getInstance().getString("search_place_namespace", "portal.search.example/transfer/index");
            // getString already has a default, but a stored empty string would still come back,
            // which is why a second check is needed.
            if (TextUtils.isEmpty(search_place_namespace)) {
                search_place_namespace = "portal.search.example/transfer/index";
            }
            search_place_url = ToonConfigs.getInstance().getString("search_place_url", "http://portal.search.example/transfer/index");
            if (TextUtils.isEmpty(search_place_url)) {
                search_place_url = "http://portal.search.example/transfer/index";
            }
        }else{
            String[] url = configVal.split("://");
            // A value with no separator gives one part, and a value with two separators gives
            // three. In either case both strings stay empty.
            if(url != null && url.length == 2){
                search_place_namespace = url[1];
                search_place_url = configVal;
            }
        }
        urlList.add(search_place_namespace);
        urlList.add(search_place_url);
        return urlList;
    }

    /**
     * 打开分条
     *
     * @param activity
     * @param visitFeedId   访问者的标识
     * @param beVisitFeedId 被访问者标识
     * @param backTitle     返回键显示的文字
     */
    public static void openFramDetail(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // The four inputs travel inside one OpenFrameBean rather than as separate map entries, and
        // that bean is the route's only argument.
        OpenFrameBean openFrameBean = new OpenFrameBean();
        openFrameBean.setActivity(activity);
        openFrameBean.setVisitFeedId(visitFeedId);
        openFrameBean.setBackTitle(backTitle);
        openFrameBean.setBeVisitFeedId(beVisitFeedId);

        HashMap<String, Object> params = new HashMap<>();
        params.put("openFrameBean", openFrameBean);
        // Failures here are logged through printLog but, unlike in setHeadImg, not printed to
        // standard error.
        AndroidRouter.open("toon", "frameProvider", "/openFrameByObj", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "frameProvider", "/openFrameByObj", e.getMessage());
            }
        });
    }

    /**
     * 打开动态详情
     *
     * @param activity
     * @param rssId
     * @param visitFeedId
     * @param shareFeedId
     * @param trendsId
     * @param showType
     * @param anchor
     * @param requestCode
     */
    public static void openRichDetailActivity(Activity activity, String rssId, String visitFeedId,
                                              String shareFeedId, String trendsId, int showType,
                                              int anchor, int requestCode) {
        // showType, anchor and requestCode are boxed to Integer. No Reject is attached, so this
        // class does not log a failure of this route.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("rssId", rssId);
        params.put("visitFeedId", visitFeedId);
        params.put("shareFeedId", shareFeedId);
        params.put("trendsId", trendsId);
        params.put("showType", showType);
        params.put("anchor", anchor);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "trendsProvider", "/openRichDetailActivity", params).call();
    }

    /**
     * @param feedId(我的feedId)
     * @return TNPCardFeed
     */
    public static TNPCardFeed getMyCardByFeedId(String feedId) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // The reply is cast to TNPCardFeed, so a route returning any other type throws
        // ClassCastException at this line.
        return (TNPCardFeed) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardByFeedId", map).getValue();
    }

    /**
     * 根据type获取我的名片
     *
     * @param type 名片类型
     * @return 我的名片
     */
    public static List<TNPFeed> getMyCardsByType(String type) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Passing a Reject to getValue routes a failure to printLog. The list itself is cast
        // unchecked, as in the other list queries.
        List<TNPFeed> feedList = (List<TNPFeed>) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardsByType", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "feedCardProvider", "/getMyCardsByType", e.getMessage());
                    }
                });
        return feedList;
    }

    /**
     * @param feedId 我的 feedId
     */
    public static Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The Observable is handed back as the route produced it, and the caller decides how and
        // when to subscribe.
        return (Observable<TNPGetListCardResult>) AndroidRouter.open("toon", "cardProvider", "/getListCard", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "cardProvider", "/getListCard", e.getMessage());
                    }
                });
    }

    /**
     * 获取与对方的 aspect 值
     *
     * @param myFeedId    myFeedId
     * @param toonFeedId friendFeedId
     * @return aspect 值的字符串
     */
    public static String getAspec(String myFeedId, String toonFeedId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("toonFeedId", toonFeedId);
        // A null result, as after a failed route, gives 0. The value is returned as its decimal
        // string, for example 3 becomes "3".
        Integer value = (Integer) AndroidRouter.open("toon", "basicProvider", "/getAspect", params).getValue();
        return (value != null ? value : 0) + "";
    }

    /**
     * 获取我的名片的feedId列表
     *
     * @param type 名片的类型
     */
    public static List<String> getMyCardFeedIdsByType(String type) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        List<String> feedIds = (List<String>) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardFeedIdsByType", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        // This log message puts a fixed Chinese prefix before the exception text,
                        // unlike the bare messages logged by most routes here.
                        printLog("toon", "feedCardProvider", "/getMyCardFeedIdsByType", "获取我的名片feedId列表失败：" + e.getMessage());
                    }
                });
        return feedIds;
    }

    /**
     * 打开论坛正文
     * @param activity
     * @param contentId
     * @param forumId
     * @param feedId
     * @param visitType
     * @param requestCode
     */
    public static void openBbsDetailActivity(Activity activity, String contentId, String forumId,
                                             String feedId, int visitType, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("contentId", contentId);
        params.put("forumId", forumId);
        params.put("feedId", feedId);
        params.put("visitType", visitType);
        params.put("requestCode", requestCode);
        // This route shares the path name used in openRichDetailActivity but sits on forumProvider
        // instead of trendsProvider, so the two are separate routes.
        AndroidRouter.open("toon", "forumProvider", "/openRichDetailActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "forumProvider", "/openRichDetailActivity", "论坛正文打开失败：" + e.getMessage());
            }
        });
    }

    //打开论坛主页
    public static void openBbsMainActivity(Activity activity, String visitFeedId, String forumId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("forumId", forumId);
        // Failures are logged with a fixed Chinese prefix before the exception message.
        AndroidRouter.open("toon", "forumFeedProvider", "/toForumMainActivity_1", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "forumFeedProvider", "/toForumMainActivity_1", "论坛主页打开失败：" + e.getMessage());
            }
        });
    }

    /**
     * 获取通讯录好友信息
     *
     * @param myFeedId
     */
    public static ContactFeed getContactFeedInfoById(String myFeedId, String friendFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        // The reply is cast to ContactFeed for this pair of identifiers, and any failure is only
        // logged.
        ContactFeed feed = (ContactFeed) AndroidRouter.open("toon", "contactProvider", "/getContactFeed", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "contactProvider", "/getContactFeed", e.getMessage());
                    }
                });
        return feed;
    }

    /**
     * 获得该用户已经创建或加入的论坛
     *
     * @return
     */
    public static List<MyForum> getMyForum() {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", "");
        // This synchronous form reads /getForumListNative and returns the list directly. The
        // Resolve overload below queries /getForumInfo instead.
        List<MyForum> list = (List<MyForum>) AndroidRouter.open("toon", "forumProvider", "/getForumListNative", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "forumProvider", "/getForumListNative", e.getMessage());
                    }
                });
        return list;
    }

    /**
     * 获得该用户已经创建或加入的论坛
     *
     * @param resolve
     */
    public static void getMyForum(String feedId, Resolve<List<MyForumBean>> resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", "");
        // callOnSubThread and returnOnMainThread are chained before call, so resolve is handed the
        // forum list after the work runs off the calling thread. Failures only reach printLog.
        AndroidRouter.open("toon", "forumProvider", "/getForumInfo", params).callOnSubThread().returnOnMainThread().call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "forumProvider", "/getForumInfo", e.getMessage());
            }
        });
    }

    /**
     * 移除无效的组数据
     *
     * @param promise
     */
    public static void removeInvalidGroupErrorData(VPromise promise) {
        Map<String, Object> params = new HashMap<>();
        // The VPromise travels as a map value named "promise". Since this method returns nothing,
        // any outcome has to come back through that object.
        params.put("promise", promise);
        AndroidRouter.open("toon", "forumProvider", "/removeGroupErrorData", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "forumProvider", "/removeGroupErrorData", e.getMessage());
            }
        });
    }

    /**
     * 根据feedId获取名片feedId列表
     *
     * @param feedId
     * @return
     */
    public static List<String> getCardFeedIdListByFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        List<String> list = (List<String>) AndroidRouter.open("toon", "forumFeedProvider", "/getCardFeedIdListByFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "forumFeedProvider", "/getCardFeedIdListByFeedId", e.getMessage());
                    }
                });
        return list;
    }

    public static void initFullTextSearch(Resolve promise) {
        // open is called without a parameter map, and the route runs through callOnSubThread with
        // no returnOnMainThread step, reporting to the raw Resolve.
        AndroidRouter.open("toon", "messageProvider", "/initFullTextSearch").callOnSubThread().call(promise, new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "messageProvider", "/initFullTextSearch", e.getMessage());
            }
        });
    }

    public static void getChatLog(String keyWords, Resolve<List<FullTextSearchMessageBean>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", keyWords);
        // Both resolve and reject come from the caller, so this search logs nothing itself and
        // leaves error handling to the caller.
        AndroidRouter.open("toon", "messageProvider", "/getMessageResult", params).callOnSubThread().returnOnMainThread().call(resolve, reject);
    }

    public static void getChatLog2(String keyWords, String talker, String myFeedId, Resolve<List<FullTextSearchMessageBean>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", keyWords);
        params.put("talker", talker);
        params.put("myFeedId", myFeedId);
        // This search matches keyWords like getChatLog but is narrowed by talker and myFeedId
        // through the separate BySession route.
        AndroidRouter.open("toon", "messageProvider", "/getMessageResultBySession", params).callOnSubThread().returnOnMainThread().call(resolve, reject);
    }

    public static void getGroupChatList(String keyWords, String searchType, Resolve<ArrayList<FullTextSearchGroupInfoBean>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", keyWords);
        params.put("searchType", searchType);
        // Unlike getChatLog, no returnOnMainThread step is chained here, so resolve should not be
        // assumed to run on the main thread, and code that touches views must switch threads
        // itself.
        AndroidRouter.open("toon", "messageProvider", "/getGroupInfoResult", params).callOnSubThread().call(resolve, reject);
    }

    public static void getGroupInfoByGroupId(String groupId,Resolve<TNPFeedGroupChat>resolve){
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The threading is the same as in getGroupChatList, and a failure is only logged.
        AndroidRouter.open("toon", "messageProvider", "/getChatGroupDesByChatId",params).callOnSubThread().call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "messageProvider", "/getChatGroupDesByChatId",e.getMessage());
            }
        });
    }

    public static TNPFeed getMyFeedInfo(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The reply is cast to TNPFeed, and a failure only reaches printLog.
        TNPFeed feedInfo = (TNPFeed) AndroidRouter.open("toon", "feedProvider", "/getFeedById", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "feedProvider", "/getFeedById", e.getMessage());
                    }
                });
        return feedInfo;
    }

    /**
     * 获取名片
     * @param feedId
     * @param modelListener
     */
    public static void obtainFeed(String feedId, ModelListener<TNPFeed> modelListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The ModelListener goes into the map as a value, so the feed comes back through it rather
        // than through this void method.
        params.put("modelListener", modelListener);
        AndroidRouter.open("toon", "feedProvider", "/obtainFeed", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "feedProvider", "/obtainFeed", e.getMessage());
                    }
                });
    }

    public static void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener) {
        Map<String, Object> params = new HashMap<>();
        // A whole list of identifiers is sent in one request, and the listener is typed for a list
        // of feeds in return.
        params.put("feedList", feedList);
        params.put("modelListener", modelListener);
        AndroidRouter.open("toon", "feedProvider", "/obtainFeedList", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "feedProvider", "/obtainFeedList", e.getMessage());
                    }
                });
    }

    public static void openCollectionDetailActivity(Activity activity, String collectionBeanJson) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The collection is passed as a JSON string, so the caller has to serialize it before
        // calling.
        params.put("collectionBeanJson", collectionBeanJson);
        AndroidRouter.open("toon", "collectionProvider", "/openCollectionDetailActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "collectionProvider", "/openCollectionDetailActivity", e.getMessage());
            }
        });
    }

    public static void openLocation(Activity activity, String title, double lat, double lon){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("title", title);
        // lat and lon are boxed to Double in the map.
        map.put("lat", lat);
        map.put("lon", lon);
        AndroidRouter.open("toon", "mapProvider", "/openMapShow", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "mapProvider", "/openMapShow", e.getMessage());
            }
        });
    }

    public static void openTopicArticleDetailActivity(Activity activity, String cId, int requestCode, String operatorFeedId, String code){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("cId",cId);
        map.put("requestCode",requestCode);
        map.put("operatorFeedId",operatorFeedId);
        map.put("code",code);
        // The map keys here are lower-camel names such as "cId", which must match what the route
        // reads.
        AndroidRouter.open("toon", "trendsProvider", "/openTopicArticleDetailActivity",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "trendsProvider", "/openTopicArticleDetailActivity", e.getMessage());
            }
        });
    }

    public static void openWorkMateDetailActivity(Activity activity, String rssId, int requestCode, String visitFeedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("rssId",rssId);
        map.put("requestCode",requestCode);
        map.put("visitFeedId",visitFeedId);
        // rssId, requestCode and visitFeedId are the only inputs, and a failure is logged through
        // printLog.
        AndroidRouter.open("toon", "trendsProvider", "/openWorkMateDetailActivity",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "trendsProvider", "/openWorkMateDetailActivity", e.getMessage());
            }
        });
    }

    public static void openTopicArticleListActivity(Activity activity, String topicId, String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("topicId", topicId);
        map.put("feedId", feedId);
        AndroidRouter.open("toon", "trendsProvider", "/openTopicArticleListActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "trendsProvider", "/openTopicArticleListActivity", e.getMessage());
            }
        });
    }

    /**
     * 表情引擎
     */
    public static void getExpressionStringByString(String str, String regularExpression, List<Drawable> drawables, Drawable.Callback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("str", str);
        map.put("regularExpression", regularExpression);
        map.put("drawables", drawables);
        map.put("callback", callback);
        // The prepared map is passed to open(), so the provider receives these arguments.
        AndroidRouter.open("toon", "faceShopProvider", "/getExpressionStringByString", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Failures are logged at debug level with an empty tag, not through
                        // printLog.
                        ToonLog.log_d("", e.getMessage());
                    }
                });
    }

    /**
     * 表情引擎，同步返回结果
     *
     * @return
     */
    public static SpannableString getExpressionStringByStringSync(String str, String regularExpression, List<Drawable> drawables, Drawable.Callback callback, int emjoSize) {
        // A null or empty str gives null. Otherwise the result is a SpannableString of the same
        // text, built locally without a router call.
        return TextUtils.isEmpty(str) ? null : new SpannableString(str);
    }

    /**
     * 弹出对话框
     *
     * @param context
     * @param title           标题
     * @param message         内容
     * @param btnRightContent 右侧按钮文字
     * @param isNotCancel     是否设置为不能取消
     * @param isVersionUpdate 标记为版本更新
     */
    public static CPromise dialogUtils(Context context, String title, String message, String btnRightContent, boolean isNotCancel, boolean isVersionUpdate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnRightContent", btnRightContent);
        map.put("isNotCancel", isNotCancel);
        map.put("isVersionUpdate", isVersionUpdate);
        // The route is only opened here, not called, so the caller has to run it through the
        // returned CPromise, for example by chaining call.
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    /**
     * 获取配置信息
     * @param configKeys 参数的key
     * @return
     *      批量服务接口，key为参数，value为对应的值
     */
    public static Map<String, String> getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        // The unchecked cast expects a map from each requested key to its string value.
        // getPlaceUrl relies on this and also copes with a null reply.
        return (Map<String, String>) AndroidRouter.open("toon", "configCenterProvider", "/getControlConfigValue", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "configCenterProvider", "/getControlConfigValue", e.getMessage());
            }
        });
    }

    // 跨模块调用error日志
    public static void printLog(String scheme, String host, String path, String msg) {
        ToonLog.log_i("Search", "跨模块调用error，路径为：" + scheme + "://" + host + path + "\r\nmsg:" + msg);
    }

    /**
     * 打开链接正文
     *
     * @param activity  activity
     * @param myFeedId  我的标识
     * @param trendsId  动态标识
     * @param requestCode  requestCode
     */
    protected void openLinkBodyActivity(final Activity activity, final String myFeedId, final long trendsId, final String shareFeedId, final int requestCode) {
        // Unlike the rest of the class, this is an instance method, so it needs a
        // GreatSearchRouter object or subclass. trendsId is boxed to Long, and no Reject is
        // attached.
        Map<String, Object> params = new HashMap();
        params.put("activity", activity);
        params.put("myFeedId", myFeedId);
        params.put("trendsId", trendsId);
        params.put("shareFeedId", shareFeedId);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "trendsProvider","/openLinkBodyActivity", params).call();
    }
}
