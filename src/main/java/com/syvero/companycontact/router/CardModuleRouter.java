/*
 * Fetches card data from other modules through AndroidRouter and casts each returned Object to the
 * expected type, logging failures through printErrorLog from BaseModuleRouter.
 */
package com.syvero.companycontact.router;

import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter{
    private static final String PATH_GET_MY_CARDS_BY_TYPE = "/getMyCardsByType";
    private static final String PATH_GET_LIST_CARD = "/getListCard";
    public static final String SCHEME = "toon";
    public static final String HOST_FEED_CARD = "feedCardProvider";
    public static final String HOST = "cardProvider";

    public List<TNPFeed> getMyCardsByType(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // This request goes to the HOST_FEED_CARD host, not to HOST. The result is cast to a raw
        // List, so the TNPFeed element type is not checked until elements are read.
        return (List) AndroidRouter.open(SCHEME, HOST_FEED_CARD, PATH_GET_MY_CARDS_BY_TYPE, map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_MY_CARDS_BY_TYPE, e);
                    }
                });
    }

    public Observable<TNPGetListCardResult> getListCard(String feedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // The feed id goes to HOST under "feedId". A non-null result that is not an Observable
        // throws ClassCastException at this cast.
        return  (Observable<TNPGetListCardResult>) AndroidRouter.open(SCHEME, HOST, PATH_GET_LIST_CARD, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_LIST_CARD, exception);
                    }
                });
    }
}
