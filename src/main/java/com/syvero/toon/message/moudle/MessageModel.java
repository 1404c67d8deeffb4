/*
 * Forwards calls from the messaging module to other app modules, each through a string route of
 * `toon` scheme, provider host and path. Each method packs its arguments into a map under fixed
 * keys, opens the route with `AndroidRouter`, and either fires it or reads back a value. The value
 * comes back directly from `getValue`, or through a `Resolve`, a `ModelListener` or a returned
 * `Observable`. Failures passed to a `Reject` are logged through `IMLog` and turned into a default
 * such as null, `""`, `false`, `0` or `-1`. The only shared state is the single eagerly built
 * instance; no call depends on another having run first.
 */
package com.syvero.toon.message.moudle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.moudle.bean.EmojiPack;
import com.syvero.toon.message.moudle.bean.TNPFaceShopOutputForm;
import com.syvero.toon.message.moudle.bean.TNPRedPacketParam;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppInput;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutForm;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * A stateless router facade. Every method builds its own parameter map per call, so concurrent
 * callers share nothing but the constant host strings and the singleton reference.
 */
public class MessageModel {

    public static final String SCHEME = "toon";//协议头
    //消息模块中传递命令的host
    public static final String CONTACT_HOST = "contactProvider";//联系人集合
    /**
     * Each host constant is the provider name placed between `SCHEME` and the path in
     * `AndroidRouter.open`. The provider registered under that name must read the exact parameter
     * keys used by the methods below, so renaming a key here without changing the provider breaks
     * the route silently.
     */
    private static final String FEED_GROUP_HOST = "feedGroupProvider";
    public static final String COMPANY_CONTACT_HOST = "companyContactProvider";//通讯录
    public static final String COMPANY_HOST = "companyProvider";//工作台
    private static final String ADDRESS_BOOK_HOST = "addressBookProvider";//通讯录
    private static final String RELATION_SHIP_HOST = "relationshipProvider";//关系
    private static final String COMMON_HOST = "commonProvider";//通用
    private static final String FRAME_HOST = "frameProvider";
    private static final String FEED_HOST = "feedProvider";
    private static final String EMOJI_HOST = "faceShopProvider";//贴图
    public static final String CARD_HOST = "cardProvider";//卡片
    public static final String RECOMMEND_HOST = "chatRecommendProvider";//send card
    private static final String USER_HOST = "userProvider";//登录、个人信息
    private static final String FORUM_HOST = "forumProvider";//群组
    private static final String BLACK_LIST_HOST = "blackListProvider";//黑名单
    private static final String MAIN_HOST = "mainProvider";//主页
    private static final String MWAP_HOST = "mwapProvider";//mwap
    private static final String SCAN_HOST = "scanProvider";//扫描
    private static final String APP_HOST = "appProvider";//应用
    private static final String COLLECTION_ROUTER_HOST = "collectionProvider";
    private static final String BASIC_HOST = "basicProvider";
    private static final String BEACON_HOST = "beaconProvider";//摇一摇，碰一碰
    private static final String DOOR_HOST = "doorguardProvider";//门禁
    private static final String SEARCH_HOST = "searchProvider";//超级搜索
    private static final String VIEW_HOST = "viewProvider";//对话框
    private static final String CONFIG_CENTER_HOST = "configCenterProvider";//开关
    private static final String MAP_HOST = "mapProvider";//地图
    private static final String FEED_CARD_HOST = "feedCardProvider";//卡片表
    private static final String RELATION_STATUS_HOST = "relationStatusProvider";
    private static final String PAY_HOST = "toonPayProvider";

    /**
     * Log tag passed to every `IMLog.log_e` call in the `Reject` callbacks below, so failures from
     * any route are grouped under this class name.
     */
    private static final String TAG = MessageModel.class.getSimpleName();
    /**
     * Created when the class loads, so `getInstance` needs no locking and can never return null.
     */
    private static MessageModel mInstance = new MessageModel();

    /**
     * 获取MessageModel类实例
     *
     * @return
     */
    public static MessageModel getInstance() {
        // Returns the one shared instance; callers never construct their own because the
        // constructor is private.
        return mInstance;
    }

    /**
     * Private so the static `mInstance` field stays the only instance.
     */
    private MessageModel() {

    }

    public void openMainActivity(Context context) {
        // Passes only the context under key `context`; the main provider decides what screen to
        // show from it.
        Map<String, Object> param = new ArrayMap<>();
        param.put("context", context);
        AndroidRouter.open(SCHEME, MAIN_HOST, "/openMainActivity", param).call();
    }

    public void openMainActivityForBundle(Context context, Bundle bundle) {
        // Same route target as `openMainActivity` but on a separate path, with the caller's
        // `Bundle` added under key `bundle` so extras reach the main screen.
        Map<String, Object> param = new ArrayMap<>();
        param.put("context", context);
        param.put("bundle", bundle);
        AndroidRouter.open(SCHEME, MAIN_HOST, "/openMainActivityForBundle", param).call();
    }

    //更新appdelegate的badge number为所有会话的数量之和
    public void updateAppBadgeNum() {
        // Sends no parameters at all; the common provider computes the badge total itself, so this
        // can be called from anywhere without arguments.
        AndroidRouter.open(SCHEME, COMMON_HOST, "/updateAppBadgeNum").call();
    }

    /**
     * 打开单个fragment
     * @param activity 宿主Activity
     * @param title ToolBar标题
     * @param bundle 包含数据
     * @param host  协议路径
     * @param requestCode fragment 请求码(若不为-1,则可在宿主Activity中接收到fragment的返回码),为-1表示不要返回码
     * @param fragmentCls fragment类
     */
    private void openSingleFragment(Activity activity, String title, int requestCode,
                                    Bundle bundle, String host,
                                    Class<? extends BaseFragment> fragmentCls) {
        // Shared body of the public `openSingleFragment` overloads; the `host` argument is
        // actually the route path, and the common host is fixed.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("title", title);
        param.put("bundle", bundle);
        // A request code of -1 is left out of the map entirely rather than sent as -1, so the
        // provider sees no `requestCode` key. For example, a call with 100 sends 100, while a call
        // with -1 sends nothing under that key.
        if (requestCode != -1)
            param.put("requestCode", requestCode);
        param.put("fragmentCls", fragmentCls);
        AndroidRouter.open(SCHEME, COMMON_HOST, host, param).call();
    }

    /**
     * 打开带底部输入框的fragment
     *
     * @param activity
     * @param title
     * @param requestCode
     * @param bundle
     * @param host
     * @param fragmentCls
     */
    private void openSinglePanFragment(Activity activity, String title, int requestCode,
                                       Bundle bundle, String host,
                                       Class<? extends BaseFragment> fragmentCls) {
        // Unlike `openSingleFragment`, this helper always puts `requestCode` in the map, including
        // -1, so the pan route always receives the key.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("title", title);
        param.put("requestCode", requestCode);
        param.put("bundle", bundle);
        param.put("fragmentCls", fragmentCls);

        AndroidRouter.open(SCHEME, COMMON_HOST, host, param).call();
    }

    /**
     * 菜单点击打开外部fragment方法, title类型为静态类型
     * @param activity 宿主Activity
     * @param title ToolBar标题
     * @param bundle 包含数据
     * @param fragmentCls fragment类
     */
    public void openSingleFragment(Activity activity, String title,
                                   Bundle bundle,
                                   Class<? extends BaseFragment> fragmentCls) {
        // Passes -1 so no request code is sent, and uses the string-title path.
        openSingleFragment(activity, title, -1, bundle,
            "/openSingleFragmentStringTitle", fragmentCls);
    }

    /**
     * 菜单点击打开外部fragment方法, title类型为动态类型
     * @param activity 宿主Activity
     * @param title ToolBar标题
     * @param bundle 包含数据
     * @param fragmentCls fragment类
     */
    public void openSingleFragment(Activity activity, int title,
                                   Bundle bundle,
                                   Class<? extends BaseFragment> fragmentCls) {
        // The resource id is turned into text with `activity.getString` before routing, so the
        // provider only ever receives a String title. An id that is not a string resource makes
        // `getString` throw before any route opens.
        openSingleFragment(activity, activity.getString(title), -1, bundle,
            "/openSingleFragmentIntTitle", fragmentCls);
    }

    /**
     * 菜单点击打开外部fragment方法，可以获取fragment的返回码(需要麻烦一点),title类型为静态类型
     * @param activity 宿主Activity
     * @param title ToolBar标题
     * @param requestCode fragment请求码
     * @param bundle 包含数据
     * @param fragmentCls fragment类
     */
    public void openSingleFragment(Activity activity, String title, int requestCode,
                                   Bundle bundle,
                                   Class<? extends BaseFragment> fragmentCls) {
        // Same as the string-title overload but passes the caller's request code through, on a
        // path of its own.
        openSingleFragment(activity, title, requestCode, bundle,
            "/openSingleFragmentStringTitleRequestCode", fragmentCls);
    }


    /**
     * 打开带底部输入框的Fragment
     *
     * @param activity
     * @param title
     * @param requestCode
     * @param bundle
     * @param fragmentCls
     */
    public void openSinglePanFragment(Activity activity, String title, int requestCode,
                                      Bundle bundle,
                                      Class<? extends BaseFragment> fragmentCls) {
        // Public entry to the pan-fragment helper; the request code is forwarded as given, even
        // -1.
        openSinglePanFragment(activity, title, requestCode, bundle,
            "/openSinglePanFragmentStringTitleRequestCode", fragmentCls);
    }

