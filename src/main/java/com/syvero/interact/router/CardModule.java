/*
 * Wraps card-related cross-module calls made through AndroidRouter. Each method puts its arguments
 * into a HashMap under fixed keys and opens a route built from the "toon" scheme, a host and a
 * path. It then either reads a value with getValue or fires an action with call. Routes are spread
 * over three hosts: cardProvider, feedCardProvider and basicProvider. Results are cast unchecked
 * from the router's value; isMyCard and getAspect turn null into a default, and the other
 * value-returning methods return null as it stands.
 */
package com.syvero.interact.router;

import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

class CardModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "cardProvider";
    private final String host_feedCardProvider = "feedCardProvider";
    private final String host_basicProvider = "basicProvider";
    /**
     * The only path kept in a field; the other methods write their paths inline.
     */
    private final String path_getMyCardsByType = "/getMyCardsByType";


    //获取我的名片信息
    protected TNPCardFeed getMyCardByFeedId(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // There is no Reject handler and no try block here, so an exception from the router
        // reaches the caller, and a value of another type throws ClassCastException at this cast.
        TNPCardFeed tnpCardFeed = (TNPCardFeed) AndroidRouter.open(scheme, host_feedCardProvider
                , "/getMyCardByFeedId", map)
                .getValue();
        return tnpCardFeed;
    }


    //打开名片详情
    protected void openCardPreviewActivity(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        try {
            AndroidRouter.open(scheme, host
                    , "/openCardPreviewActivity", map)
                    .call(new Resolve<Object>() {
                        // On success the resolved object's toString is logged through the same
                        // printLog used for errors.
                        @Override
                        public void call(Object object) {
                            printLog(scheme, host,
                                    "/openCardPreviewActivity", object.toString());
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            printLog(scheme, host,
                                    "/openCardPreviewActivity", e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            printLog(scheme, host, "/openCardPreviewActivity", e.getMessage());
        }
    }

    protected boolean isMyCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // A null value from the router, for example after Reject has fired, gives false.
        Boolean isMyCarc = (Boolean) AndroidRouter.open(scheme, host_basicProvider
                , "/isMyCard", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/isMyCard", e.getMessage());
                    }
                });
        // Unboxing happens only after the null check, so a null value cannot throw here.
        return isMyCarc != null && isMyCarc;
    }

    protected int getAspect(String myFeedId, String toonFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toonFeedId);
        // A null value gives 0.
        Integer aspect = (Integer) AndroidRouter.open(scheme, host_basicProvider,
                "/getAspect", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getAspect", e.getMessage());
                    }
                });
        // Example: a value of 3 returns 3, and a null returns 0 instead of failing on unboxing.
        return aspect != null ? aspect : 0;
    }

    protected List<String> getMyCardFeedIdsByType(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Unlike isMyCard and getAspect, this method returns a null value unchanged.
        List<String> feedIds = (List<String>) AndroidRouter.open(scheme, host_feedCardProvider
                , "/getMyCardFeedIdsByType", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host,
                                "/getMyCardFeedIdsByType", e.getMessage());
                    }
                });
        return feedIds;
    }

    protected List<TNPFeed> getMyCardsByType(String type){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The list comes straight from the unchecked cast. Its Reject handler logs through the
        // three-argument printLog, which carries no exception message.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feedCardProvider,
                path_getMyCardsByType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_getMyCardsByType);
                    }
                });
    }

}
