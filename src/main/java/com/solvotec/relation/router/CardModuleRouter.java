/*
 * Fetches the current user's cards from other modules through AndroidRouter and casts the untyped
 * routed values to lists. One method asks feedCardProvider for card feed ids with no parameters.
 * The other asks basicProvider for full card objects with a sort flag.
 */
package com.solvotec.relation.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

public class CardModuleRouter {
    private static final String scheme = "toon";

    private static final String feedCardHost = "feedCardProvider";
    private final String host_basic = "basicProvider";

    private final String path_getAllMyCards = "/getAllMyCards";

    public List<String> getMyAllMyCard() {
        CPromise getMyCardFeedIdsByTypeCall = AndroidRouter.open(scheme, feedCardHost, "/getMyCardFeedIdsByType");
        return (List<String>)getMyCardFeedIdsByTypeCall.getValue();
    }

    public List<TNPFeed> getAllMyCards(boolean isSort) {
        HashMap<String, Object> params = new HashMap<>();
        // This map is passed to open so that isSort reaches the provider.
        params.put("isSort",isSort);
        CPromise myAllCardsCall = AndroidRouter.open(scheme, host_basic, path_getAllMyCards, params);
        // Failures go to a Reject whose body is empty, so the caller learns nothing beyond the
        // returned value.
        List<TNPFeed> myCards = (List<TNPFeed>) myAllCardsCall.getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        return myCards;
    }
}
