/*
 * Exposes the feed provider at host "feedProvider": reading feeds by id or list, saving one or
 * many, deleting, drawing an avatar into an ImageView, and reading a feed's enter type and card
 * type. Most methods pack their arguments into a HashMap, but getFeedById sends a JSON string
 * instead. Results come back in three styles: a listener or callback put into the map, an
 * Observable passed through filterNull, or a value cast directly. Each route passes a Reject that
 * logs scheme, host and path.
 */
package com.syvero.card.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "feedProvider";

    /**
     * 根据feedId获取feedInfo信息
     *
     * @param feedList
     */
    public void obtainFeedList(List<String> feedList,
                               ModelListener<List<TNPFeed>> modelListener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        // The listener itself travels in the map, so results arrive through it and not through a
        // return value.
        map.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host,
                "/obtainFeedList", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeedList");
            }
        });
    }

    //根据feedList获取feed的信息
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        // The Observable overload uses the separate path "/obtainFeedList_1"; the two overloads
        // are told apart only by their arguments.
        CPromise cPromise = AndroidRouter.open(scheme, host,
                "/obtainFeedList_1", map);
        return filterNull((Observable<List<TNPFeed>>)cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeedList_1");
            }
        }));
    }


    //根据feedId获取feed的信息
    public TNPFeed getFeedById(String feedId){
        // Builds JSON by concatenation with the id quoted as a string, so a feedId of "123" gives
        // {"feedId":"123"}.
        String json = "{\"feedId\":\"" + feedId + "\"}";
        // Unlike the other routes, the parameters here are a String rather than a map.
        CPromise cPromise = AndroidRouter.open(scheme, host,
                "/getFeedById", json);
        // A null value is returned as null, and any other non-TNPFeed value throws
        // ClassCastException.
        return (TNPFeed) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getFeedById");
            }
        });
    }

    //添加或更新feed的信息
    public void addOrUpdateFeed(TNPFeed feed){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feed",feed);
        AndroidRouter.open(scheme, host,
                "/addOrUpdateFeed", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addOrUpdateFeed");
            }
        });
    }

    //根据feedId获取feed的信息
    public Observable<TNPFeed> obtainFeed(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId",feedId);
        // This route uses the path "/obtainFeed_1" and passes its result through filterNull, as
        // the Observable list overload does.
        CPromise cPromise=AndroidRouter.open(scheme,host,"/obtainFeed_1",map);
        return filterNull((Observable<TNPFeed>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/obtainFeed_1");
            }
        }));
    }

    public void deleteFeedById(String ...feedId){
        HashMap<String, Object> map = new HashMap<>();
        // The varargs arrive as a String[], and that array is what goes into the map; calling with
        // no ids sends an empty array, and a single id is still sent as an array.
        map.put("feedId",feedId);
        AndroidRouter.open(scheme,host,"/deleteFeedById",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/deleteFeedById");
            }
        });
    }

    public void obtainFeeds(List<String> feedIds, final ToonCallback<List<TNPFeed>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        // Nothing is returned here; results are delivered only through the callback placed in the
        // map.
        map.put("callback", callback);
        AndroidRouter.open(scheme, host, "/obtainFeeds", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeeds");
            }
        });
    }

    //列表批量数据
    public void addOrUpdateFeedList(List<TNPFeed> feedList){
        HashMap<String, Object> map = new HashMap<>();
        // The whole list is sent under one key, in a single route call.
        map.put("feedList",feedList);
        AndroidRouter.open(scheme, host,
                "/addOrUpdateFeedList", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addOrUpdateFeedList");
            }
        });
    }
    /**
     * 调用此方法只响应大道头像的显示
     *
     * @param feedId  对方feedId，必传参数
     * @param localCardType 对方可能是好友和名片等，必传参数
     * @param uri=uri  对应 submodule:card-> CardUri中的静态变量
     * @param showView  展示的ImageView，必传参数
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        // The ImageView goes into the map, so the provider draws into it directly, and this method
        // returns nothing.
        map.put("showView", showView);
        AndroidRouter.open(scheme, host, "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/showAvatar");
                    }
                });
    }

    /**
     * 获取feed的进入方式
     * @param feedId feedId
     */
    public int getEnterType(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId",feedId);
        // A null from a failed route is returned as 0 instead of being unboxed.
        Object enterType = AndroidRouter.open(scheme,host,"/getEnterType",map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/getEnterType");
            }
        });
        // The Object is cast to int, which unboxes through Integer; a non-Integer value throws
        // ClassCastException, and a value of 2, for example, returns 2.
        return enterType == null ? 0 : (int) enterType;
    }

    /**
     * 获取feed的名片类型
     * @param feedId feedId
     * @param tag 标记
     */
    public String getCardType(String feedId,String tag){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId",feedId);
        map.put("tag",tag);
        // The tag is sent along with the feedId, and a null value is returned to the caller as
        // null.
        return  (String) AndroidRouter.open(scheme,host,"/getCardType",map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/getCardType");
            }
        });
    }
}