    /**
     * 跳转到外部浏览器,此方法由自己项目统一处理
     *
     * @param activity
     * @param url
     */
    public void openUri(Activity activity, String url) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("url", url);
        AndroidRouter.open(SCHEME, MWAP_HOST, "/openUri", params).call();
    }

    public void openCommonWebActivity(Activity activity,
                                             String myFeedId,
                                             CTNMessage chatMessageBean,
                                             int requestCode){
        // Nothing opens when the message has no body, so callers get no feedback in that case.
        if(chatMessageBean.getMsgBody() != null) {
            // The cast requires the body to be a `ToonBizBody.ShareBody`; any other body type
            // throws `ClassCastException` here.
            ToonBizBody.ShareBody shareBody = (ToonBizBody.ShareBody) chatMessageBean.getMsgBody();
            String title = shareBody.getTitle();
            // Uses the share URL and title from the message body, with a fixed back label, and
            // forwards to the six-argument overload that builds an `OpenAppInfo`.
            openCommonWebActivity(activity, shareBody.getShareUrl(), myFeedId,title, "聊天", requestCode);
        }
    }


    /**
     * 本接口需要传递某个cardFeedId 进行跳转
     * 建议只是跳转到第三方 url的时候使用
     *
     * @param activity
     * @param url
     * @param cardFeedId
     * @param title
     * @param backLeft
     * @param requestCode
     */
    public void openCommonWebActivity(Activity activity,
                                             String url,
                                             String cardFeedId,
                                             String title,
                                             String backLeft,
                                             int requestCode) {

        // Builds an `OpenAppInfo` rather than routing to a web path directly, so the page opens
        // through the app display route in `openAppDisplayActivity`.
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.feedId = cardFeedId;
        openAppInfo.url = url;
        openAppInfo.title = title;
        openAppInfo.backTitle = backLeft;
        openAppInfo.registerType = 4;
        openAppInfo.requestCode = requestCode;

        // Ensures the custom mapping exists before the `put` calls below. Without it, a fresh
        // `OpenAppInfo` with no mapping would make `data.put` throw `NullPointerException`.
        if (openAppInfo.getCustomMapping() == null) {
            openAppInfo.setCustomMapping(new HashMap<String, Object>());
        }

        // The same feed id, title, URL, back label and request code are written both as
        // `OpenAppInfo` fields and as mapping entries. The mapping adds the `openCommonWebAtMwap`
        // flag and `false` for both the hide-close and hide-share switches.
        Map<String, Object> data = openAppInfo.getCustomMapping();
        data.put("openCommonWebAtMwap", true);
        data.put("cardFeedId", cardFeedId);
        data.put("title", title);
        data.put("url", url);
        data.put("backLeft", backLeft);//返回栏中间的文字
        data.put("is_hide_close", false);//是否隐藏关闭按钮
        data.put("is_hide_share", false);//是否隐藏分享按钮
        data.put("requestCode", requestCode);

        // Delegates the actual navigation; failures there are logged by `openAppDisplayActivity`'s
        // own `Reject`.
        openAppDisplayActivity(activity, openAppInfo);

    }

    //获取卡片类型
    public String getCardType(String feedId, String tag) {
        // Synchronous lookup: `getValue` returns the provider's answer immediately, and the
        // `Reject` only logs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("tag", tag);
        Object obj = AndroidRouter.open(SCHEME, FEED_HOST, "/getCardType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getCardType is failed");
            }
        });
        // A missing result becomes `""` so callers never get null. A non-String result would throw
        // `ClassCastException` at this cast.
        obj = (obj != null) ? (String) obj : "";
        return (String) obj;
    }

    /**
     * 加载头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView      传递的ImageView类型
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        // Convenience overload that always asks for the compressed form by passing `false`.
        showAvatar(feedId, localCardType, uri, false, showView);
    }

    /**
     * 加载头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param isNoCompressExpress  不使用压缩模式
     * @param showView      传递的ImageView类型
     */
    public void showAvatar(String feedId, String localCardType, String uri, boolean isNoCompressExpress, ImageView showView) {
        // All five arguments, including the target `ImageView`, go to the feed provider, which
        // loads the image into the view itself; nothing is returned.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("isNoCompressExpress", isNoCompressExpress);
        params.put("showView", showView);
        AndroidRouter.open(SCHEME, FEED_HOST, "/showAvatar", params).call();
    }

    public String getFeedByColumnName(String feedId, String columnName) {
        // Reads one named column of a feed record through the feed provider.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        params.put("columnName", columnName);
        Object obj = AndroidRouter.open(SCHEME, FEED_HOST, "/getFeedByColumnName", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getFeedByColumnName is failed");
                    }
                });
        // As in `getCardType`, null becomes `""` and the result is cast to String.
        obj = (obj != null) ? (String) obj : "";
        return (String) obj;
    }


    /**
     * 根据feedId获取feed
     *
     * @param feedId
     * @return
     */
    public TNPFeed getFeedByFeedId(String feedId) {
        // Looks up the feed on the `/getFeedById` path; note that the method name and the route
        // path differ.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        Object obj = AndroidRouter.open(SCHEME, FEED_HOST, "/getFeedById", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getFeedByFeedId is failed");
                    }
                });
        // Any result that is not a `TNPFeed` yields null as well as a missing one, so callers only
        // need a null check.
        return (obj != null && obj instanceof TNPFeed) ? (TNPFeed) obj : null;
    }

    /**
     * 删除feedCard表的对应feedId
     *
     * @param feedId
     */
    public void deleteFeedByFeedId(String... feedId) {
        // The varargs array is stored as a single `String[]` value under `feedId`, not as separate
        // entries, so one call can remove several ids.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        AndroidRouter.open(SCHEME, FEED_HOST, "/deleteFeedById", params).call();
    }

    /**
     * 根据所给feedId集合，过滤筛选出当前user的feedId
     * @param feedIds
     * @return feedId
     */
    public List<String> getMyFeedIdFromFeedIds(List<String> feedIds) {
        // Routed to the basic provider, not the feed provider, which holds the current user's ids.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedIds", feedIds);
        Object obj = AndroidRouter.open(SCHEME, BASIC_HOST, "/filterMyFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getMyFeedIdFromFeedIds is failed");
                    }
                });
        // Unchecked cast: a non-null result is assumed to be a `List<String>`; null means failure
        // or no result.
        return obj != null ? (List<String>) obj : null;
    }

    /**
     * 获取feed的联系人列表
     */
    public List<TNPFeed> getFeedsByFeedIds(List<String> feedIds) {
        // Batch form of `getFeedByFeedId`; the whole id list goes in one parameter.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedIds", feedIds);
        Object obj = AndroidRouter.open(SCHEME, FEED_HOST, "/getFeedsByIds", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getFeedsByFeedIds is failed");
                    }
                });
        // Only a `List` result is returned; anything else becomes null, so an empty list means the
        // provider found nothing.
        return obj != null && obj instanceof List ? (List<TNPFeed>) obj : null;
    }

    /**
     * 获取卡片, 带ModelListener
     *
     * @param feedId
     * @param modelListener
     */
    public void obtainFeed(String feedId, ModelListener<TNPFeed> modelListener) {
        // The listener itself travels in the parameter map, and the feed provider calls it back;
        // this method returns before any result arrives.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        params.put("modelListener", modelListener);
        AndroidRouter.open(SCHEME, FEED_HOST, "/obtainFeed", params).call();

    }

    /**
     * 获取卡片, 带Resolve
     *
     * @param feedId
     * @param resolve
     */
    public void obtainFeed(String feedId, Resolve<Observable<TNPFeed>> resolve) {
        // Uses the `_1` path, which hands an `Observable` to the given `Resolve` instead of
        // calling a listener.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        AndroidRouter.open(SCHEME, FEED_HOST, "/obtainFeed_1", params).call(resolve);

    }

    /**
     * 获取卡片, 不带回调接口
     *
     * @param feedId
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        // Same `_1` path as the `Resolve` overload, but takes the `Observable` synchronously from
        // `getValue` and returns it after an unchecked cast.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        return (Observable<TNPFeed>) AndroidRouter.open(SCHEME, FEED_HOST, "/obtainFeed_1", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "obtainFeed is failed");
                    }
                });
    }

    /**
     * 获取多个卡片的观察者
     *
     * @param feedList
     * @param modelListener
     */
    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener) {
        // A null or empty list never reaches the router: the listener gets `onSuccess(null)` at
        // once. Callers must therefore handle a null list in `onSuccess`, and a null listener is
        // simply skipped.
        if (feedList == null || feedList.size() == 0) {
            IMLog.log_i(TAG, "obtain feedIds size is null");
            if (modelListener != null) {
                modelListener.onSuccess(null);
            }
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedList", feedList);
        params.put("modelListener", modelListener);
        // The listener is inside the map, so results come through it; the `Reject` only logs route
        // failures.
        AndroidRouter.open(SCHEME, FEED_HOST, "/obtainFeedList", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "obtainFeedList is failed");
            }
        });

    }

    /**
     * 获取多个卡片的观察者
     *
     * @param feedList
     * @param resolve
     */
    public void obtainFeedList(List<String> feedList, Resolve<Observable<List<TNPFeed>>> resolve) {
        // `Resolve` variant on `/obtainFeedList_1`. Unlike the listener variant, it has no
        // empty-list check, so an empty or null list is passed to the provider as is.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedList", feedList);
        AndroidRouter.open(SCHEME, FEED_HOST, "/obtainFeedList_1", params).call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "obtainFeedList_1 is failed");
            }
        });

    }

    /**
     * 获取多个卡片的观察者
     *
     * @param feedList
     * @return Observable<List<TNPFeed>> 卡片列表
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        // Synchronous twin of the `Resolve` overload, returning the `Observable` taken from
        // `getValue`.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedList", feedList);
        return (Observable<List<TNPFeed>>) AndroidRouter.open(SCHEME, FEED_HOST, "/obtainFeedList_1", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "obtainFeedList is failed");
                    }
                });

    }

    /**
     * 打开卡片包面板
     *
     * @param view
     * @param feedId
     * @param isShowCorner
     * @param showSpotMap
     */
    public void openCardsListPanel(Activity activity, View view, String feedId, boolean isShowCorner, Map<String, Long> showSpotMap, Resolve resolve) {
        // Both `isNoAll` and `isNoCreate` are always sent as `false`, so this entry never
        // restricts the card panel; use `openCardsListPanel_1` to pass other options in a
        // `CardListPanelParamBean`.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("view", view);
        params.put("feedId", feedId);
        params.put("isShowCorner", isShowCorner);
        params.put("isNoAll", false); //是否继续卡片包
        params.put("isNoCreate", false); //是否屏蔽创建
        // `currentType` "1" and `showSpotMap` are sent only when `isShowCorner` is true. When it
        // is false the spot map argument is ignored.
        if (isShowCorner) {
            params.put("currentType", "1");
            params.put("showSpotMap", showSpotMap);
        }
        AndroidRouter.open(SCHEME, CARD_HOST, "/openCardsListPanel", params).call(resolve);
    }

    public void openCardsListPanel_1(Activity activity, View view, CardListPanelParamBean cardListPanelParamBean, Resolve resolve) {
        // Bean-based panel opener; every option rides in `cardListPanelParamBean`, and the raw
        // `Resolve` receives the panel's answer.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("view", view);
        params.put("cardListPanelParamBean", cardListPanelParamBean);
        AndroidRouter.open(SCHEME, CARD_HOST, "/openCardsListPanel_1", params).call(resolve);
    }

    /**
     * 打开选择卡片页面
     */

    private void openChooseCardActivity(String feedId, int enterType) {
        // Private helper used only by `openChatGroupCreateChooseMemberOrCardActivity`. It passes
        // no activity, so the card provider must open the screen without one.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        params.put("enterType", enterType);
        AndroidRouter.open(SCHEME, CARD_HOST, "/openChooseCard_1", params).call();
    }


    /**
     * 打开更多场景规则页面
     *
     * @param activity
     * @param sceneId
     */
    public void openCardMoreSceneActivity(Activity activity, String sceneId) {
        // Forwards the scene id to the card provider, together with the activity that hosts the
        // new screen.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("sceneId", sceneId);
        AndroidRouter.open(SCHEME, CARD_HOST, "/openCardMoreSceneActivity", params).call();
    }

    /**
     * 获取卡片场景规则列表
     *
     * @param feedId
     * @return
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        // Calls `getValue()` with no `Reject`, so failures are not logged here; the result is cast
        // to the `Observable` type unchecked.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        return (Observable<TNPGetListCardResult>) AndroidRouter.open(SCHEME, CARD_HOST, "/getListCard", params).getValue();
    }

    /**
     * 关系属性
     *
     * @param activity
     * @param otherFeedId  对方的feedId
     * @param mobilePhone  对方的手机号
     * @param reqMobilePhone 请求关系id的手机号,用于同个secrect、不同手机号隔离到单发会话中
     */
    public void openRelationOfCardActivity(Activity activity,
                                           String otherFeedId, String mobilePhone, String reqMobilePhone) {
        // The bean gets a null first argument, the other feed id and phone, and the fixed values 9
        // and "1" as given to the constructor.
        RelationOfCardBean bean=new RelationOfCardBean(null, otherFeedId, 9, "1",mobilePhone);
        // The request phone is set only when non-empty, so a null or empty `reqMobilePhone` leaves
        // the bean's own default in place.
        if (!TextUtils.isEmpty(reqMobilePhone)){
            bean.setReMobilePhone(reqMobilePhone);
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        AndroidRouter.open(SCHEME, CARD_HOST, "/openRelationOfCard", params)
                .call();
    }

    /**
     * 根据组织ID判断组织的通讯录状态
     * @param feedId
     * @return
     */
    public String getOrgCommunicateStatus(String feedId){
        // No `Reject` is passed and the result is cast straight to String, so a failure gives
        // whatever `getValue` yields, unlogged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        return (String) AndroidRouter.open(SCHEME,CARD_HOST, "/getOrgCommunicateStatus",params).getValue();
    }

    /**
     * 批量获取组织的通讯录状态
     *
     * @param feedIds 集合数据
     */
    public Map<String, String> getOrgCommunicateStatusList(List<String> feedIds) {
        // Batch form of `getOrgCommunicateStatus`; the returned map is cast unchecked and is not
        // null-guarded here.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedIds", feedIds);
        return (Map<String, String>) AndroidRouter.open(SCHEME, CARD_HOST, "/getOrgCommunicateStatusList", params).getValue();
    }


    /**
     * 判断是否包含当前user的Feed
     *
     * @param feedId
     * @return
     */
    public boolean isMyCard(String feedId) {
        // Starts at false so every early or failed path reports "not mine".
        boolean isMine = false;
        // Empty ids and ids starting with "g" return false without a router call. For example,
        // `"g123"` gives false at once, while `"c123"` is asked of the basic provider.
        if (TextUtils.isEmpty(feedId) || feedId.startsWith("g"))
            return isMine;
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        Object obj = AndroidRouter.open(SCHEME, BASIC_HOST, "/isMyCard", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "isMyCard is failed");
                    }
                });
        // A null result, from failure or no answer, keeps false; otherwise the result is unboxed
        // and must be a `Boolean`.
        if (obj != null) {
            isMine = (boolean) obj;
        }
        return isMine;
    }

    /**
     * 获取当前用户所有名片
     *
     * @return 返回所有名片 List<TNPFeed>
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        // `isSort` is passed through to the provider; sorting is done there, not here.
        Map<String, Object> params = new HashMap<>();
        params.put("isSort", isSort);
        Object obj = AndroidRouter.open(SCHEME, BASIC_HOST, "/getAllMyCards", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getAllMyCards is failed");
                    }
                });
        // Null and non-`List` results both become null; a `List` is cast unchecked to
        // `List<TNPFeed>`.
        return (obj == null) ? null : (obj instanceof List ? ((List<TNPFeed>) obj) : null);
    }

    /**
     * 获取当前用户所有名片的 FeedIds
     *
     * @return 返回FeedIds List<String>
     */
    public List<String> getAllMyFeedIds() {
        // Takes no parameters; the basic provider knows the current user.
        Object obj = AndroidRouter.open(SCHEME, BASIC_HOST, "/getAllMyCardFeedIds").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getAllMyCardFeedIds is failed");
            }
        });
        // Same null-or-list filtering as `getAllMyCards`.
        return (obj == null) ? null : (obj instanceof List ? ((List<String>) obj) : null);
    }

    /**
     * 根据类型查找当前User的名片的 feedIds
     *
     * @param type
     * @return
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        // Queries the feed-card provider by type and returns ids only.
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        Object obj = AndroidRouter.open(SCHEME, FEED_CARD_HOST, "/getMyCardFeedIdsByType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getMyCardFeedIdsByType is failed");
                    }
                });
        // Unlike `getMyCardsByType`, this has no `instanceof` check, so a non-list result would
        // fail where the caller uses it.
        return obj != null ? (List<String>) obj : null;
    }

    /**
     * 根据类型查找当前User的名片
     *
     * @param type
     * @return
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        // Single-filter lookup on `/getMyCardsByType`; a non-list result becomes null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        Object obj = AndroidRouter.open(SCHEME, FEED_CARD_HOST, "/getMyCardsByType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getMyCardsByType is failed");
            }
        });
        return obj != null && obj instanceof List ? (List<TNPFeed>) obj : null;
    }


    /**
     * 根据类型查找当前User的名片
     *
     * @param type            类型
     * @param status          状态 0:正常  1:删除
     * @param orderByColumn   排序字段
     * @param order           正逆序
     * @return
     */
    public List<TNPFeed> getMyCardsByType(String type, String status, int orderByColumn, int order) {
        // Extended lookup on the `_1` path. Status, sort column and order are forwarded unchanged
        // and interpreted by the provider.
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        params.put("status", status);
        params.put("orderByColumn", orderByColumn);
        params.put("order", order);
        Object obj = AndroidRouter.open(SCHEME, FEED_CARD_HOST, "/getMyCardsByType_1", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getMyCardsByType is failed");
            }
        });
        // Same list filtering as the one-argument version.
        return obj != null && obj instanceof List ? (List<TNPFeed>) obj : null;
    }

    /**
     * 根据情况跳转群聊成员选择界面
     *
     * @param activity
     * @param myFeedId
     */
    public void openChatGroupCreateChooseMemberOrCardActivity(Activity activity, String
        myFeedId) {
        // With no usable feed id (null, empty or the literal "-1") the user must pick a card
        // first, so the card chooser opens with "-1" and enter type 1.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.equals(myFeedId, "-1")) {
            openChooseCardActivity("-1", 1);
        } else {
            // With a real feed id the deprecated contact chooser opens directly. It gets operate
            // type 0, no preset, ignore or target lists, group operation 1001 and request code
            // 10001, values the contact provider interprets.
            openContactChoosePeopleActivity(activity, 0, myFeedId, null, null,
                    null, 1001, 10001);
        }
    }

    /**
     * 同意加入群组请求
     *
     * @param gId             群id
     * @param cardFeed        索引的卡片
     * @param acceptJoinGroup true accept or false reject
     * @param modelListener
     */
    public void acceptJoinGroupRequest(String gId, TNPFeed cardFeed, boolean acceptJoinGroup, ToonModelListener<Object> modelListener) {
        // Builds the accept input from the group id and the chosen card. `cardFeed` must be
        // non-null, or the getters below throw.
        TNPAcceptJoinGroupInputForm input = new TNPAcceptJoinGroupInputForm();
        input.setFeedId(gId);
        input.setCardFeedId(cardFeed.getFeedId());
        // `isDel` is "1" when `acceptJoinGroup` is true and "0" otherwise, exactly as the flag
        // maps here.
        input.setIsDel(acceptJoinGroup ? "1" : "0");
        // `Long.parseLong` throws `NumberFormatException` when the card's user id is null or not a
        // decimal number, so a feed must carry a numeric user id before it is passed.
        input.setCardUserId(Long.parseLong(cardFeed.getUserId()));
        input.setCardName(cardFeed.getTitle());
        Map<String, Object> params = new ArrayMap<>();
        params.put("input", input);
        params.put("modelListener", modelListener);
        AndroidRouter.open(SCHEME, FORUM_HOST, "/acceptJoinGroupRequest", params).call();
    }

    /**
     * 打开组成员信息界面
     *
     * @param activity
     * @param visitFeedId
     * @param beVisitFeedId
     * @param aspect
     */
    public void openGroupMoreInfo(Activity activity,
                                  String visitFeedId, String beVisitFeedId, String aspect) {
        // Forwards the visitor, visited feed and aspect unchanged to the forum provider.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("visitFeedId", visitFeedId);
        param.put("beVisitFeedId", beVisitFeedId);
        param.put("aspect", aspect);
        AndroidRouter.open(SCHEME, FORUM_HOST, "/openGroupMoreInfo", param).call();
    }

    /**
     * 删除群组
     *
     * @param cardId
     */
    public void deleteMyGroupByCard(String cardId) {
        // Fire-and-forget delete on the feed-group host; no result or error reaches the caller.
        Map<String, Object> param = new ArrayMap<>();
        param.put("cardId", cardId);
        AndroidRouter.open(SCHEME, FEED_GROUP_HOST, "/deleteMyGroupByCard", param).call();
    }

    /**
     * 获取创建者id
     *
     * @param groupFeedId
     * @return
     */
    public String getMyGroupCreaterByFeedId(String groupFeedId) {
        // Parameter key is `feedId` even though the argument is named `groupFeedId`.
        Map<String, Object> param = new ArrayMap<>();
        param.put("feedId", groupFeedId);
        Object obj = AndroidRouter.open(SCHEME, FEED_GROUP_HOST, "/getMyGroupCreaterByFeedId", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getMyGroupCreaterByFeedId is failed");
            }
        });
        // A missing result becomes `""`, so callers compare strings rather than null-check.
        return obj != null ? (String) obj : "";
    }

    /**
     * 添加客户关系
     *
     * @param feedId       自身的feedId
     * @param friendFeedId 参会方的feedId
     * @param resolve
     */
    public void addOrgCustomerRelation(String feedId, String friendFeedId, Resolve<Observable<Object>> resolve) {
        // This and the four staff/org methods below share one pattern: the feed id goes to the
        // company provider, and the outcome arrives as an `Observable` through `Resolve`. The
        // operation feed id is always sent under key `feedId`.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", feedId);
        params.put("friendFeedId", friendFeedId);
        AndroidRouter.open(SCHEME, COMPANY_HOST, "/addOrgCustomerRelation", params).call(resolve);
    }

    /**
     * 确认 - 职务变更
     *
     * @param operFeedId
     * @param observable
     */
    public void acceptStaffCard(String operFeedId, Resolve<Observable<Object>> observable) {
        // Accept and refuse for a staff card differ only in the route path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", operFeedId);
        AndroidRouter.open(SCHEME, COMPANY_HOST, "/acceptStaffCard", params).call(observable);
    }

    /**
     * 拒绝 - 职务变更
     *
     * @param operFeedId
     * @param observable
     */
    public void refuseStaffCard(String operFeedId, Resolve<Observable<Object>> observable) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", operFeedId);
        AndroidRouter.open(SCHEME, COMPANY_HOST, "/refuseStaffCard", params).call(observable);
    }

    /**
     * 确认 - 加入组织
     *
     * @param operFeedId
     * @param observable
     */
    public void doAcceptOrgCard(String operFeedId, Resolve<Observable<Object>> observable) {
        // Accept and refuse for joining an organization likewise differ only in the route path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", operFeedId);
        AndroidRouter.open(SCHEME, COMPANY_HOST, "/doAcceptOrgCard", params).call(observable);
    }

    /**
     * 拒绝 - 加入组织
     *
     * @param operFeedId
     * @param observable
     */
    public void doRefuseOrgCard(String operFeedId, Resolve<Observable<Object>> observable) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("feedId", operFeedId);
        AndroidRouter.open(SCHEME, COMPANY_HOST, "/doRefuseOrgCard", params).call(observable);
    }

    /**
     * 打开联系人集合
     *
     * @param activity
     * @param operateType         操作类型
     * @param feedId
     * @param feedIds             feedId集合;用于传值
     * @param ignoreList          忽略集合;用于传值
     * @param friendFeedIdOrGroupId 添加联系人或者添加群成员所要发送的对象feedId或者groupId
     * @param groupChatOperate    群聊操作类型
     * @param requestCode         Fragment requestCode
     */
    @Deprecated
    public void openContactChoosePeopleActivity(Activity activity, int operateType,
                                                String feedId, ArrayList<String> feedIds,
                                                ArrayList<String> ignoreList, String friendFeedIdOrGroupId,
                                                int groupChatOperate, int requestCode) {
        // Sends all eight arguments under their own names; nulls are stored as null values rather
        // than left out, so the provider sees every key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("operateType", operateType);
        params.put("feedId", feedId);
        params.put("feedIds", feedIds);
        params.put("ignoreList", ignoreList);
        params.put("friendFeedIdOrGroupId", friendFeedIdOrGroupId);
        params.put("groupChatOperate", groupChatOperate);
        params.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, CONTACT_HOST, "/openContactChoosePeople", params).call();
    }

    /**
     * 联系人选择模块
     *
     * @param activity
     * @param config       配置
     * @param requestCode  请求码
     */
    public void openContactChoosePeopleActivity(Activity activity, FeedSelectConfig config, int requestCode) {
        // Newer chooser: all options travel in one `FeedSelectConfig`, on a different path from
        // the deprecated overload.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("config", config);
        params.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, CONTACT_HOST, "/openFeedSelect", params).call();
    }


    /**
     * 根据自己的feedId查找所有好友
     *
     * @param feedId 自己的feedId
     * @param blackType 黑名单标识
     * @return
     */
    public List<TNPFeed> getFriendByMyFeedId(String feedId, int blackType) {
        // The caller's feed id is sent under key `myFeedId`.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", feedId);
        // `blackType` is sent only when it equals 1; any other value, including 0, leaves the key
        // out so the provider uses its default.
        if (blackType == 1)
            param.put("blackType", blackType);
        Object obj = AndroidRouter.open(SCHEME, CONTACT_HOST, "/getFriendByMyFeedId", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getFriendByMyFeedId is failed");
                    }
                });

        // Null and non-`List` results become null.
        return obj != null && obj instanceof List ? (List<TNPFeed>) obj : null;
    }


    /**
     * 根据自己的feedId删除同事
     *
     * @param myFeedId
     */
    public boolean deleteColleagueByMyFeedId(String myFeedId) {
        // Routed to the company contact provider, where colleagues live, unlike friends on the
        // contact provider.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        Object obj = AndroidRouter.open(SCHEME, COMPANY_CONTACT_HOST, "/deleteColleagueByMyFeedId", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "deleteColleagueByMyFeedId is failed");
                    }
                });
        // Null (failure) reads as false; otherwise the result must unbox as a `Boolean`.
        return obj != null && (boolean)obj;
    }


    /**
     * 根据自己的feedId删除好友
     *
     * @param myFeedId 自身feedId
     */
    public boolean deleteContactByMyFeedId(String myFeedId) {
        // Bulk friend removal for one of the user's feeds; returns the provider's boolean, false
        // on failure.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        Object obj = AndroidRouter.open(SCHEME, CONTACT_HOST, "/deleteContactByMyFeedId", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "deleteContactByMyFeedId is failed");
                    }
                });

        return obj != null && (boolean)obj;
    }

    /**
     * 根据自己的feedId、要删除的朋友feedId删除好友
     */
    public void deleteContact(String myFeedId,String friendFeedId,Resolve<Observable<Boolean>> resolve) {
        // Single-friend removal whose result is delivered asynchronously through the `Resolve`
        // rather than returned.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        param.put("friendFeedId",friendFeedId);
        AndroidRouter.open(SCHEME, CONTACT_HOST, "/deleteContact", param).call(resolve);
    }

    /**
     * 获取同事
     *
     * @param feedId 当前user的feedId
     * @return
     */
    public List<TNPFeed> getColleaguesByMyFeedId(String feedId) {
        // Same lookup shape as `getFriendByMyFeedId`, but on the company contact host and without
        // a black-list filter.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", feedId);
        Object obj = AndroidRouter.open(SCHEME, COMPANY_CONTACT_HOST, "/getColleaguesByMyFeedId", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getColleaguesByMyFeedId is failed");
                    }
                });

        return obj != null && obj instanceof List ? (List<TNPFeed>) obj : null;
    }

    /**
     * 根据好友feedId判断是否是您的好友
     */
    public boolean hasFriend(String friendFeedId) {
        // Checks a friend by its feed id alone, sent under key `feedId`; no own feed id is given.
        Map<String, Object> param = new ArrayMap<>();
        param.put("feedId", friendFeedId);
        Object obj = AndroidRouter.open(SCHEME, CONTACT_HOST, "/hasFriend", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "hasFriend is failed");
                    }
                });

        // Any failure is reported as "not a friend".
        return obj != null && (boolean)obj;

    }

    /**
     * 根据自己的feedId、朋友的feedId判断是否是您的好友
     *
     * @param myFeedId
     * @param friendFeedId
     * @return
     */
    public Boolean isFriend(String myFeedId, String friendFeedId) {
        // Two-sided friend check. Although the return type is boxed, the expression below is a
        // primitive boolean, so the result is never null.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        param.put("friendFeedId", friendFeedId);
        Object obj = AndroidRouter.open(SCHEME, CONTACT_HOST, "/isFriend", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "isFriend is failed");
                    }
                });

        return obj != null && (boolean)obj;

    }

    /**
     * 根据用户自身feedId判断用户是自己的同事
     *
     * @param feedId 朋友的feedId　
     */
    public boolean isColleague(String myFeedId, String feedId) {
        // Colleague check on the company contact host; both ids are forwarded and the answer is
        // false on failure.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        param.put("feedId", feedId);
        Object obj = AndroidRouter.open(SCHEME, COMPANY_CONTACT_HOST, "/isColleague", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "isColleague is failed");
                    }
                });

        return obj != null && (boolean)obj;

    }

    /**
     * 记录联系人访问次数
     *
     * @param myFeedId     自身的feedId
     * @param friendFeedId 参会方的feedId
     */
    public void addAccessTimes(String myFeedId, String friendFeedId, String type) {
        // Records one access of a contact, with the type string passed through unchanged.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        param.put("friendFeedId", friendFeedId);
        param.put("type", type);
        // `callOnSubThread` runs the provider work off the calling thread, so this can be called
        // from UI code without blocking.
        AndroidRouter.open(SCHEME, CONTACT_HOST, "/addAccessTime", param).callOnSubThread().call();

    }

    /**
     * 添加好友
     *
     * @param friendFeed
     * @param talker
     * @param observable
     */
    public void acceptFriendRequest(TNPFeed friendFeed, TNPFeed talker, Resolve<Observable<Object>> observable) {
        // `talker` supplies the request's own feed id and title, and `friendFeed` supplies the
        // friend fields. Both must be non-null.
        TNPAcceptContactFriendInput input = new TNPAcceptContactFriendInput();
        input.setFeedId(talker.getFeedId());
        input.setFriendFeedId(friendFeed.getFeedId());
        input.setFriendTitle(friendFeed.getTitle());
        input.setTitle(talker.getTitle());
        // Friend user id is copied only when present, so an empty id is never sent.
        if (!TextUtils.isEmpty(friendFeed.getUserId())) {
            input.setFriendUserId(friendFeed.getUserId());
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("input", input);
        AndroidRouter.open(SCHEME, CONTACT_HOST, "/acceptFriendRequest", params).call(observable);

    }

    /**
     * 拒绝添加好友
     *
     * @param friendFeed
     * @param talker
     * @param observable
     */
    public void refuseFriendRequest(TNPFeed friendFeed, TNPFeed talker, Resolve<Observable<Object>> observable) {
        // Builds exactly the same input as `acceptFriendRequest`; only the route path
        // `/refuseFriendRequest` differs.
        TNPAcceptContactFriendInput input = new TNPAcceptContactFriendInput();
        input.setFeedId(talker.getFeedId());
        input.setFriendFeedId(friendFeed.getFeedId());
        input.setFriendTitle(friendFeed.getTitle());
        input.setTitle(talker.getTitle());
        if (!TextUtils.isEmpty(friendFeed.getUserId())) {
            input.setFriendUserId(friendFeed.getUserId());
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("input", input);
        AndroidRouter.open(SCHEME, CONTACT_HOST, "/refuseFriendRequest", params).call(observable);

    }


    /**
     * 根据自己的feedId、朋友的feedId获取联系人
     *
     * @param myFeedId
     * @param friendFeedId
     * @return
     */
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        // Looks up the contact record linking the two feeds.
        Map<String, Object> param = new ArrayMap<>();
        param.put("myFeedId", myFeedId);
        param.put("friendFeedId", friendFeedId);
        Object obj = AndroidRouter.open(SCHEME, CONTACT_HOST, "/getContactFeed", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getContactFeed is failed");
                    }
                });
        // Any result that is not a `ContactFeed` is dropped to null before the final cast, so the
        // cast cannot fail.
        obj = (obj == null) ? null : (obj instanceof ContactFeed ? ((ContactFeed) obj) : null);
        return (ContactFeed) obj;
    }

    /**
     * 打开发送名片界面
     *
     * @param activity
     * @param chatType
     * @param myFeedId
     * @param talker
     */
    public void openSendCard(Activity activity, int chatType, String myFeedId, String talker, int requestCode) {
        // Opens the card recommendation screen with the chat type, both participants and the
        // request code.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);
        params.put("myFeedId", myFeedId);
        params.put("talker", talker);
        params.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, RECOMMEND_HOST, "/openChatRecommendActivity", params).call();

    }

    /**
     * 打开添加好友界面
     *
     * @param activity
     */
    public void openAddFriend(Activity activity) {
        // Only the activity is needed; the relationship provider opens its add-friend page.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        AndroidRouter.open(SCHEME, RELATION_SHIP_HOST, "/openFriendAddPage", params).call();

    }

    /**
     * 启动通讯录Activity
     *
     * @param activity
     * @param title
     * @param operationType (0:添加同事，1:添加朋友)
     * @param tabIndex
     * @param requestCode
     */
    public void openAddressBookListActivity(Activity activity,
                                            String title, int operationType, int tabIndex, int requestCode) {
        // `operationType` travels under key `type`, and the request code under key `requede`. The
        // provider must read these exact key names.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("title",title);
        params.put("type",operationType);
        params.put("tabIndex",tabIndex);
        params.put("requede",requestCode);
        AndroidRouter.open(SCHEME, ADDRESS_BOOK_HOST, "/openAddressBookListActivity",
                params).call();
    }

    /**
     * 单独设置某条数据的标识为发送成功，同时加入到register_phone集合
     *
     * @param phoneNumber
     */
    public void setExchangeStatus(String phoneNumber, String fromId, Resolve<Observable<Boolean>> resolve) {
        // `fromId` is sent under key `feedId`; the outcome arrives through the `Resolve`.
        Map<String, Object> param = new ArrayMap<>();
        param.put("phoneNumber", phoneNumber);
        param.put("feedId", fromId);
        AndroidRouter.open(SCHEME, ADDRESS_BOOK_HOST, "/setExchangeStatus", param).call(resolve);
    }

    /**
     * 多条数据插入成功后，如果包含注册成功的联系人在发消息成功后进入此方法进行写入改变发送状态与写入register_phone集合
     *
     * @param dataList
     */
    public void updateStatusByPhones(List<String> dataList, Resolve<Observable<Boolean>> resolve) {
        // Sends the whole phone list in one call; the result is delivered through the `Resolve`.
        Map<String, Object> param = new ArrayMap<>();
        param.put("dataList", dataList);
        AndroidRouter.open(SCHEME, ADDRESS_BOOK_HOST, "/updateStatusByPhones", param).call(resolve);
    }

    /**
     * 更新手机号交换状态
     *
     * @param phone
     */
    public void updatePhoneExchangeStatus(String fromId, String toId, String phone) {
        // Fire-and-forget update on the company contact host; no result or failure reaches the
        // caller.
        Map<String, Object> param = new ArrayMap<>();
        param.put("fromId", fromId);
        param.put("toId", toId);
        param.put("phone", phone);
        AndroidRouter.open(SCHEME, COMPANY_CONTACT_HOST, "/updatePhoneExchangeStatus", param).call();
    }

    /**
     * 通过Context打开登录界面
     *
     * @param context
     * @param loginPrompt
     */
    public void openLoginActivity(Context context, String loginPrompt) {
        // The prompt text is forwarded under key `prompt`, and the `phone` entry is always an
        // empty string.
        Map<String, Object> params = new ArrayMap<>();
        params.put("context", context);
        params.put("prompt", loginPrompt);
        params.put("phone", "");
        AndroidRouter.open(SCHEME, USER_HOST, "/openLoginByContext", params).call();

    }

    /**
     * 个人信息,带转场动画
     *
     * @param activity
     * @param type
     * @param enterAnim
     * @param exitAnim
     */
    public void openCommonInformationActivity(Activity activity, int type, int requestCode, int enterAnim, int exitAnim) {
        // The screen type is sent under key `enterType` with the request code.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("enterType", type);
        params.put("requestCode", requestCode);
        // Four-slot animation array: the enter animation goes first, the exit animation last, and
        // the two middle slots are always 0. `openCommonPositionActivity` and
        // `openEmojiShopActivity` build the same layout.
        int[] animation = new int[]{enterAnim, 0, 0, exitAnim};
        params.put("animation", animation);
        AndroidRouter.open(SCHEME, USER_HOST, "/openCommonInformationWithAnim", params).call();
    }

    /**
     * 集合页,带转场动画
     *
     * @param activity
     * @param type
     * @param enterAnim
     * @param exitAnim
     */
    public void openCommonPositionActivity(Activity activity, int type, int requestCode, int enterAnim, int exitAnim) {
        // Same parameter layout as `openCommonInformationActivity`, on the position path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("enterType", type);
        params.put("requestCode", requestCode);
        int[] animation = new int[]{enterAnim, 0, 0, exitAnim};
        params.put("animation", animation);

        AndroidRouter.open(SCHEME, USER_HOST, "/openCommonPositionWithAnim", params).call();
    }

    /**
     * 关闭开关
     *
     * @param input
     * @param result
     */
    public void switchOff(TNPSetSwitchInput input, Resolve<Observable<Object>> result) {
        // Turns a switch off through the black-list host; `switchOn` below sends the same input
        // shape to the opposite path.
        Map<String, Object> param = new ArrayMap<>();
        param.put("input", input);
        AndroidRouter.open(SCHEME, BLACK_LIST_HOST, "/switchOff", param).call(result);
    }

    /**
     * 打开开关
     *
     * @param input
     * @param result
     */
    public void switchOn(TNPSetSwitchInput input, Resolve<Observable<Object>> result) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("input", input);
        AndroidRouter.open(SCHEME, BLACK_LIST_HOST, "/switchOn", param).call(result);
    }

    /**
     * 用户退出登录
     */
    public void quitApp() {
        // Logout carries no parameters and no callback, so callers cannot tell when it finishes.
        AndroidRouter.open(SCHEME, USER_HOST, "/userQuit").call();
    }

    /**
     * 获取黑名单数据-存在则刷新黑名单列表
     */
    public void updateFeedRelationList() {
        // Asks the black-list provider for an incremental refresh; nothing is returned.
        AndroidRouter.open(SCHEME, BLACK_LIST_HOST, "/incrementUpdateFeedRelationList").call();
    }

    /**
     * 进入扫描界面
     *
     * @param activity
     * @param title
     * @param message
     * @param handleResult
     * @param requestCode
     */
    public void openScanActivity(Activity activity, String title, String message,
                                 int handleResult, int requestCode) {
        // The title is passed under key `backTitle`; `handleResult` and the request code are
        // forwarded unchanged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("backTitle", title);
        params.put("message", message);
        params.put("handleResult", handleResult);
        params.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/openScan", params).call();
    }

    /**
     * 扫描图片获取二维码的内容
     *
     * @param barcode
     * @return
     */
    public String decodeBitmap(Bitmap barcode) {
        // The bitmap goes under key `bitmap`; decoding happens in the scan provider on the calling
        // thread, since `getValue` is synchronous.
        Map<String, Object> params = new ArrayMap<>();
        params.put("bitmap", barcode);
        Object obj = AndroidRouter.open(SCHEME, SCAN_HOST, "/decodeBitmap", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "decodeBitmap is failed");
                    }
                });
        // Null stays null here, unlike the String lookups above that fall back to `""`, so callers
        // must null-check the decoded text.
        obj = (obj != null) ? (String) obj : null;
        return (String) obj;
    }

    /**
     * 根据二维码url地址创建二维码图片
     *
     * @param bitmapUrl url字符串
     * @param resolve   Drawable二维码
     */
    public void generateQRCodeDrawable(String bitmapUrl, Resolve<Drawable> resolve) {
        // The drawable is delivered later through `resolve`, not returned.
        Map<String, Object> params = new ArrayMap<>();
        params.put("url", bitmapUrl);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/generateQRCodeDrawable", params).call(resolve);
    }

    /**
     * 根据二维码url地址创建二维码图片logo、margin
     *
     * @param bitmapUrl url字符串
     * @param resolve   Drawable二维码
     */
    public void generateQRCodeDrawableWithMargin(String bitmapUrl, int margin, Bitmap logo, Resolve<Drawable> resolve) {
        // Adds the margin and a logo bitmap to the plain QR request and uses its own path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("url", bitmapUrl);
        params.put("margin", margin);
        params.put("logo", logo);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/generateQRCodeDrawableWithMargin", params).call(resolve);
    }

    /**
     * 解析二维码结果(扫描二维码的url结果)
     *
     * @param result
     */
    public void dealDecodeUrl(Activity activity, String result, String backTitle) {
        // The scanned text goes under `scanMessage` and the back title under `message`. `getValue`
        // is used only to run the route, and its return value is discarded.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("scanMessage", result);
        params.put("message", backTitle);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/dealDecodeUrl", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "dealDecodeUrl is failed");
            }
        });
    }

    /**
     * 打开贴图商品界面
     *
     * @param context
     * @param title
     * @param enterAnim
     * @param exitAnim
     */
    public void openEmojiShopActivity(Context context, String title, int enterAnim, int exitAnim) {
        // The context is stored under key `activity`, so the provider must accept a plain
        // `Context` there. `isIconLeft` is always false.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", context);
        param.put("backLabel", title);
        param.put("isIconLeft", false);
        int[] animation = new int[]{enterAnim, 0, 0, exitAnim};
        param.put("animation", animation);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/openFaceShopActivityWithAnim", param).call();

    }

    /**
     * 打开表情详情
     *
     * @param activity
     * @param packId
     * @param title
     */
    public void openEmojiDetailActivity(Context activity, String packId, String title) {
        // The pack id and back label are forwarded; this path takes no animation array.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("packId", packId);
        param.put("backLabel", title);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/openFaceDetailActivity", param).call();
    }

    /**
     * @param targetView   要显示的ImageView
     * @param emojiIcon    文件名  贴图表情显示时必填
     * @param emojiIconUrl 文件远程地址  贴图表情显示时必填
     */
    public void showPicImage(ImageView targetView, String packId, String emojiIcon, String emojiIconUrl) {
        // The static-image counterpart of `showGifImage`; the provider loads into `targetView`
        // directly.
        Map<String, Object> param = new ArrayMap<>();
        param.put("targetView", targetView);
        param.put("packId", packId);
        param.put("emojiIcon", emojiIcon);
        param.put("emojiIconUrl", emojiIconUrl);

        AndroidRouter.open(SCHEME, EMOJI_HOST, "/showPicImage", param).call();
    }

    /**
     * @param targetView  要显示的ImageView
     * @param packId
     * @param emojiGif    文件名  GIF表情显示时必填
     * @param emojiGifUrl 文件远程地址  GIF表情显示时必填
     */
    public void showGifImage(ImageView targetView, String packId, String emojiGif, String emojiGifUrl) {
        // Same shape as `showPicImage` but with the GIF file name and URL keys.
        Map<String, Object> param = new ArrayMap<>();
        param.put("targetView", targetView);
        param.put("packId", packId);
        param.put("emojiGif", emojiGif);
        param.put("emojiGifUrl", emojiGifUrl);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/showGifImage", param).call();
    }

    /**
     * 获取所有贴图表情图文信息
     *
     * @param emojiGroupListResolve
     */
    public void queryAllEmojiGroup(Resolve<List<EmojiGroup>> emojiGroupListResolve) {
        // Takes no input; the list of groups is delivered to the `Resolve`.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/queryAllEmojiGroup").call(emojiGroupListResolve);
    }

    /**
     * @param recommendFaceBagListResolve 推荐贴图表情
     */
    public void getRecommendFaceBagList(Resolve<List<TNPFaceShopOutputForm>> recommendFaceBagListResolve, Reject reject) {
        // Runs on a sub-thread, and the caller supplies both the success and failure callbacks.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getRecommendFaceBagList").callOnSubThread()
                .call(recommendFaceBagListResolve, reject);
    }

    /**
     * 当贴图表情库为空时添加默认贴图表情
     */
    public void addCommonDefaultEmojis() {
        // First of two routes: ask whether the default sticker set is empty before adding
        // anything.
        Object value = AndroidRouter.open(SCHEME, EMOJI_HOST, "/isEmptyCommonDefaultEmojis")
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        IMLog.log_e(TAG, exception, "isEmptyCommonDefaultEmojis.Exception");
                    }
                });
        // A failed or null check counts as "not empty", so a routing error never triggers the add.
        boolean isEmpty = value != null && (boolean) value;
        // The add route runs only when the provider answered true.
        if (isEmpty) {
            AndroidRouter.open(SCHEME, EMOJI_HOST, "/addCommonDefaultEmojis").call();
        }
    }

    /**
     * 下载
     *
     * @param packId
     * @param emojiGifUrl
     */
    public void downLoadFaceBagWithZipCancelAllowed(String packId, String emojiGifUrl, SimpleDownloadCallback callback) {
        // The pack id travels under key `faceId` and the URL under `zipUrl`; the callback rides in
        // the map and reports progress from the provider.
        Map<String, Object> param = new ArrayMap<>();
        param.put("faceId", packId);
        param.put("zipUrl", emojiGifUrl);
        param.put("callback", callback);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/downLoadFaceBagWithZipCancelAllowed", param).call();
    }

    /**
     * @param packId
     * @param zipUrl
     */
    public void cancelDownLoad(String packId, String zipUrl) {
        // Uses the same `faceId` and `zipUrl` keys as the download call, taking the same pair of
        // values.
        Map<String, Object> param = new ArrayMap<>();
        param.put("faceId", packId);
        param.put("zipUrl", zipUrl);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/cancelDownLoad", param).call();
    }

    /**
     * Looks up a resource id for an emoji key through the sticker provider.
     */
    public int getEmojiRes(String res) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("key", res);
        Object obj = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getEmojiRes", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getEmojiRes.Exception");
                    }
                });
        // Returns 0 when nothing comes back, so 0 is the "not found" value; a non-`Integer` result
        // would throw on unboxing.
        return obj == null ? 0 : (int) obj;
    }

    public SpannableString getExpressionString(String text,
                                               String spanStr,
                                               List<Drawable> emojiList,
                                               Drawable.Callback callback){
        // The text goes under `str` and the pattern under `regularExpression`. The drawables list
        // and the callback are handed over for the provider to build spans.
        Map<String, Object> param = new ArrayMap<>();
        param.put("str", text);
        param.put("regularExpression", spanStr);
        param.put("drawables", emojiList);
        param.put("callback", callback);
        Object obj = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getExpressionStringByString", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getExpressionStringByString.Exception");
                    }
                });
        // Null when routing fails; otherwise the result must be a `SpannableString`.
        return (obj != null) ? (SpannableString) obj : null;
    }

    /**
     * 根据packid获取表情
     *
     * @param packId
     * @param resolve
     */
    public void getEmojisByPackId(String packId, Resolve<List<EmojiItem>> resolve) {
        // The pack id is sent under key `emojiPackId`; failures are logged and the `Resolve` is
        // not called for them.
        Map<String, Object> param = new ArrayMap<>();
        param.put("emojiPackId", packId);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getEmojisByPackId", param)
                .call(resolve, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getEmojisByPackId.Exception");
                    }
                });
    }

    /**
     * 获取我的贴图
     *
     * @param resolve
     */
    public void getMyEmojiGroups(Resolve<List<EmojiPack>> resolve) {
        // Takes no input; the user's sticker packs arrive through `resolve`.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getMyEmojiGroups")
                .call(resolve, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getMdyEmojiGroups.Exception");
                    }
                });
    }

    /**
     * 更新表情库
     */
    public void upDefaultEmoji() {
        // Both library updates run off the calling thread and return nothing.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/upDefaultEmoji").callOnSubThread().call();
    }

    /**
     * 下载默认表情库
     */
    public void downloadEmoji() {
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/downloadEmoji").callOnSubThread().call();
    }

    /**
     * The int key is sent as a resource id under `resId`.
     */
    public Drawable smallTargetResource(int key) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("resId", key);
        Object obj = AndroidRouter.open(SCHEME, EMOJI_HOST, "/smallTargetResource", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "smallTargetResource.Exception");
                    }
                });
        // Anything other than a `Drawable` yields null.
        return (obj != null && obj instanceof Drawable) ? (Drawable) obj : null;
    }

    /**
     * Fire-and-forget insert of one sticker item.
     */
    public void addCommonEmojiItem(EmojiItem emojiItem) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("emojiItem", emojiItem);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/addCommonEmojiItem", params).call();
    }

    /**
     * 根据FeedId获取关系缓存表存储的关系类型
     *
     * @param activeFeedId
     * @param passiveFeedId
     * @param relationType
     * @return
     **/
    public int getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId,
                                          int relationType) {
        // Reads a cached relation value for an active/passive feed pair and type.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activeFeedId", activeFeedId);
        params.put("passiveFeedId", passiveFeedId);
        params.put("relationType", relationType);
        Object obj = AndroidRouter.open(SCHEME, RELATION_STATUS_HOST,
                "/getRelationByFeedIdAndType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getRelationByFeedIdAndType is failed");
                    }
                });
        // -1 stands for "no answer"; otherwise the result must be an `Integer`.
        return (obj == null) ? -1 : (Integer) obj;
    }

    /**
     * 根据 cardFeedid 更新 存入cardFeedid相关的关系数据
     *
     * @param relateStatus
     * @return 无结果时返回-1
     */
    public long addOrUpdateFeedRelation(TNPFeedRelation relateStatus) {
        // Writes or updates one relation record through the relation status provider.
        Map<String, Object> params = new ArrayMap<>();
        params.put("relation", relateStatus);
        Object obj = AndroidRouter.open(SCHEME, RELATION_STATUS_HOST,
                "/addOrUpdateFeedRelation", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "addOrUpdateFeedRelation is failed");
            }
        });
        // -1 on failure; a non-null result is cast to `Long` and unboxed.
        return (obj == null ? -1 : (Long)obj);
    }

    /**
     * 打开Frame页面
     * @param activity
     * @param myFeedId
     * @param toFeedId
     * @param title
     */
    public void openFrameActivity(Activity activity,String myFeedId,String toFeedId,String title){
        // The caller's feed becomes `visitFeedId` and the target feed becomes `beVisitFeedId`;
        // failures are only logged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("visitFeedId",myFeedId);
        params.put("beVisitFeedId",toFeedId);
        params.put("backTitle",title);
        AndroidRouter.open(SCHEME, FRAME_HOST,"/openFrame",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openFrame is failed");
            }
        });
    }

    /**
     * 举报
     * @param activity
     * @param myFeedId
     * @param toFeedId
     * @param isGroup
     * @param talkerId
     */
    public void openReportActivity(Activity activity,String myFeedId,String toFeedId,String isGroup,Object talkerId){
        // The target feed is sent as `reportFeedId`, `isGroup` under key `type`, and `talkerId` as
        // `reportObject`.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("myFeedId",myFeedId);
        params.put("reportFeedId",toFeedId);
        params.put("type",isGroup);//false为群聊标识
        params.put("reportObject",talkerId);//如果是群标识，则为群组ID,如果是个人，则为个人聊天的feedId
        AndroidRouter.open(SCHEME, FRAME_HOST,"/openReportActivity",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openReportActivity is failed");
            }
        });
    }

    /**
     * The address is shown as the screen title, with the coordinates sent as `lat` and `lon`.
     */
    public void openMapShowActivity(Activity activity, String address, double latitude, double longitude) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("title", address);
        param.put("lat", latitude);
        param.put("lon", longitude);
        AndroidRouter.open(SCHEME, MAP_HOST, "/openMapShow", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openMapShow is failed");
            }
        });
    }

    /**
     * Two enter/exit animation pairs are passed as separate keys rather than packed into an array.
     */
    public void openLocationMapForAnim(Activity activity, int enterType, int enterAnim,
                                       int exitAnim, int enterAnim1, int exitAnim1, int requestCode) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("enterType", enterType);
        param.put("enterAnim", enterAnim);
        param.put("exitAnim", exitAnim);
        param.put("enterAnim1", enterAnim1);
        param.put("exitAnim1", exitAnim1);
        param.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, MAP_HOST, "/openLocationMapForAnim", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openLocationMapForAnim is failed");
            }
        });

    }

    /**
     * 打开发送位置页面
     *
     * @param activity
     * @param enterType
     * @param requestCode
     */
    public void openLocationMapActivity(Activity activity, int enterType, int requestCode) {

        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("enterType", enterType);
        param.put("requestCode", requestCode);
        // Opens the location picker; failures are only logged.
        AndroidRouter.open(SCHEME, MAP_HOST, "/openLocationMap", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openLocationMap is failed");
            }
        });
        // The slide-in transition is applied right after the route call, so it affects the
        // activity the provider just started. If the route failed, it applies to nothing.
        activity.overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
    }

    /**
     * 打开发红包页面
     * @param activity
     * @param chatType 52:单聊 53:群聊
     * @param requestCode
     * @param myFeedId
     * @param talker
     */
    public void openLuckyMoneySendRedPacketActivity(Activity activity, int chatType, int requestCode, String myFeedId, String talker) {
        // Parameters are filled only for chat types 52 and 53. Any other value routes a
        // `TNPRedPacketParam` with none of these fields set.
        TNPRedPacketParam params= new TNPRedPacketParam();
        // Single chat: packet type "1" with exactly one member, and the talker id rebuilt for that
        // chat type.
        if (chatType == 52) {
            params.setPacketType("1");
            params.setMemberNum("1");
            params.setFromId(myFeedId);
            params.setToId(MsgUtils.rebuildId(chatType, talker));
        }
        // Group chat: packet type "2", with the member count resolved below.
        if (chatType == 53) {
            params.setPacketType("2");
            // The member count comes first from the locally stored member list.
            List<TNPFeedGroupChatMember> memberList = new ChatGroupMemberModel().getChatGroupMembersFromDB(MsgUtils.rebuildChatId(talker));
            // If no members are stored, the count falls back to the group's `currNum`, and to "0"
            // when the group is unknown too. For example, 5 stored members give "5"; none stored
            // with `currNum` 12 gives "12".
            if (memberList == null || memberList.size() == 0) {
                TNPFeedGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(MsgUtils.rebuildChatId(talker));
                if (groupChat != null) {
                    params.setMemberNum(groupChat.getCurrNum()+"");
                } else params.setMemberNum("0");
            } else params.setMemberNum(memberList.size()+"");
            // The sender and target are set after the count, on every group path.
            params.setFromId(myFeedId);
            params.setToId(MsgUtils.rebuildId(chatType, talker));
        }
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("params", params);
        param.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, PAY_HOST, "/openLuckyMoneySendRedPacketActivity", param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openLuckyMoneySendRedPacketActivity is failed");
                    }
                });

    }
    /**
     * 群组成员收钱
     *
     * @param activity
     * @param groupId//我创建的群chatId或我所在的群chatId
     * @param myFeedId
     */
    public void openGatheringLaunchActivity(Activity activity, String groupId, String myFeedId, long groupNum, int requestCode) {
        // `groupNum` is sent under key `memberNum`; the group id and the caller's feed are
        // forwarded unchanged.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("groupId", groupId);
        param.put("myFeedId", myFeedId);
        param.put("memberNum", groupNum);
        param.put("requestCode", requestCode);

        AndroidRouter.open(SCHEME, PAY_HOST, "/openGatheringLaunchActivity", param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openGatheringLaunchActivity is failed");
                    }
                });
    }
    /**
     * 打开钱包收银台
     * @param activity
     * @param buyParams
     * @param myFeedId
     * @param requestCode
     */
    public void openWalletCashiersActivity(Activity activity, String buyParams,
                                           String myFeedId, int requestCode) {
        // `buyParams` is passed as an opaque string to the pay provider's cashier screen.
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("buyParams",buyParams);
        param.put("myFeedId",myFeedId);
        param.put("requestCode",requestCode);
        AndroidRouter.open(SCHEME, PAY_HOST, "/openWalletCashiersActivity", param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openWalletCashiersActivity is failed");
                    }
                });

    }

    /**
     * 判断url是否为Toon协议
     *
     * @param activity activity
     * @param url      url
     */
    public boolean isToonProtocal(Activity activity, String url) {
        // Asks the mwap provider whether the URL is a protocol it can open.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        Object obj = AndroidRouter.open(SCHEME, MWAP_HOST, "/isToonProtocal", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "isToonProtocal is failed");
            }
        });
        // Failure or no answer means false, which makes `openToonProtocal` return false.
        return obj != null && (boolean)obj;
    }

    /**
     * 根据自家app和第三方app相同的数据进行跳转
     *
     * @param activity
     * @param info
     */
    public void openAppDisplayActivity(Activity activity, OpenAppInfo info) {
        // Shared exit for `openCommonWebActivity`; the whole `OpenAppInfo` travels under key
        // `info`.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info",info);
        AndroidRouter.open(SCHEME, APP_HOST, "/openAppDisplay", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openAppDisplay is failed");
            }
        });
    }

    /**
     * 根据toon协议进行跳转
     *
     * @param activity
     * @return true://正确的toon协议 ，false://错误的toon协议，或者url未http:xxxxx...等跳转到应用内webview中去
     */
    public boolean openToonProtocal(Activity activity, String myFeedId, String url) {
        // Empty or null URLs open nothing and report false.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            boolean result = url.startsWith(MessageModel.SCHEME + "://");
            if (result) {

                // The operator feed id is injected only when the caller supplied one.
                if (!TextUtils.isEmpty(myFeedId)) {
                    // The lazy pattern matches the first brace pair and stops at the first closing
                    // brace, so only the first `{...}` block is changed.
                    String regEx = "\\{(.*?)\\}";  // 表示{}
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        String targetStr = matcher.group();
                        if (targetStr != null && targetStr.length() > 1) {
                            // Drops the closing brace so the new field can be appended before it.
                            String bodyTarget = targetStr.substring(0, targetStr.length() - 1);
                            // In `replaceFirst`, backslash escapes the next character, so `\"`
                            // becomes `"` and `\}` becomes `}`. With `{"a":"1"}` and feed `f1` the
                            // block becomes `{"a":"1","operatorFeedId":"f1"}`.
                            bodyTarget += ",\\\"operatorFeedId\\\":\\\"" + myFeedId + "\\\"\\}";
                            url = matcher.replaceFirst(bodyTarget);
                        }
                    }
                }

                // The rewritten URL must pass the provider's protocol check before it opens;
                // otherwise nothing opens and false is returned.
                if (isToonProtocal(activity, url)) {
                    openUri(activity, url);
                    return true;
                } else {
                    return false;
                }
            } else {
                if (!url.toUpperCase().startsWith("HTTP")) {
                    url = "http://" + url;
                }
                // Non-toon URLs always open in the in-app web page, with no title or back label
                // and request code -1, and return true.
                openCommonWebActivity(activity, url, myFeedId,
                        null, null, -1);
                return true;
            }
        }
    }

    /**
     * 获取输入面板的应用列表。
     *
     * @param inputForm
     * @param modelListener
     */
    public void getListInputPanelApp(TNPGetInputPanelAppInput inputForm, ToonModelListener<List<TNPGetInputPanelAppOutForm>> modelListener) {
        // Both the query form and the listener travel in the map; the listener receives the app
        // list, and the `Reject` only logs routing failures.
        Map<String, Object> params = new ArrayMap<>();
        params.put("inputForm", inputForm);
        params.put("modelListener", modelListener);
        AndroidRouter.open(SCHEME, APP_HOST, "/getListInputPanelApp", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getListInputPanelApp is failed");

            }
        });

    }

    /**
     * 碰碰界面
     * @param activity
     */
    public void openBeaconTouchTouchActivity(Activity activity){
        // The activity is sent under key `context`, as in the shake and door-guard openers below.
        Map<String, Object> params = new ArrayMap<>();
        params.put("context", activity);
        AndroidRouter.open(SCHEME, BEACON_HOST, "/openBeaconTouchTouchActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openBeaconTouchTouchActivity is failed");
                    }
                });

    }

    /**
     * 摇一摇界面
     * @param activity
     */
    public void openBeaconShakeShakeActivity(Activity activity){
        // Same parameter layout as the touch screen, on the shake path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("context", activity);
        AndroidRouter.open(SCHEME, BEACON_HOST, "/openBeaconShakeShakeActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openBeaconShakeShakeActivity is failed");
                    }
                });

    }

    /**
     * 门禁界面
     * @param context
     */
    public void openDoorGuardMainActivity(Context context){
        // Accepts any `Context`; failures are only logged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("context",context);
        AndroidRouter.open(SCHEME, DOOR_HOST, "/openDoorGuardMainActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openDoorGuardMainActivity is failed");
                    }
                });

    }

   /**
     * 进入大搜索-查看更多
     *
     * @param activity
     * @param searchKey
     * @param requestCode
     */
    public void openSearchNoticeActivity(Activity activity,String searchKey, String myFeedId, int requestCode) {
        // The search key is sent under key `scene`, and the feed id under `feedId`.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("feedId",myFeedId);
        params.put("scene",searchKey);
        params.put("requestCode",requestCode);
        AndroidRouter.open(SCHEME,SEARCH_HOST,"/openGreatSearchActivity",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openGreatSearchActivity is failed");
            }
        });
    }

    /**
     * 进入大搜索语音搜索
     * @param activity
     * @param scene
     * @param feedId
     * @param requestCode
     */
    public void openVoiceSearchActivity(Activity activity, String scene,String feedId, int requestCode) {
        // Same keys as `openSearchNoticeActivity`, on the search host's voice window path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("scene",scene);
        params.put("feedId",feedId);
        params.put("requestCode",requestCode);
        AndroidRouter.open(SCHEME,SEARCH_HOST,"/showXunFeiWindow",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "showXunFeiWindow is failed");
            }
        });
    }

    /**
     * 添加收藏
     * @param userId
     * @param messageId
     * @param messageType
     * @param content
     * @param from
     * @param searchContent
     * @param feedId
     * */
    public void addCollection(String userId, String messageId, String messageType, String content, String from, String searchContent, String feedId, Resolve<Observable<String>> resolve, Reject reject) {
        // The message id and type become `objectId` and `objectType`, the source channel is always
        // "im", and `target` is always null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId",userId);
        params.put("objectId",messageId);
        params.put("objectType",messageType);
        params.put("content",content);
        params.put("searchContent",searchContent);
        params.put("target",null);
        params.put("sourceChannel","im");
        params.put("from", from);
        // The feed id uses the lowercase key `feedid`, unlike the `feedId` keys elsewhere.
        params.put("feedid", feedId);
        AndroidRouter.open(SCHEME,COLLECTION_ROUTER_HOST,"/addCollectionsByStr",params).call(resolve,reject);
    }


    /**
     * 打开我的收藏
     * @param activity
     * @param allowedContent
     * @param myFeedId
     * @param talker
     * @param requestCode
     */
    public void openMyCollection(Activity activity, String allowedContent, String myFeedId,String talker,
                                 int chatType,int requestCode, int enterAnim, int exitAnim) {
        // Sends the source channel "im" with the chat context and two animation ids as separate
        // keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("allowedContent",allowedContent);
        params.put("sourceChannel", "im");
        params.put("myFeedId", myFeedId);
        params.put("talker",talker);
        params.put("chatType",chatType);
        params.put("requestCode", requestCode);
        params.put("enterAnim",enterAnim);
        params.put("exitAnim",exitAnim);
        AndroidRouter.open(SCHEME,COLLECTION_ROUTER_HOST,"/openMyCollectionActivityFromIm",
                        params).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }
    /**
     * 删除收藏
     * @param userId
     * @param collectIds
     * */
    public void deleteCollection(String userId, String collectIds, Reject reject, Resolve<Observable<String>> resolve) {
        // The parameters arrive as reject then resolve, but `call` takes them as resolve then
        // reject.
        Map<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("collectIds",collectIds);
        // `collectIds` is one string; any splitting into ids is done by the provider.
        AndroidRouter.open(SCHEME,COLLECTION_ROUTER_HOST,
                "/removeCollectionsByStr",map).call(resolve,reject);
    }


    /**
     * Shares the `/dialogUtils` path with the no-title and no-button dialogs; which dialog appears
     * depends on which keys are present. The tapped button index comes back through `resolve`.
     */
    public void showDialogWithTitle(Context context, String title, String message, String btnLeft, String btnRight, Resolve<Integer> resolve) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnLeftContent", btnLeft);
        map.put("btnRightContent", btnRight);
        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogUtils", map).call( resolve);
    }

    /**
     * Two image configs are passed: one for the avatar and one for the picture in the send dialog.
     */
    public void showSendDialog(Context context, DialogUtilsSendBean bean, ToonDisplayImageConfig
            headImageOptions, ToonDisplayImageConfig pictureImageOptions, Resolve<Integer> resolve) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("bean", bean);
        map.put("avatarConfig", headImageOptions);
        map.put("pictureConfig", pictureImageOptions);

        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogSend", map).call( resolve);
    }


    /**
     * `animationX` is sent as `position` and the cancel flag as `isNotCancel`. The titles and
     * colors lists are forwarded unchanged.
     */
    public void showOperateDialog(Context context, List<String> title, List<Integer> color, int
            animationX, boolean isNotCancle, Resolve<Integer> resolve) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("list", title);
        map.put("colors", color);
        map.put("position", animationX);
        map.put("isNotCancel", isNotCancle);
        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogOperate", map).call( resolve);
    }

    /**
     * Title-less variant: the same path as `showDialogWithTitle` without a `title` key, plus two
     * button text colors.
     */
    public void showDialogWithNoTitle(Context context, String message, String btnLeft, String btnRight,
                                      int leftTextColor, int rightTextColor, Resolve<Integer> resolve) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("message", message);
        map.put("btnLeftTextColor", leftTextColor);
        map.put("btnRightTextColor", rightTextColor);
        map.put("btnLeftContent", btnLeft);
        map.put("btnRightContent", btnRight);
        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogUtils", map).call( resolve);
    }

    public void showDialogWithNoTitle(Context context, String message, String btnLeft, String btnRight,
                                      Resolve<Integer> resolve) {

        // Passes 0 for both colors, leaving the color choice to the provider.
        showDialogWithNoTitle(context, message, btnLeft, btnRight, 0, 0, resolve);
    }

    /**
     * Leaves out empty title or message keys and sends no button keys. With no `Resolve` the
     * caller is never told of a dismissal.
     */
    public void showDialogWithNoBtn(Context context, String title, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogUtils", map).call();
    }

    /**
     * 获取用户开关配置值
     *
     * @param keys 控制配置key
     * @return key: 配置key value: 控制配置值
     */
    public Map<String, String> getControlConfigValue(List<String> keys) {
        // Sends the key list under `configKeys`; the answer maps each key to its value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", keys);
        Object obj = AndroidRouter.open(SCHEME, CONFIG_CENTER_HOST, "/getControlConfigValue", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getControlConfigValue is failed");
                    }
                });
        // Unchecked cast without a null guard: a failed lookup returns null to the caller.
        return (Map<String, String>) obj;
    }

    /**
     * Same key filtering as the two-argument `showDialogWithNoBtn`, but the result is reported
     * through `resolve`.
     */
    public void showDialogWithNoBtn(Context context, String title, String message, Resolve<Integer>
            resolve) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogUtils", map).call(resolve);
    }


    /**
     * 欢迎页
     * @param context
     */
    public void openWelComeActivity(Context context){
        // Opens the welcome screen through the main host; failures are only logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        AndroidRouter.open(SCHEME, MAIN_HOST, "/openWelComeActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openWelComeActivity is failed");
                    }
                });
    }

}
