/*
 * Forwards feed requests to a provider reached through AndroidRouter at scheme "toon" and host
 * "feedProvider". Each method packs its arguments into a fresh HashMap under fixed keys, opens one
 * path, and then either runs the route with call() or reads a result with getValue(). Methods that
 * return a value cast the router's Object result to their declared type, so a null result comes
 * back as null. The exceptions are getCardType and getEnterType, which turn null into defaults.
 * Most methods pass a Reject that logs through the base class's printErrorLog or printLog, while
 * several overloads pass none.
 */
package com.syvero.forum.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ForumFeedModuleRouter extends BaseForumModuleRouter {

    /**
     * Public, so other code can build the same provider address; every route in this class uses
     * these two values.
     */
    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    /**
     * Suffixed and unsuffixed paths are separate routes: obtainFeed uses /obtainFeed_1, and the
     * Observable overload of obtainFeedList uses /obtainFeedList_1 while the callback overload
     * uses /obtainFeedList.
     */
    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    private static final String path_addOrUpdateFeed = "/addOrUpdateFeed";
    private static final String path_obtainFeedMap = "/obtainFeedMap";
    private static final String path_obtainFeedList = "/obtainFeedList";
    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private static final String path_getFeedById = "/getFeedById";
    private static final String path_getFeedsByIds = "/getFeedsByIds";
    private static final String path_obtainFeeds = "/obtainFeeds";
    private static final String path_addOrUpdateFeedList = "/addOrUpdateFeedList";
    /**
     * These three are instance fields rather than static; path_get_showAvatar holds the same
     * "/showAvatar" value as path_showAvatar, so the six-argument showAvatar reaches the same
     * route as the other overloads.
     */
    private final String path_getCardType = "/getCardType";
    private final String path_get_getEnterType = "/getEnterType";
    private final String path_get_showAvatar = "/showAvatar";
    private static final String path_deleteFeedById = "/deleteFeedById";
    private static final String path_showAvatar = "/showAvatar";

    /**
     * 通过FeedId获取Feed
     *
     * @param feedId
     * @return
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        // Capacity 2 holds one entry without resizing: under the 0.75 load factor the threshold is
        // 1, and a size of 1 does not exceed it.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);
        // getValue hands back the provider's result as a plain Object; the Reject logs this
        // class's simple name with the scheme, host, path and exception.
        Object result = AndroidRouter.open(scheme, host, path_obtainFeed_1, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed_1, e);
            }
        });
        // Unchecked cast: at runtime only the Observable type is checked, not the TNPFeed element
        // type, and a null result passes through as null.
        return (Observable<TNPFeed>) result;
    }


    /**
     * 添加或更新Feed
     *
     * @param feed TNPFeed对于对象
     */
    public void addOrUpdateFeed(final TNPFeed feed) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feed", feed);
        // call() runs the route without reading a value back; a failure only reaches the logging
        // Reject.
        AndroidRouter.open(scheme, host, path_addOrUpdateFeed, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeed, e);
                    }
                });
    }


    /**
     * 通过FeedId集合获取Feed
     *
     * @param feedList List<String>  feedId集合
     * @return
     */
    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(List<String> feedList) {
        HashMap<String, Object> params = new HashMap<>(2);
        // The id list goes under "feedList", the same key obtainFeedList uses and that
        // addOrUpdateFeedList uses for TNPFeed objects rather than ids.
        params.put("feedList", feedList);
        Object result = AndroidRouter.open(scheme, host, path_obtainFeedMap, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedMap, e);
            }
        });
        // The map's String and TNPFeed type arguments are not checked at runtime, so a mismatch
        // shows up only when entries are read.
        return (Observable<HashMap<String, TNPFeed>>) result;
    }


    /**
     * 通过Feed集合，返回Feed对象的集合
     *
     * @param toonTntCallback 返回值回调，返回Feed对象的集合
     */
    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> toonTntCallback) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedList", feedList);
        // The listener travels inside the params map, so results come back through it rather than
        // as a return value.
        params.put("modelListener", toonTntCallback);
        // No Reject is passed, so this class does not log a routing failure here.
        AndroidRouter.open(scheme, host, path_obtainFeedList, params)
                .call();
    }

    /**
     * 通过Feed集合，返回Feed对象的集合
     *
     * @return 返回Feed对象的集合
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedList", feedList);
        Object result = AndroidRouter.open(scheme, host, path_obtainFeedList_1, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, e);
            }
        });
        return (Observable<List<TNPFeed>>) result;
    }


    /**
     * 通过FeedId获取Feed
     *
     * @param feedId
     * @return
     */
    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);
        // Synchronous lookup: the cast throws ClassCastException if the provider returns another
        // type, and yields null for a null result.
        return (TNPFeed) AndroidRouter.open(scheme, host, path_getFeedById, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedById, e);
            }
        });
    }


    /**
     * 通过FeedId
     *
     * @param feedIds
     * @return
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> params = new HashMap<>(2);
        // The key here is "feedIds", not the "feedList" key used by the list methods above.
        params.put("feedIds", feedIds);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, path_getFeedsByIds, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedsByIds, e);
            }
        });
    }

    /**
     * 通过FeedId集合获取Feed
     *
     * @param feedIds   List<String>  feedId集合
     * @param callBack ToonCallback<List<TNPFeed>>
     */
    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callBack) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedIds", feedIds);
        // The ToonCallback goes under "callback", unlike the "modelListener" key in the callback
        // overload of obtainFeedList.
        params.put("callback", callBack);
        AndroidRouter.open(scheme, host, path_obtainFeeds, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeeds, e);
            }
        });

    }

    /**
     * 添加或更新Feed列表
     *
     * @param tnpFeeds List<TNPFeed>
     */
    public void addOrUpdateFeedList(List<TNPFeed> tnpFeeds) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedList", tnpFeeds);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedList, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeedList, e);
            }
        });
    }

    /**
     * 获取card 的CardType
     *
     * @param cardId  cardId
     * @param  tag  版本信息
     */
    public String getCardType(String cardId, String tag) {
        HashMap<String, Object> params = new HashMap<>(4);
        // The card id is sent under "feedId"; no separate card key exists.
        params.put("feedId", cardId);

        // tag is optional: when it is null the key is left out rather than stored with a null
        // value.
        if (tag != null) {
            params.put("tag", tag);
        }
        Object result = AndroidRouter.open(scheme, host, path_getCardType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
            }
        });
        // A null result becomes the string "5"; any other result is returned as its toString form,
        // so an Integer 3 from the provider comes back as "3".
        if (result == null) {
            return "5";
        }
        return result.toString();
    }

    /**
     * 通过FeedId获取Feed 返回feed对应的类型
     *
     * @param cardId
     * @return
     */
    public int getEnterType(String cardId) {

        HashMap<String, Object> params = new HashMap<>(2);
        // With a null cardId the map goes out empty.
        if (cardId != null) {
            params.put("feedId", cardId);
        }

        Object result = AndroidRouter.open(scheme, host, path_get_getEnterType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Logs without the exception, unlike the printErrorLog handlers elsewhere in this
                // class.
                printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_get_getEnterType);
            }
        });
        // A null result, as after a routing failure, is returned as 0; a non-Integer result
        // throws ClassCastException.
        return result == null ? 0 : (int) result;
    }


    /**
     * 显示头像
     *
     * @param cardId             名片的唯一标志
     * @param localCardType      名片的类型
     * @param uri                名片对应的ＵＩＲＬ
     * @param showView           显示图片的自定义View
     * @param toonDisplayOptions 配置参数
     * @param compress           "jpg" 格式
     */
    public void showAvatar(String cardId,
                           String localCardType,
                           String uri,
                           ImageView showView,
                           ToonDisplayImageConfig toonDisplayOptions,
                           String compress) {
        // The Reject below logs this same local path.
        final String path = path_get_showAvatar;

        HashMap<String, Object> params = new HashMap<>(8);
        // Each argument is put only when non-null, so absent values never appear as keys; the
        // display config goes under "options" and compress under "compressExpress".
        if (cardId != null) params.put("feedId", cardId);
        if (localCardType != null) params.put("localCardType", localCardType);
        if (uri != null) params.put("uri", uri);
        if (showView != null) params.put("showView", showView);
        if (toonDisplayOptions != null) params.put("options", toonDisplayOptions);
        if (compress != null) params.put("compressExpress", compress);

        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path, e);
            }
        });
    }

    /**
     * 删除feedId
     *
     * @param feedList feedId
     */
    public void deleteFeedById(String... feedList) {
        HashMap<String, Object> params = new HashMap<>(8);
        // The varargs String[] itself is stored under "feedId", so the provider receives an array,
        // which is empty when the method is called with no arguments. No Reject is passed.
        params.put("feedId", feedList);
        AndroidRouter.open(scheme, host, path_deleteFeedById, params).call();
    }


    /**
     * Puts all four values even when they are null, unlike the six-argument overload, and calls
     * with no Reject.
     */
    public void showAvatar(String cardId,
                           String localCardType,
                           String uri,
                           ImageView showView) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("feedId", cardId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        AndroidRouter.open(scheme, host, path_showAvatar, params).call();
    }

    /**
     * Same as the four-argument form plus the display config under "options"; null values are
     * stored as they are, and no Reject is passed.
     */
    public void showAvatar(String cardId,
                           String localCardType,
                           String uri,
                           ImageView showView,
                           ToonDisplayImageConfig toonDisplayOptions) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("feedId", cardId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", toonDisplayOptions);
        AndroidRouter.open(scheme, host, path_showAvatar, params).call();
    }

    /**
     * Sends no "localCardType" key; its Reject logs through printLog with neither the class name
     * nor the exception.
     */
    public void showAvatar(String cardId,
                           String uri,
                           ImageView showView) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedId", cardId);
        params.put("uri", uri);
        params.put("showView", showView);
        AndroidRouter.open(scheme, host, path_showAvatar, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_showAvatar);
            }
        });
    }

    /**
     * 显示头像
     * @param cardId             名片的唯一标志
     * @param localCardType      名片的类型
     * @param uri                名片对应的UIRL
     * @param showView           显示图片的自定义View
     * @param toonDisplayOptions 配置参数
     * @param compress           "jpg" 格式
     * @param isNoCompressExpress
     */
    public void showAvatarForGroupChat(String cardId,
                           String localCardType,
                           String uri,
                           ImageView showView,
                           ToonDisplayImageConfig toonDisplayOptions,
                           String compress,
                           boolean isNoCompressExpress) {
        // The boolean is autoboxed under "isNoCompressExpress"; every key is put even when its
        // value is null, and the call passes no Reject.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", cardId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", toonDisplayOptions);
        params.put("compressExpress", compress);
        params.put("isNoCompressExpress", isNoCompressExpress);
        AndroidRouter.open(scheme, host, path_showAvatar, params).call();
    }
}
