/*
 * Calls feedProvider over the toon scheme to draw a feed's avatar into a view and to look up a
 * card type. Both methods pack their arguments into a map and open a route. showAvatar fires the
 * route without reading a result, while getCardType reads back a String.
 */
package com.solvotec.relation.router;

import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

/**
 * Router to the feed module
 */
public class FeedModuleRouter {
    private static final String scheme = "toon";

    private static final String host = "feedProvider";

    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId",feedId);
        params.put("localCardType",localCardType);
        params.put("uri",uri);
        // The map carries the live ImageView object rather than a string, so the view instance
        // itself is handed across the route.
        params.put("showView",showView);
        CPromise showAvatarCall = AndroidRouter.open(scheme, host, "/showAvatar",params);
        showAvatarCall.call();
    }

    public String getCardType(String myFeedId,String circleFeedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId",myFeedId);
        params.put("tag",circleFeedId);
        CPromise getCardTypeCall = AndroidRouter.open(scheme, host, "/getCardType",params);
        String cardType = (String) getCardTypeCall.getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        return cardType;
    }
}
