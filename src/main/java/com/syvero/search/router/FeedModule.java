/*
 * Calls the feed module through the router to fetch basic info for a list of feed ids, to draw an
 * avatar into a view and to read a card type. Each method builds a HashMap of named arguments. On
 * a route failure the reject handler prints the exception and logs the path.
 */
package com.syvero.search.router;

import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 组件下的FeedProvider模块路由跳转类
 */
class FeedModule extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "feedProvider";

    FeedModule() {
    }

    /**
     * 根据feedId的列表,返回这些人的基本信息
     *
     * @param feedIdList 需要查询feed的feedid的list
     */
    protected Observable<List<TNPFeed>> obtainFeedList_1(List<String> feedIdList) {
        // The whole list goes in one request under "feedList", and the observable is returned
        // without filterNull.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedList", feedIdList);
        Observable<List<TNPFeed>> observable = (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, "/obtainFeedList_1", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/obtainFeedList_1", e.getMessage());
            }
        });
        return observable;
    }

    /**
     * Returns nothing. The view and display options travel in the params map, so the image work is
     * done by the feed module.
     */
    protected void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", options);
        AndroidRouter.open(scheme, host, "/showAvatar", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/showAvatar", e.getMessage());
            }
        });
    }

    protected String getCardType(String feedId, String value){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // value is sent under the "tag" key, and the resulting string is returned unchecked.
        params.put("tag", value);
        String result = (String) AndroidRouter.open(scheme, host, "/getCardType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/getCardType", e.getMessage());
            }
        });
        return result;
    }
}
