package com.syvero.trends.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Toon-module_Feed
 *
 */
public class CardModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "cardProvider";
    public final String path_openRelationOfCard = "/openRelationOfCard";
    public final String host_feedCard = "feedCardProvider";
    private final String path_getMyCardsByType = "/getMyCardsByType";

    private final String host_basic = "basicProvider";
    private final String path_getListCard = "/getListCard";
    private static final String path_openCardsListPanel = "/openCardsListPanel";

    public void openRelationOfCard(Activity activity, RelationOfCardBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("bean", bean);
        AndroidRouter.open(scheme, host, path_openRelationOfCard, map).call();
    }

    /**
     * Reads the cards from the feedCardProvider host. The cast is unchecked, so a null from the
     * router is returned as null, and a wrong element type only shows up when the list is read.
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feedCard, path_getMyCardsByType, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_getMyCardsByType);
                    }
                });
    }

    /**
     * Returns 0 if the router yields null or the call fails.
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toonFeedId);
        Integer value = (Integer) AndroidRouter.open(scheme, host_basic, "/getAspect", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_basic, "/getAspect");
            }
        });
        return value != null ? value : 0;
    }

    public boolean isMyCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        Boolean bean = (Boolean) AndroidRouter.open(scheme, host_basic, "/isMyCard", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_basic, "/isMyCard");
            }
        });
        // Unboxing a null Boolean would throw NullPointerException, so null maps to false and
        // Boolean.TRUE gives true.
        return bean == null ? false : bean;
    }

    /**
     * This result is not passed through filterNull, unlike the Observable methods in the other
     * routers, so callers may receive null.
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (Observable<TNPGetListCardResult>) AndroidRouter.open(scheme, host, path_getListCard, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, "toon", path_getListCard);
            }
        });
    }

    /**
     * Returns the CPromise without calling it, so nothing reaches the provider until the caller
     * resolves it with call or getValue. The type, status, orderByColumn and order values are
     * fixed here.
     */
    public CPromise getAllCardList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "");
        map.put("status", "1");
        map.put("orderByColumn", -1);
        map.put("order", 0);
        return AndroidRouter.open(scheme, host_feedCard, "/getMyCardsByType_1", map);
    }


    /**
     * 打开选择card面板
     *
     * @param activity    基类
     * @param showView    飘窗置于这个view下面（包括由此控制程度）
     * @param feedId      默认选中feed
     * @param isShowSpot  是否在item上显示小红点，默认不显示
     * @param showSpotMap 显示小红点的feedId集合 （key：myFeedId value：1）,可以根据此集合中的myFeedId来控制
     *                    小红点的显示与否,如果传值则 isShowSpot 为true
     * @param resolve     选中事件回调
     */
    public void openCardsListPanel(Activity activity, View showView, String feedId, boolean isShowSpot, Map<String, Long> showSpotMap, Resolve resolve) {
        // The panel is told to hide its all and create entries, and isShowCorner carries the
        // isShowSpot flag.
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("view", showView);
        map.put("feedId", feedId);
        map.put("isShowCorner", isShowSpot);
        map.put("isNoAll", true);//不显示全部
        map.put("isNoCreate", true);//不显示创建
        //仅仅在控制小红点显示与否的时候才传
        if (isShowSpot) {
            // currentType and showSpotMap are sent only when isShowSpot is true, so a showSpotMap
            // passed with isShowSpot false is ignored.
            map.put("currentType", "2");
            map.put("showSpotMap", showSpotMap);
        }
        // resolve is passed to call(); per the parameter's description, it is the callback for the
        // selection event.
        AndroidRouter.open(scheme, host, path_openCardsListPanel, map).call(resolve);
    }
}
