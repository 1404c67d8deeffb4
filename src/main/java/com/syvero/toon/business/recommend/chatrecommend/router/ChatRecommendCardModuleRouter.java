/*
 * Wraps card-related routes under scheme "toon", spread over three hosts: cardProvider,
 * basicProvider and feedCardProvider. Lookup methods cast the getValue result to the expected type
 * and log failures through a Reject. openCardsListPanel instead returns the opened CPromise
 * without running it, so the caller decides how to invoke it. isCardExistByTypes reduces its
 * result to a primitive boolean.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ChatRecommendCardModuleRouter extends ChatRecommendBaseModuleRouter {
    /**
     * Only the scheme and these host names are public; the paths stay private.
     */
    public final String scheme = "toon";
    public final String host = "cardProvider";
    public final String host_basic = "basicProvider";
    public final String host_feedCard = "feedCardProvider";

    private final String path_openAgainCreateCard = "/openAgainCreateCard";
    private final String path_getAllMyCards = "/getAllMyCards";
    private final String path_getMyCardsByType = "/getMyCardsByType";
    private final String path_getListCard = "/getListCard";
    private final String path_openCardsListPanel = "/openCardsListPanel";
    private final String path_isCardExistByTypes = "/isCardExistByTypes";

    public void openAgainCreateCard() {
        AndroidRouter.open(scheme, host, path_openAgainCreateCard).call();
    }

    /**
     * The sign flag is sent to the basic provider under "isSort".
     */
    public List<TNPFeed> getAllMyCards(boolean sign) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isSort", sign);
        // Errors are logged under host, not host_basic.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_basic, path_getAllMyCards, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendCardModuleRouter.class.getSimpleName(), scheme, host, path_getAllMyCards, e);
            }
        });
    }

    /**
     * Routed to the feed-card host, with the type string under "type".
     */
    public List<TNPFeed> getMyCardsByType(String pramType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", pramType);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feedCard, path_getMyCardsByType, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendCardModuleRouter.class.getSimpleName(), scheme, host, path_getMyCardsByType, e);
            }
        });
    }

    /**
     * Returns the provider's Observable without subscribing; the caller drives the request.
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (Observable<TNPGetListCardResult>) AndroidRouter.open(scheme, host, path_getListCard, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendCardModuleRouter.class.getSimpleName(), scheme, host, path_getListCard, e);
            }
        });
    }

    /**
     * Unlike the other open methods, no call() or getValue is made here; the CPromise is handed
     * back for the caller to invoke.
     */
    public CPromise openCardsListPanel(Activity mContext, View parentView, String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", mContext);
        map.put("view", parentView);
        map.put("feedId", feedId);
        return AndroidRouter.open(scheme, host, path_openCardsListPanel, map);
    }

    /**
     * The varargs array itself is stored under "types", so the provider receives a String[].
     */
    public boolean isCardExistByTypes(String... type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("types", type);
        // A null value from a failed route is treated as false.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host_feedCard, path_isCardExistByTypes, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ChatRecommendCardModuleRouter.class.getSimpleName(), scheme, host_feedCard, path_isCardExistByTypes, e);
            }
        }));
    }
}
