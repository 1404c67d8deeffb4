package com.syvero.contact.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "cardProvider";
    public final String host_basic = "basicProvider";
    public final String host_feedCard = "feedCardProvider";

    private final String path_openAgainCreateCard = "/openAgainCreateCard";
    private final String path_getAllMyCards = "/getAllMyCards";
    private final String path_getMyCardsByType = "/getMyCardsByType";
    private final String path_getListCard = "/getListCard";
    private final String path_openCardsListPanel = "/openCardsListPanel";
    private final String openCardsListPanel_1 = "/openCardsListPanel_1";
    private final String path_isCardExistByTypes = "/isCardExistByTypes";

    public CardModuleRouter() {
    }

    /**
     * Takes no params; the route is opened with only scheme, host and path.
     */
    public void openAgainCreateCard() {
        AndroidRouter.open(scheme, host, path_openAgainCreateCard).call();
    }

    public List<TNPFeed> getAllMyCards(boolean isSort) {
        // The params map carries isSort to the provider.
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSort", isSort);
        // The cast to List<TNPFeed> is unchecked and leaves null unchanged, so a null from the
        // provider reaches the caller as null.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_basic, path_getAllMyCards, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_getAllMyCards, e);
            }
        });
    }

    /**
     * Routed to feedCardProvider rather than cardProvider; the type string is passed through as
     * given.
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feedCard, path_getMyCardsByType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_getMyCardsByType, e);
            }
        });
    }

    /**
     * Returns the provider's Observable as it is, with no fallback built here when the value is
     * null.
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return (Observable<TNPGetListCardResult>) AndroidRouter.open(scheme, host, path_getListCard, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_getListCard, e);
            }
        });
    }

    /**
     * Only builds the route; nothing fires until the caller acts on the returned CPromise.
     */
    public CPromise openCardsListPanel(Activity activity, View dialogInClickView, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("view", dialogInClickView);
        params.put("feedId", feedId);
        return AndroidRouter.open(scheme, host, path_openCardsListPanel, params);
    }

    /**
     * Same panel route family, but it takes one CardListPanelParamBean instead of a bare feedId
     * and uses its own path.
     */
    public CPromise openCardsListPanel_1(Activity activity, View dialogInClickView, CardListPanelParamBean cardListPanelParamBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("view", dialogInClickView);
        params.put("cardListPanelParamBean", cardListPanelParamBean);
        return AndroidRouter.open(scheme, host, openCardsListPanel_1, params);
    }

    /**
     * The varargs array is stored as the "types" value directly, so a call with no arguments sends
     * an empty array.
     */
    public boolean isCardExistByTypes(String... types) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("types", types);
        // Answers false if the provider returns null or the call fails without a value.
        Object isExist = AndroidRouter.open(scheme, host_feedCard, path_isCardExistByTypes, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host_feedCard, path_isCardExistByTypes, e);
            }
        });
        // For example, a Boolean.TRUE result gives true, while a non-null value that is not a
        // Boolean would throw ClassCastException on the cast.
        return isExist != null && (Boolean) isExist;
    }
}
