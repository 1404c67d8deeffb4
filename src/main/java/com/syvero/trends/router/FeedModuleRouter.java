/*
 * Calls the feedProvider host to look up feed records and draw avatars. Lookups come in three
 * shapes: a list request that reports through a listener, Observable list or single-feed requests
 * passed through filterNull, and synchronous getters that cast getValue's result and return null
 * unchanged. Every route except getFeedById takes a map of named parameters; getFeedById sends a
 * JSON string instead.
 */
package com.syvero.trends.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Toon-module_Feed
 *
 */
public class FeedModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "feedProvider";


    /**
     * Results arrive through modelListener, which is carried inside the parameter map to the
     * provider. call() itself returns nothing to this method.
     */
    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        map.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, "/obtainFeedList", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/obtainFeedList");
                    }
                });
    }


    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        // The Reject here is empty, so a failed /obtainFeedList_1 route leaves no log line, unlike
        // most routes in this class.
        return filterNull((Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, "/obtainFeedList_1", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                }));
    }


    public Observable<List<TNPFeed>> obtainFeedList2(List<String> feedList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        // Same as obtainFeedList(List), but routed to /obtainFeedList_2, and it also leaves no log
        // line on failure.
        return filterNull((Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, "/obtainFeedList_2", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                }));
    }


    public TNPFeed getFeedById(String feedId) {
        // The parameter is a JSON string, not a map; feedId is inserted as a quoted string.
        String param = "{\"feedId\":\"" + feedId + "\"}";
        // For feedId c_1 the route receives {"feedId":"c_1"}. The result is cast to TNPFeed and
        // may be null.
        return (TNPFeed) AndroidRouter.open(scheme, host, "/getFeedById", param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getFeedById");
                    }
                });
    }


    /**
     * Single-feed Observable counterpart of getFeedById. It uses a map parameter and filterNull,
     * so the caller always gets an Observable.
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return filterNull((Observable<TNPFeed>) AndroidRouter.open(scheme, host, "/obtainFeed_1", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/obtainFeed_1");
                    }
                }));
    }

    /**
     * Hands feedId, uri and the target ImageView to the /showAvatar route and returns right after
     * call().
     */
    public void showAvatar(String feedId, String uri, ImageView showView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("uri", uri);
        map.put("showView", showView);
        AndroidRouter.open(scheme, host, "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/showAvatar");
                    }
                });
    }

    public String getCardType(String myFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        // The myFeedId argument is sent under the key feedId. The returned type string is null if
        // getValue yields null.
        map.put("feedId", myFeedId);
        return (String) AndroidRouter.open(scheme, host, "/getCardType", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getCardType");
                    }
                });
    }

}
