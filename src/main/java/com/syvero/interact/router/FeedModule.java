/*
 * Routes feed and avatar requests to the feedProvider host through AndroidRouter. Each method
 * packs its arguments into a map, then either fires an action with call or reads a value with
 * getValue and casts it unchecked. Only obtainFeed passes its result through filterNull, so it
 * never returns null, while obtainFeedList and obtainFeedList_1 can return null.
 */
package com.syvero.interact.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

class FeedModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "feedProvider";


    /**
     * 显示头像
     */
    protected void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options){
        // The ImageView and the display config are put into the map as references, not copies.
        HashMap<String,Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("uri", uri);
        map.put("showView", showView);
        map.put("options", options);
        // No try block surrounds this call, so an exception thrown while opening the route reaches
        // the caller; errors given to Reject are printed and logged.
        AndroidRouter.open(scheme, host, "/showAvatar", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/showAvatar", e.getMessage());
                    }
                });
    }


    protected String getCardType(String feedId, String tag) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("tag", tag);

        // The value is not checked: null is returned as it is, and any non-String value throws
        // ClassCastException.
        String cardType = (String) AndroidRouter.open(scheme, host
                , "/getCardType" , map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getCardType", e.getMessage());
                    }
                });
        return cardType;
    }

    //获取名片信息
    protected   Observable<List<TNPFeed>> obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        // The listener travels in the same map as the id list; this module never calls it itself.
        map.put("modelListener" , modelListener);
        Observable<List<TNPFeed>> observable = (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host
                , "/obtainFeedList", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/obtainFeedList",  e.getMessage());
                    }
                });
        return observable;
    }

    //获取名片信息
    protected   Observable<List<TNPFeed>> obtainFeedList_1(List<String> feedList){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        // Same as obtainFeedList, but on the /obtainFeedList_1 route and without a listener.
        Observable<List<TNPFeed>> observable = (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host
                , "/obtainFeedList_1", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/obtainFeedList_1",  e.getMessage());
                    }
                });
        return observable;
    }


    //获取名片信息
    protected Observable<TNPFeed> obtainFeed(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // The route path is /obtainFeed_1, not the method name. filterNull replaces a null router
        // value, so callers can subscribe without a NullPointerException and receive onNext(null)
        // instead.
        return filterNull((Observable<TNPFeed>) AndroidRouter.open(scheme, host
                , "/obtainFeed_1", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Logs through the three-argument printLog, so no exception message is
                        // included.
                        printLog(scheme, host, "/obtainFeed_1");
                    }
                }));
    }




}
