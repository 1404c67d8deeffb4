/*
 * Wraps router calls to the card preview and to the feed-card and basic providers. Each method
 * puts its arguments into a HashMap under the keys the target route reads, opens the route and
 * casts the value it returns. The two queries with boolean and int results fall back to false or 0
 * when no value comes back.
 */
package com.syvero.search.router;

import android.app.Application;

import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

/**
 * 组件下的CardProvider模块路由跳转类
 */
class CardModule extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "cardProvider";
    /**
     * getMyCardByFeedId and getMyCardFeedIdsByType route to this host, isMyCard and getAspect to
     * host_basicProvider, and only openCardPreviewActivity to host.
     */
    private final String host_feedCardProvider = "feedCardProvider";
    private final String host_basicProvider = "basicProvider";

    CardModule() {
    }

   /**
    * The only method here with no reject handler, so a failed route is not logged; the value is
    * cast straight to TNPCardFeed.
    */
   protected TNPCardFeed getMyCardByFeedId(String cardFeedId) {
       HashMap params = new HashMap();
       params.put("feedId", cardFeedId);
       return (TNPCardFeed) AndroidRouter.open(scheme, host_feedCardProvider, "/getMyCardByFeedId", params).getValue();
   }

    /**
     * The card id is sent under the "feedId" key. Both the resolve and the reject handler write
     * through printLog, and an exception thrown by open or call is caught here.
     */
    protected void openCardPreviewActivity(final Application appContext, String cardId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", appContext);
        params.put("feedId", cardId);

        try {
            AndroidRouter.open(scheme, host, "/openCardPreviewActivity", params).call(new Resolve<Object>() {
                @Override
                public void call(Object o) {
                    printLog(scheme, host, "/openCardPreviewActivity", o.toString());
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    printLog(scheme, host, "/openCardPreviewActivity", e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.printLog(scheme, host, "/openCardPreviewActivity", e.getMessage());
        }

    }

    protected boolean isMyCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // A null value from a failed route gives false; the reject log uses host
        // instead of host_basicProvider.
        Boolean result = (Boolean) AndroidRouter.open(scheme, host_basicProvider, "/isMyCard", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/isMyCard", e.getMessage());
            }
        });
        return result != null && result;
    }

    protected int getAspect(String myFeedId, String toonFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("toonFeedId", toonFeedId);
        // A null value, as after a failed route, gives 0.
        Integer result = (Integer) AndroidRouter.open(scheme, host_basicProvider, "/getAspect", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/getAspect", e.getMessage());
            }
        });
        return result != null ? result : 0;
    }

    /**
     * The list is returned as the route yields it, unchecked and with no null fallback, unlike
     * isMyCard and getAspect.
     */
    protected List<String> getMyCardFeedIdsByType(String feedCardType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", feedCardType);
        List result = (List) AndroidRouter.open(scheme, host_feedCardProvider, "/getMyCardFeedIdsByType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/getMyCardFeedIdsByType", e.getMessage());
            }
        });
        return result;
    }
}
