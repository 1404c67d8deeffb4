/*
 * Gives typed access to the feed provider, addressed by scheme toon and host feedProvider. Each
 * method puts its arguments in a map, opens one path through AndroidRouter, and then either fires
 * it with call() or reads and casts a getValue() result. Reads come in three forms: a direct value
 * (getFeedById), an Observable (obtainFeed, obtainFeedMap), or a callback or listener sent inside
 * the map (obtainFeeds, obtainFeedList). Some methods pass a Reject that only logs and others pass
 * none. Apart from the path constants the methods share no state.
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
import java.util.Map;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    /**
     * Every path in this class is opened under this scheme and host.
     */
    public static final String scheme = "toon";
    public static final String host = "feedProvider";
    private final String path_getCardType = "/getCardType";
    private final String path_get_getEnterType = "/getEnterType";
    private final String path_get_showAvatar = "/showAvatar";

    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    private static final String path_obtainFeeds = "/obtainFeeds";
    private static final String path_obtainFeedList = "/obtainFeedList";
    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private static final String path_getFeedById = "/getFeedById";
    private static final String path_getFeedsByIds = "/getFeedsByIds";
    private static final String path_addOrUpdateFeed = "/addOrUpdateFeed";
    private static final String path_addOrUpdateFeedList = "/addOrUpdateFeedList";
    private static final String path_deleteFeedById = "/deleteFeedById";
    private static final String path_obtainFeedMap = "/obtainFeedMap";

    public FeedModuleRouter() {

    }

    /**
     * The result is cast straight to Observable. A null result is handed to the caller as null,
     * and a non-Observable value throws ClassCastException.
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedId", feedId);
        Object obj = AndroidRouter.open(scheme, host, path_obtainFeed_1, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed_1, e);
            }
        });
        return (Observable<TNPFeed>) obj;
    }


    /**
     * A write that returns nothing; a failure is only logged, so callers cannot tell whether it
     * succeeded.
     */
    public void addOrUpdateFeed(TNPFeed feed) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feed", feed);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeed, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeed, e);
            }
        });
    }


    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(List<String> feedList) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedList", feedList);
        Object obj = AndroidRouter.open(scheme, host, path_obtainFeedMap, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedMap, e);
            }
        });
        // Unchecked cast: the map's key and value types are not verified until entries are read.
        return (Observable<HashMap<String, TNPFeed>>) obj;
    }


    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("feedList", feedList);
        // The listener is sent inside the parameter map for the provider to use. This overload
        // returns nothing and attaches no Reject.
        map.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_obtainFeedList, map).call();
    }


    /**
     * Uses a separate path, obtainFeedList_1, from the listener-based overload above, even though
     * the argument key is the same.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedList", feedList);
        Object obj = AndroidRouter.open(scheme, host, path_obtainFeedList_1, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, e);
            }
        });
        return (Observable<List<TNPFeed>>) obj;
    }


    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedId", feedId);
        Object obj = AndroidRouter.open(scheme, host, path_getFeedById, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedById, e);
            }
        });
        // A null result is returned as null; a value that is not a TNPFeed throws
        // ClassCastException.
        return (TNPFeed) obj;
    }


    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedIds", feedIds);
        // The key here is "feedIds", unlike "feedList" in the obtainFeedList and obtainFeedMap
        // routes.
        Object obj = AndroidRouter.open(scheme, host, path_getFeedsByIds, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedsByIds, e);
            }
        });
        return (List<TNPFeed>) obj;
    }


    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callback) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("feedIds", feedIds);
        // The callback travels in the map; failures to open the route are logged, not passed to
        // the callback.
        map.put("callback", callback);
        AndroidRouter.open(scheme, host, path_obtainFeeds, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeeds, e);
            }
        });
    }


    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedList", feedList);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedList, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeedList, e);
            }
        });
    }


    /**
     * 获得名片类型，取不到时返回"5"
     *
     * @param feedId
     */
    public String getCardType(String feedId, String tag) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("feedId", feedId);
        // When tag is null the key is left out of the map rather than sent with a null value.
        if (tag != null) {
            params.put("tag", tag);
        }
        Object value = AndroidRouter.open(scheme, host, path_getCardType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
            }
        });
        // Any non-null value is turned into text. For example, an Integer 3 becomes "3", and a
        // null result becomes "5".
        return value == null ? "5" : value.toString();
    }

    /**
     * 获得feed的进入方式
     *
     * @param feedId
     */
    public int getEnterType(String feedId) {
        Map<String, Object> params = new HashMap<>(2);
        // With a null feedId the route receives an empty map.
        if (feedId != null) {
            params.put("feedId", feedId);
        }
        // A null from a failed route is returned as 0 instead of being unboxed.
        Object enterType = AndroidRouter.open(scheme, host, path_get_getEnterType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_get_getEnterType);
            }
        });
        // Casting Object to int unboxes an Integer; a value of any other type throws
        // ClassCastException.
        return enterType == null ? 0 : (int) enterType;
    }

    /**
     * 显示头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     * @param options
     */
    public void showAvatar(String feedId, String localCardType, String uri, final ImageView showView, ToonDisplayImageConfig options, String compressExpress) {
        // Each null argument is skipped, so the provider sees the key as absent. The four- and
        // five-argument overloads instead put null values into the map.
        Map<String, Object> params = new HashMap<>(8);

        if (feedId != null) {
            params.put("feedId", feedId);
        }
        if (localCardType != null) {
            params.put("localCardType", localCardType);
        }
        if (uri != null) {
            params.put("uri", uri);
        }
        if (showView != null) {
            params.put("showView", showView);
        }
        if (options != null) {
            params.put("options", options);
        }
        if (compressExpress != null) {
            params.put("compressExpress", compressExpress);
        }

        // Unlike those overloads, this one logs failures with the class name and exception.
        AndroidRouter.open(scheme, host, path_get_showAvatar, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_get_showAvatar, e);
            }
        });
    }

    public void deleteFeedById(String... feedId) {
        HashMap<String, Object> map = new HashMap<>(8);
        // The varargs arrive as a String[] under "feedId", not as a List; with no arguments an
        // empty array is sent. No Reject is attached.
        map.put("feedId", feedId);
        AndroidRouter.open(scheme, host, path_deleteFeedById, map).call();
    }

    /**
     * 显示头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        // All four keys are always put, even with null values, since HashMap accepts null values.
        // No Reject is attached.
        Map<String, Object> params = new HashMap<>(6);
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);

        AndroidRouter.open(scheme, host, path_get_showAvatar, params).call();
    }

    /**
     * 显示头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     * @param options
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView, ToonDisplayImageConfig options) {
        // Same as the four-argument overload plus "options", which is also put even when null.
        Map<String, Object> params = new HashMap<>(8);
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", options);

        AndroidRouter.open(scheme, host, path_get_showAvatar, params).call();
    }

    /**
     * 显示头像
     *
     * @param feedId
     * @param uri
     * @param showView
     */
    public void showAvatar(String feedId, String uri, ImageView showView) {
        // Sends no localCardType key. Its Reject logs only scheme, host and path, without class
        // name or exception.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("feedId", feedId);
        map.put("uri", uri);
        map.put("showView", showView);
        AndroidRouter.open(scheme, host, path_get_showAvatar, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_get_showAvatar);
            }
        });
    }
}
