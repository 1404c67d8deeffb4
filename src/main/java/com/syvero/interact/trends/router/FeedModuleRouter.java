/*
 * Wraps the feed provider's routes under the toon scheme and the feedProvider host as typed
 * methods. Each method builds its parameters, opens the route with AndroidRouter, and either casts
 * the value from getValue or runs the route with call. A feed list can be fetched through a
 * ModelListener callback or as an Observable passed through filterNull, and a single feed can be
 * read directly or as an Observable. Each failure callback logs only the scheme, host and path.
 */
package com.syvero.interact.trends.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/***
 * feed: 名片
 */

public class FeedModuleRouter extends BaseModuleRouter{

    public final String scheme = "toon";
    public final String host = "feedProvider";

    /**
     * The listener travels inside the map, so results arrive through it and not as a return value.
     * This overload uses /obtainFeedList, while the Observable overload uses /obtainFeedList_1.
     */
    public void obtainFeedList( List<String> feedList, ModelListener<List<TNPFeed>> tnpFeedListModelListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedList", feedList);
        params.put("modelListener", tnpFeedListModelListener);
        AndroidRouter.open(scheme, host, "/obtainFeedList", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeedList");
            }
        });
    }

    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIdList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedIdList);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/obtainFeedList_1", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeedList_1");
            }
        }));
    }


    /**
     * Unlike the other routes, this one passes a JSON string and not a map. feedId is concatenated
     * into it as a quoted string; for example, 12 becomes {"feedId":"12"}.
     */
    public TNPFeed getFeedById(String feedId) {
        // Java string concatenation turns a null feedId into the text null, giving
        // {"feedId":"null"}.
        String map = "{\"feedId\":\"" + feedId + "\"}";
        return (TNPFeed) AndroidRouter.open(scheme, host, "/getFeedById", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getFeedById");
            }
        });
    }
    /**
     * Map-based counterpart of getFeedById that returns an Observable from /obtainFeed_1 through
     * filterNull.
     */
    public  Observable<TNPFeed> obtainFeed(String feedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId",feedId);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/obtainFeed_1", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeed_1");
            }
        }));
    }

    /**
     * avatarId is sent under the key feedId and feedName under the key uri, so the argument names
     * do not match the keys. The ImageView is passed in the map itself.
     */
    public void showAvatar(String avatarId, String feedName, ImageView showView) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", avatarId);
        params.put("uri", feedName);
        params.put("showView", showView);
        AndroidRouter.open(scheme, host, "/showAvatar", params).call(new Reject() {
            @Override
            public void call(Exception e) {
               printLog(scheme, host, "/showAvatar");
            }
        });
    }

    /**
     * The path here is /getUserIdById. The String cast throws ClassCastException on another type,
     * and a null result is returned as null.
     */
    public String getUserIdByFeedId(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (String) AndroidRouter.open(scheme, host, "/getUserIdById", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getUserIdById");
            }
        });
    }

    public String getCardType(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (String) AndroidRouter.open(scheme, host, "/getCardType", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getCardType");
            }
        });
    }

}
