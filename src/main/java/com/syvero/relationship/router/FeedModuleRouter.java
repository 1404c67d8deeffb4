/*
 * Gives callers typed access to the feed provider for looking up one or many feeds, reading a card
 * type, loading an avatar into an ImageView and deleting feeds. Every method builds a fresh
 * parameter map and opens the route for the shared scheme and host. It then either casts what
 * getValue returns or just invokes call when nothing comes back. Overloads of getCardType and
 * showAvatar reuse one path and differ only by an extra key. Failures reach printErrorLog for
 * getCardType, getFeedsByIds and obtainFeedList, and an empty Reject for getFeedById, obtainFeed_1
 * and deleteFeedById.
 */
package com.syvero.relationship.router;

import android.widget.ImageView;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 名片模块router
 */

public class FeedModuleRouter extends BaseModuleRouter {
    private final String scheme = "toon";

    private final String host = "feedProvider";

    //通过Id获取feed
    private final String path_getFeedById = "/getFeedById";

    //获取TNPFeed
    private final String path_obtainFeed_1 = "/obtainFeed_1";

    //获取本地名片的卡片类型
    private final String path_getCardType = "/getCardType";

    //加载头像
    private final String path_showAvatar = "/showAvatar";

    //根据ID批量获取名片信息
    private final String path_getFeedsByIds = "/getFeedsByIds";

    //获取feedList，isSort是否按照【姓名的拼音】或【备注名的拼音】排序
    private final String path_obtainFeedList_1 = "/obtainFeedList_1";

    /**
     * 根据feedId获取名片
     *
     * @param feedId
     */
    public TNPFeed getFeedById(String feedId) {
        // getFeedById and obtainFeed_1 send the same single "feedId" key to different paths. The
        // first casts the value to a TNPFeed directly, and the second casts it to an Observable of
        // one.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getFeedById, map);
        // The Reject body is empty, so a failed lookup is not logged anywhere.
        return (TNPFeed) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * 根据feedId获取名片
     *
     * @param feedId
     */
    public Observable<TNPFeed> obtainFeed_1(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_obtainFeed_1, map);
        return (Observable<TNPFeed>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * //获取名片的类型
     *
     * @param feedId
     */
    public String getCardType(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getCardType, map);
        return (String) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
            }
        });
    }

    /**
     * //获取名片的类型
     *
     * @param feedId
     * @param tag
     */
    public String getCardType(String feedId, String tag) {
        // Uses the same path as the one-argument overload. The only difference is the extra "tag"
        // entry, so the map carries two keys instead of one.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("tag", tag);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getCardType, map);
        return (String) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
            }
        });
    }

    /**
     * 加载头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        // The ImageView object itself goes into the map, so the route receives the caller's live
        // view, and nothing is returned here.
        map.put("showView", showView);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_showAvatar, map);
        cPromise.call();
    }

    /**
     * 加载头像(可定义size)
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView, String compressExpress) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        // compressExpress is the only addition over the four-argument overload, and both overloads
        // open the showAvatar path.
        map.put("compressExpress", compressExpress);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_showAvatar, map);
        cPromise.call();
    }

    /**
     * @param feedIds
     * @return
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>();
        // The list is placed in the map as it is. The cast to a List of TNPFeed checks only the
        // List type, not its elements.
        map.put("feedIds", feedIds);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getFeedsByIds, map);
        return (List<TNPFeed>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedsByIds, e);
            }
        });
    }


    /**
     * @param feeds
     * @param isSort
     * @return
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feeds, boolean isSort) {
        HashMap<String, Object> map = new HashMap<>();
        // The feeds parameter travels under the key "feedList", and the flag travels as a boxed
        // Boolean under "isSort".
        map.put("feedList", feeds);
        map.put("isSort", isSort);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_obtainFeedList_1, map);
        return (Observable<List<TNPFeed>>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, e);
            }
        });
    }

    public void deleteFeedById(String... feedId) {
        HashMap<String, Object> map = new HashMap<>();
        // The varargs array itself is stored, not a list. deleteFeedById("a", "b") sends
        // String[]{"a", "b"}, and a call with no arguments sends an empty array.
        map.put("feedId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/deleteFeedById", map);
        // Errors go to an empty Reject and are dropped, and nothing is returned to show whether
        // the deletion happened.
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

}
