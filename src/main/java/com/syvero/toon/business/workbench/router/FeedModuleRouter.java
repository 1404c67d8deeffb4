/*
 * Wraps the feed provider's routes on the "toon" scheme as typed Java methods. Each method packs
 * its arguments into a map (or, for getFeedById, a JSON string) and opens the route through
 * AndroidRouter. It then either reads a value with getValue or just fires the route with call.
 * Most routes pass a Reject callback that logs the same scheme, host and path through printLog.
 * The two Observable-returning routes also pass their result through the inherited filterNull
 * before returning it.
 */
package com.syvero.toon.business.workbench.router;

import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {

    /**
     * Shared by every route in this class, so each path such as "/getCardType" is resolved under
     * scheme "toon" and this host.
     */
    private static final String host = "feedProvider";

    /**
     * 获取feedList
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedList", feedList);
        // The raw value is cast unchecked to Observable<List<TNPFeed>>; a value of another type
        // would only fail later, when items are used.
        return filterNull(
                (Observable<List<TNPFeed>>)
                        AndroidRouter.open("toon", host, "/obtainFeedList_1", params)
                                .getValue(new Reject() {
                                    @Override
                                    public void call(Exception exception) {
                                        // The exception is not inspected; only the route that
                                        // failed is logged.
                                        printLog("toon", host, "/obtainFeedList_1");
                                    }
                                }));
    }

    /**
     * 根据feedId获取tnpFeed
     */
    public TNPFeed getFeedById(String feedId) {
        // The id is concatenated into a JSON string as a quoted string, e.g. {"feedId":"abc"}.
        String params = "{\"feedId\":\"" + feedId + "\"}";
        // Unlike the other routes, the parameters are passed as a string rather than a map. The
        // cast means a non-null value that is not a TNPFeed throws ClassCastException here.
        return (TNPFeed) AndroidRouter.open("toon", host, "/getFeedById", params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog("toon", host, "/getFeedById");
                    }
                });
    }

    /**
     * 获取feed
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return filterNull(
                (Observable<TNPFeed>) AndroidRouter.open("toon", host, "/obtainFeed_1", params)
                        .getValue(new Reject() {
                            @Override
                            public void call(Exception exception) {
                                printLog("toon", host, "/obtainFeed_1");
                            }
                        }));
    }


    /**
     * 根据id获取feed
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedIds", feedIds);
        // Uses getValue() with no Reject callback and no filterNull, unlike the neighbouring
        // routes, so the result is returned exactly as the router gives it.
        return (List<TNPFeed>) AndroidRouter.open("toon", host, "/getFeedsByIds", params).getValue();
    }


    /**
     * 获取cardType
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the "tag" key out of
        // the map, while "feedId" is always put, even when null.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        return (String) AndroidRouter.open("toon", host, "/getCardType", params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog("toon", host, "/getCardType");
                    }
                });
    }


    /**
     * Fire-and-forget route: nothing is returned, and the provider receives the ImageView itself
     * so it can draw into it.
     */
    public void showAvatar(String feedId, String localCardType, String uri,
                           ImageView showView, ToonDisplayImageConfig options, String compressExpress) {
        // Each argument is added only when non-null, so the provider sees a missing key rather
        // than a null value. For example, passing uri = null with the other arguments set gives
        // five keys.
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

        // call is used instead of getValue because no result is expected; failures still reach the
        // logging Reject.
        AndroidRouter.open("toon", host, "/showAvatar", params).call(new
                Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog("toon", host, "/showAvatar");
                    }
                });
    }
}
