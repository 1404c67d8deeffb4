/*
 * Wraps calls to the feedProvider route so the QR module can read, delete and display feeds
 * through the router. Each method packs its arguments into a map (one uses a JSON string) and
 * opens a fixed path. Value-returning calls cast the router result, and the Observable ones pass
 * it through filterNull from BaseModuleRouter. Where a Reject is supplied, failures are reported
 * through printLog.
 */
package com.syvero.toon.business.qrcode.router;

import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "feedProvider";
    private static final String PATH_OBTAIN_FEED_LIST_1 = "/obtainFeedList_1";
    private static final String PATH_GET_FEED_BY_ID = "/getFeedById";
    private static final String PATH_OBTAIN_FEED_1 = "/obtainFeed_1";
    private static final String PATH_OBTAIN_FEED = "/obtainFeed";
    private static final String PATH_DELETE_FEED_BY_ID = "/deleteFeedById";
    private static final String PATH_GET_FEEDS_BY_IDS = "/getFeedsByIds";
    private static final String PATH_GET_CARD_TYPE = "/getCardType";
    private static final String PATH_GET_GET_ENTER_TYPE = "/getEnterType";


    /**
     * Sends the id list under feedList to the _1 variant of the list path and returns the feeds as
     * an Observable.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        return filterNull((Observable<List<TNPFeed>>) AndroidRouter
                .open(SCHEME, HOST, PATH_OBTAIN_FEED_LIST_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), "toon", "feedProvider", "/obtainFeedList_1");
                    }
                }));
    }


    public TNPFeed getFeedById(String feedId) {
        // Parameters go as a JSON string here, not a map; feedId is inserted quoted, so e.g.
        // "abc" yields {"feedId":"abc"}.
        String params = "{\"feedId\":\"" + feedId + "\"}";
        // This path receives the JSON text itself, while ScanRouter.getFeedById sends a map to the
        // same path.
        return (TNPFeed) AndroidRouter.open(SCHEME, HOST, PATH_GET_FEED_BY_ID, params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), "toon", "feedProvider", "/getFeedById");
                    }
                });
    }


    /**
     * Observable form. The overload below instead sends a listener to the plain /obtainFeed path
     * and returns nothing.
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return filterNull((Observable<TNPFeed>) AndroidRouter.open(SCHEME, HOST, PATH_OBTAIN_FEED_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), "toon", "feedProvider", "/obtainFeed_1");
                    }
                }));
    }

    /**
     * The result is delivered only through modelListener, which travels inside the parameter map;
     * call() is used because no value comes back here.
     */
    public void obtainFeed(String feedId, ModelListener<TNPFeed> modelListener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("modelListener", modelListener);
        AndroidRouter.open(SCHEME, HOST, PATH_OBTAIN_FEED, map).call();
        return;
    }

    /**
     * feedID 支持多个
     *
     * @param feedId
     */
    public void deleteFeedById(String... feedId) {
        // All ids travel as one String[] under feedId, so deleteFeedById("a","b") sends an array
        // of two. Called with no arguments, it sends an empty array.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        AndroidRouter.open(SCHEME, HOST, PATH_DELETE_FEED_BY_ID, map).call();
        return;
    }


    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        // No Reject is given here, so unlike the other getters, a failure is not logged by this
        // class.
        return (List<TNPFeed>) AndroidRouter.open(SCHEME, HOST, PATH_GET_FEEDS_BY_IDS, map).getValue();
    }


    /**
     * 获取名片类型
     *
     * @param feedId
     * @param tag
     * @return
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // tag is left out when null or empty, so the provider then sees no tag key at all rather
        // than an empty value.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        return (String) AndroidRouter.open(SCHEME, HOST, PATH_GET_CARD_TYPE, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), "toon", "feedProvider", "/getCardType");
                    }
                });
    }

    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        AndroidRouter.open(SCHEME, HOST, "/showAvatar", params).call();
        return;
    }

    public int getEnterType(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        // With a null feedId the map goes out empty.
        if (feedId != null) {
            params.put("feedId", feedId);
        }
        // If the provider yields null, 0 is returned instead of being unboxed.
        Object enterType = AndroidRouter.open(SCHEME, HOST, PATH_GET_GET_ENTER_TYPE, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), "toon", "feedProvider", "/getEnterType");
                    }
                });
        // The cast unboxes through Integer, so the provider must yield an Integer; any other type
        // throws ClassCastException.
        return enterType == null ? 0 : (int) enterType;

    }
}
