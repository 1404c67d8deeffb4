package com.syvero.toon.router;

import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "feedProvider";
    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private static final String path_getFeedById = "/getFeedById";
    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    private static final String path_obtainFeed = "/obtainFeed";
    private static final String path_deleteFeedById = "/deleteFeedById";
    private static final String path_getFeedsByIds = "/getFeedsByIds";
    private final String path_getCardType = "/getCardType";

    /**
     * The ids go under key feedList on route /obtainFeedList_1. A subscriber may see one null item
     * if the router gave no Observable.
     */
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        return filterNull((Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host,
                path_obtainFeedList_1, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_obtainFeedList_1);
            }
        }));
    }

    /**
     * Unlike the other lookups, the argument is a JSON string, not a map. Example: feedId abc
     * gives {"feedId":"abc"}, while a null feedId gives {"feedId":"null"}, the text null inside
     * quotes rather than JSON null.
     */
    public TNPFeed getFeedById(String feedId) {
        // The id is concatenated into JSON as a quoted string.
        String params = "{\"feedId\":\"" + feedId + "\"}";
        return (TNPFeed) AndroidRouter.open(scheme, host, path_getFeedById,
                params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_getFeedById);
            }
        });
    }

    /**
     * Observable form of the single-feed lookup on /obtainFeed_1; the listener overload below uses
     * /obtainFeed and returns nothing.
     */
    public Observable<TNPFeed> obtainFeed(final String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return filterNull((Observable<TNPFeed>) AndroidRouter.open(scheme, host,
                path_obtainFeed_1, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_obtainFeed_1);
            }
        }));
    }

    /**
     * The result is delivered through modelListener, which travels in the map to the provider. No
     * Reject is given, so a failed route is not logged here.
     */
    public void obtainFeed(final String feedId, ModelListener<TNPFeed> modelListener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_obtainFeed, map).call();
    }

    /**
     * The varargs arrive as one String[] stored under the single key feedId. So deleteFeedById()
     * sends an empty array, and deleteFeedById("a","b") sends both ids in one call.
     */
    public void deleteFeedById(String... feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        AndroidRouter.open(scheme, host, path_deleteFeedById, map).call();
    }

    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        // No Reject is given, and the cast leaves the element type unchecked; a null from the
        // router is returned as is.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, path_getFeedsByIds, map).getValue();
    }

    //    String feedId 交流卡片id
//    String tag 交流卡片标签类型-可不传
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // TextUtils.isEmpty treats null and "" alike, so in both cases tag is left out of the map
        // rather than sent empty.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        return (String) AndroidRouter.open(scheme, host,
                path_getCardType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_getCardType);
            }
        });
    }

    //头像渲染
    private final String path_get_showAvatar = "/showAvatar";

    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView
            , ToonDisplayImageConfig options, String compressExpress) {
        // Each argument is added only when non-null, so the provider sees a missing key instead of
        // a null value. Here call takes a Reject, so a failed render is logged.
        HashMap<String, Object> params = new HashMap<>();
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
        AndroidRouter.open(scheme, host,
                path_get_showAvatar, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_get_showAvatar);
            }
        });
    }

    private final String path_get_getEnterType = "/getEnterType";

    public int getEnterType(String feedId) {
        // feedId is left out when null, as in showAvatar.
        HashMap<String, Object> params = new HashMap<>();
        if (feedId != null) {
            params.put("feedId", feedId);
        }
        // A failed route returning null gives 0 instead of being unboxed.
        Object enterType = AndroidRouter.open(scheme, host,
                path_get_getEnterType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouterFrame.class.getSimpleName(), scheme, host
                        , path_get_getEnterType);
            }
        });
        // A non-null value is cast through Integer and unboxed, so a value of another type throws
        // ClassCastException.
        return enterType == null ? 0 : (int) enterType;
    }
}
