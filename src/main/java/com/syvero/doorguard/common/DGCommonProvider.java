/*
 * Static gateway from this module to features in other modules, reached through a URI-style
 * router. Each helper packs its arguments into a string-keyed map and opens a scheme/provider/path
 * route. It then either calls the route for its effect or reads its value and casts it to the
 * expected type. Provider names are the constants below, while paths and map keys are literals in
 * each method. The only mutable state is a shared location helper that startLocationGPS sets and
 * stopLocationGPS stops and clears. A holder-based singleton exists, but every other member is
 * static.
 */
package com.syvero.doorguard.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DGCommonProvider {
    /**
     * stopLocationGPS stops only the helper referenced here, and startLocationGPS overwrites the
     * reference each time it runs.
     */
    private static ToonLocationUtil mToonLocationUtil = null;

    /**
     * Scheme passed to every route this class opens.
     */
    public static final String SCHEME = "toon";

    public static final String MAIN_PROVIDER = "mainProvider";
    public static final String FEED_PROVIDER = "feedProvider";
    public static final String MAP_PROVIDER = "mapProvider";
    public static final String USER_PROVIDER = "userProvider";
    public static final String VIEW_PROVIDER = "viewProvider";
    public static final String FRAME_PROVIDER = "frameProvider";
    public static final String BEACON_PROVIDER = "beaconProvider";
    public static final String FEED_CARD_PROVIDER = "feedCardProvider";
    public static final String CONTACT_PROVIDER = "contactProvider";
    public static final String COMPANY_CONTACT_PROVIDER = "companyContactProvider";
    public static final String COMPANY_PROVIDER = "companyProvider";
    public static final String BASIC_PROVIDER = "basicProvider";

    public static DGCommonProvider getInstance() {
        return Providers.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when Providers is first initialised, which happens on the
     * first getInstance call.
     */
    static class Providers {
        static DGCommonProvider INSTANCE = new DGCommonProvider();
    }

    /**
     * A null params map selects the router overload without parameters. The result is the route's
     * untyped value, which callers cast; for generic targets such as List<TNPFeed> the cast is
     * unchecked.
     */
    public static Object getValue(String provide, String function, @Nullable Map<String, Object> params) {
        if (params == null) {
            return AndroidRouter.open(SCHEME, provide, function).getValue();
        } else {
            return AndroidRouter.open(SCHEME, provide, function, params).getValue();
        }
    }

    /**
     * Runs the route only for its effect and returns nothing; params is handed to the map overload
     * as given, with no null check.
     */
    public static void invokeRouter(String provide, String function, Map<String, Object> params) {
        AndroidRouter.open(SCHEME, provide, function, params).call();
    }

    public static void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        Map<String, Object> params = new HashMap<>();
        // feedId wins over localCardType, and when both are empty the method returns before any
        // route opens. When showView is null the map is still built, but the route is never
        // opened.
        if (!TextUtils.isEmpty(feedId)) {
            params.put("feedId", feedId);
        } else if (!TextUtils.isEmpty(localCardType)) {
            params.put("localCardType", localCardType);
        } else {
            return;
        }
        params.put("uri", uri);
        if (showView != null) {
            params.put("showView", showView);
            AndroidRouter.open(SCHEME, FEED_PROVIDER, "/showAvatar", params).call();
        }
    }

    /**
     * 根据卡片类型获取所有的卡片
     */
    public static List<TNPFeed> getMyCardsByType(String cardType) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", cardType);
        // The cast is unchecked, so a wrong element type surfaces only when items are read from
        // the list.
        return (List<TNPFeed>) getValue(FEED_CARD_PROVIDER, "/getMyCardsByType", params);
    }

    /**
     * 根据名片的id获取对应的卡片的类型
     */
    public static String getCardType(String feedId, String tag) {
        Map<String, Object> params = new HashMap<>();
        // Without a feedId no route is opened and "" is returned; tag is added only when
        // non-empty, so ("f1", "") sends just {feedId: f1}.
        if (!TextUtils.isEmpty(feedId)) {
            params.put("feedId", feedId);
            if (!TextUtils.isEmpty(tag)) {
                params.put("tag", tag);
            }
            return (String) AndroidRouter.open(SCHEME, FEED_PROVIDER, "/getCardType", params).getValue();
        }
        return "";
    }

    /**
     * 根据feedId获取TNPFeed
     */
    public static TNPFeed getFeedById(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return (TNPFeed) getValue(FEED_PROVIDER, "/getFeedById", params);
    }

    /**
     * 根据feedId获取TNPFeed的userId
     */
    public static String getUserIdById(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return (String) getValue(FEED_PROVIDER, "/getUserIdById", params);
    }

    /**
     * 根据feedId获取TNPFeed
     */
    public static void obtainFeed(String feedId, ModelListener modelListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The result comes back through modelListener rather than as a return value, so the
        // listener object itself travels in the parameter map.
        params.put("modelListener", modelListener);
        invokeRouter(FEED_PROVIDER, "/obtainFeed", params);
    }

    /**
     * 根据List feedId获取List<TNPFeed>
     */
    public static void obtainFeedList(List<String> feedIdList, ModelListener modelListener) {
        Map<String, Object> params = new HashMap<>();
        // The map key is feedList, which differs from the parameter name feedIdList.
        params.put("feedList", feedIdList);
        params.put("modelListener", modelListener);
        invokeRouter(FEED_PROVIDER, "/obtainFeedList", params);
    }

    /**
     * 获取普通联系人列表
     *
     * @param feedId 当前feedId
     * @return 联系人列表
     */
    public static List<TNPFeed> getFriendByMyFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        // Sent under the key myFeedId, unlike the feedId key used by the feed routes.
        params.put("myFeedId", feedId);
        return (List<TNPFeed>) getValue(CONTACT_PROVIDER, "/getFriendByMyFeedId", params);
    }

    /**
     * 获取同事列表
     *
     * @param feedId 当前feedId
     * @return 同事列表
     */
    public static List<TNPFeed> getColleaguesByMyFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", feedId);
        return (List<TNPFeed>) getValue(COMPANY_CONTACT_PROVIDER, "/getColleaguesByMyFeedId", params);
    }

    /**
     * 获取所有的卡片
     *
     * @param isSort 是否排序
     * @return 卡片列表
     */
    public static List<TNPFeed> getAllMyCards(boolean isSort) {
        Map<String, Object> params = new HashMap<>();
        // isSort is autoboxed into the map as a Boolean.
        params.put("isSort", isSort);
        return (List<TNPFeed>) getValue(BASIC_PROVIDER, "/getAllMyCards", params);
    }

    /**
     * 启动定位
     */
    public static void startLocationGPS(Context mContext, LocationChangeListener mLocationListener) {
        // Builds a new helper on each call and stores it in the shared field.
        mToonLocationUtil = new ToonLocationUtil(mContext,
                mLocationListener, 2000);
    }

    /**
     * 关闭定位
     */
    public static void stopLocationGPS() {
        if (mToonLocationUtil != null) {
            mToonLocationUtil.stopLocation();
        }
        // The field is cleared even when it was already null, so a second stop call finds null and
        // does nothing.
        mToonLocationUtil = null;
    }

    /* 打开地图
         * @param activity
         * @param enterType
         * @param requestCode
         */
    public static void openLocation(Activity activity, int enterType, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);
        // enterType and requestCode are autoboxed to Integer in the map alongside the activity.
        invokeRouter(MAP_PROVIDER, "/openLocationMap", params);
    }


    /**
     * 一个按钮
     * @param context
     * @param message
     */
    public static void showDialog(Context context, String message, boolean isSystem) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("message", message);
        // isSystem travels under the key isNotCancel, and the route is called without a Resolve,
        // so this caller receives no result.
        params.put("isNotCancel", isSystem);
        AndroidRouter.open(SCHEME, VIEW_PROVIDER, "/dialogUtils", params).call();
    }


    /**
     * 显示对话框
     *
     * @param context
     * @param title
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param isSystem
     */
    public static void showDialog(Context context, String title, String message, String btnLeftContent, String btnRightContent,
                                  boolean isSystem, Resolve<Integer> resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        params.put("isNotCancel", isSystem);
        // Uses the same path as the one-button form; the title and the two button texts are extra
        // map entries, and resolve receives the route's Integer result.
        AndroidRouter.open(SCHEME, VIEW_PROVIDER, "/dialogUtils", params).call(resolve);
    }

    /**
     * 显示对话框
     *
     * @param context
     * @param title
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param isSystem
     */
    public static void showDialog(Context context, int title, int message, int btnLeftContent, int btnRightContent,
                                  boolean isSystem, Resolve<Integer> resolve) {
        // Turns each string resource id into text through the context and hands the results to the
        // String overload, so every id must exist or getString throws Resources.NotFoundException.
        DGCommonProvider.showDialog(context, context.getResources().getString(title), context.getResources().getString(message),
                context.getResources().getString(btnLeftContent), context.getResources().getString(btnRightContent),
                isSystem, resolve);
    }

    /**
     * 获取关联组织
     */
    public static Observable<OrgCardEntity> getListOrgCard(String mToonFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", mToonFeedId);
        // The route value is cast to an Observable and returned as is; subscribing is left to the
        // caller.
        return (Observable<OrgCardEntity>) AndroidRouter.open(SCHEME, COMPANY_PROVIDER, "/getListOrgCard", params).getValue();
    }

    /**
     * 获取名片
     */
    public static Observable<StaffCardEntity> getListStaffCard(String mToonFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", mToonFeedId);
        // Same pattern as getListOrgCard, with a different path on the same provider and a
        // StaffCardEntity stream.
        return (Observable<StaffCardEntity>) AndroidRouter.open(SCHEME, COMPANY_PROVIDER, "/getListStaffCard", params).getValue();
    }

    /**
     * 打开登录页面
     *
     * @param activity
     * @param phone
     */
    public static void openLogin(Activity activity, String phone) {
        openLogin(activity, "", "", 0);
    }

    /**
     * 打开登录页面
     *
     * @param activity
     * @param promtMsg
     * @param phone
     * @param style
     */
    public static void openLogin(Activity activity, String promtMsg, String phone, int style) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // promtMsg goes under the key prompt and style under themeType; the receiving route reads
        // these keys, not the parameter names.
        params.put("prompt", promtMsg);
        params.put("phone", phone);
        params.put("themeType", style);
        DGCommonProvider.invokeRouter(USER_PROVIDER, "/openLoginActivity", params);
    }

    /**
     * 打开主界面
     */
    public static void openMain(Context conext) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", conext);
        // The map carries only the context, under the key context.
        DGCommonProvider.invokeRouter(MAIN_PROVIDER, "/openMainActivity", params);
    }

    /**
     * 打开框架
     *
     * @param activity
     * @param visitFeedId   访问者id
     * @param beVisitFeedId 被访问者id
     */
    public static void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        // All four values go into the map under their own parameter names.
        DGCommonProvider.invokeRouter(FRAME_PROVIDER, "/openFrame", params);
    }
}
