/*
 * Card-related cross-module calls, each routed by scheme, host and path with its arguments in a
 * raw parameter map. Open calls fire with no result. Query calls read a single value and cast it,
 * and where the return type is primitive a missing result becomes 0 or false.
 * getMyPersonStaffFeedIds merges two getMyCardsByType queries into one list of feed ids.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 界面路由
 */
public class CardModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "cardProvider";
    public final String path_openRelationOfCard = "/openRelationOfCard";

    /**
     * Card lists by type are served by this separate host rather than by the card host.
     */
    public final String host_feedCard = "feedCardProvider";
    private final String path_getMyCardsByType = "/getMyCardsByType";

    /**
     * Aspect and my-card checks go to this host.
     */
    private final String host_basic = "basicProvider";

    /**
     * 跳转到有关系的名片页面
     *
     * @param activity
     * @param bean
     */
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean) {
        HashMap params = new HashMap();
        params.put("activity", activity);
        params.put("bean", bean);
        // Opened with call() and no Reject handler; nothing comes back to the caller.
        AndroidRouter.open(scheme, host, path_openRelationOfCard, params)
                .call();
    }


    /**
     * 获取我的指定类别的名片
     *
     * @param cardType 0:专属名片、1:企业名片、2:角色名片、3:应用名片 、5:专业名片
     * @return
     */
    public List<TNPFeed> getMyCardsByType(String cardType) {
        HashMap params = new HashMap();
        params.put("type", cardType);
        // The routed value is cast unchecked to a list of feeds and returned without a null check.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feedCard, path_getMyCardsByType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_getMyCardsByType);
                    }
                });
    }

    /**
     * 获取名片的角度
     *
     * @param toonFeedId 别人名片的feedId
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        // Both the caller's feed id and the other card's feed id are sent, and the basic host
        // computes the aspect.
        params.put("toonFeedId", toonFeedId);
        // A missing result from a failed route gives 0.
        Integer aspect = (Integer) AndroidRouter.open(scheme, host_basic, "/getAspect", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_basic, "/getAspect");
                    }
                });
        return aspect != null ? aspect : 0;
    }

    /**
     * 打开toon通名片详情(统一入口)
     *
     * @param feedId
     */
    public void openCardPreview(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // Only a feed id is passed; unlike openRelationOfCard, no activity goes into the map.
        AndroidRouter.open(scheme, host, "/openCardPreviewActivity", params)
                .call();
    }

    /**
     * 判断名片是否存在
     *
     * @param feedId
     * @return
     */
    public boolean isCardExist(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // A missing result from the route counts as not existing; the log names host_basic though the call used host.
        Boolean exist = (Boolean) AndroidRouter.open(scheme, host, "/isCardExist", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_basic, "/isCardExist");
                    }
                });
        return exist != null && exist;
    }

    public boolean isMyCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Boolean b = (Boolean) AndroidRouter.open(scheme, host_basic, "/isMyCard", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_basic, "/isMyCard");
                    }
                });
        // A null from the route is read as not my card, so the unboxing on return cannot fail.
        if (b == null) {
            b = false;
        }
        return b;
    }

    public Observable<List<TNPGetListCardResult>> getListCard_1(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // Unlike the collection routers, this result does not pass through filterNull, so callers
        // receive whatever the route yields.
        Observable<List<TNPGetListCardResult>> result = (Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, host, "/getListCard_1", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_basic, "/getListCard_1");
                    }
                });
        return result;
    }

    /**
     * 获取我的专属、企业名片
     */
    public List<String> getMyPersonStaffFeedIds() {
        // Adds exclusive card ids first, then enterprise card ids, and skips a null list from
        // either query. With two exclusive cards and a failed enterprise query, the result holds
        // just those two ids.
        List<String> allFeedIds = new ArrayList<>();
        List<String> staffFeedIdList = new ArrayList<>();
        List<String> personFeedIdList = new ArrayList<>();

        // By getMyCardsByType's codes, type 1 is the enterprise card type and 0 the exclusive card
        // type.
        List<TNPFeed> staffsBeans = getMyCardsByType(String.valueOf(1));
        List<TNPFeed> personBeans = getMyCardsByType(String.valueOf(0));

        if (staffsBeans != null) {
            for (TNPFeed bean : staffsBeans) {
                staffFeedIdList.add(bean.getFeedId());
            }
        } else {
            // Setting the list to null marks the failed query so the merge below leaves it out.
            staffFeedIdList = null;
        }
        if (personBeans != null) {
            for (TNPFeed bean : personBeans) {
                personFeedIdList.add(bean.getFeedId());
            }
        } else {
            personFeedIdList = null;
        }
        if (personFeedIdList != null) {
            allFeedIds.addAll(personFeedIdList);
        }
        if (staffFeedIdList != null) {
            allFeedIds.addAll(staffFeedIdList);
        }

        return allFeedIds;
    }

    /**
     * 获取我所有名片
     *
     * @param isSort 是否排序
     * @return
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        HashMap<String, Object> params = new HashMap<>();
        // isSort travels as a Boolean in the map; any ordering is done by the provider, not here.
        params.put("isSort", isSort);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, "/getAllMyCards", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_basic, "/getAllMyCards");
                    }
                });
    }
}
