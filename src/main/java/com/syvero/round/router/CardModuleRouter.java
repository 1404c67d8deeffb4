package com.syvero.round.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "cardProvider";


    private static CardModuleRouter instance = null;

    /**
     * Creates the instance when the field is null, then returns the field.
     */
    public static CardModuleRouter getInstance() {
        if (instance == null) {
            synchronized (CardModuleRouter.class) {
                instance = new CardModuleRouter();
            }
        }
        return instance;
    }


    private final String path_getListCard = "/getListCard";

    /**
     * Host for the routes that hand back plain values rather than Observables:
     * getMyRelationFeedId, isMyCard, getAspect and getAllMyCards.
     */
    public static final String host_basic = "basicProvider";
    /**
     * Used only by getMyCardsByType and getMyCardFeedIdsByType.
     */
    private static final String host_feedcard = "feedCardProvider";
    private final String path_openRelationOfCard = "/openRelationOfCard";
    private final String path_openAgainCreateCard = "/openAgainCreateCard";
    private final String path_getMyRelationFeedId = "/getMyRelationFeedId";
    private final String path_is_myCard = "/isMyCard";
    private final String path_getAspect = "/getAspect";
    private final String path_getAllMyCards = "/getAllMyCards";
    private String path_getMyCardsByType = "/getMyCardsByType";
    private String path_checkRecommendStatus = "/checkRecommendStatus";
    private String path_openCardPreviewActivity = "/openCardPreviewActivity";

    /**
     * The raw List cast is unchecked, so the element types are not verified here; a wrong element
     * type fails only when an element is read as TNPFeed.
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        return (List) AndroidRouter.open(scheme, host_feedcard, path_getMyCardsByType, map)
                .getValue(new Reject() {
                    // The Reject body is empty, so a failed route is neither logged nor rethrown
                    // by this code, and the caller only sees what getValue returns.
                    @Override
                    public void call(Exception e) {

                    }
                });
    }
    /**
     * 根据名片类型，获取所有名片Feed Id
     * @param type
     * @return
     */
    public List<String> getMyCardFeedIdsByType(String type){
        Map<String, Object> map = new ArrayMap<>();
        map.put("type" , type);
        // Same host and silent Reject as getMyCardsByType, but the path is an inline literal and
        // the result is cast to List<String> without checking its elements.
        return (List<String>) AndroidRouter.open(scheme, host_feedcard, "/getMyCardFeedIdsByType", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }


    /**
     * 获取名片信息
     *
     * @return
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);

        // Returned as is, without filterNull, so a null from getValue reaches the caller as a null
        // Observable.
        return (Observable<TNPGetListCardResult>) AndroidRouter.open(scheme, host, path_getListCard, map).getValue();
    }

    /**
     * requestCode is boxed to an Integer in the map. No Reject is given, so a failure is not
     * logged here.
     */
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean, int requestCode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("bean", bean);
        map.put("requestCode", requestCode);

        AndroidRouter.open(scheme, host, path_openRelationOfCard, map).call();
    }

    /**
     * 重新选择名片
     *
     * @param activity
     */
    public void openAgainCreateCard(Activity activity) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);


        AndroidRouter.open(scheme, host, path_openAgainCreateCard, map).call();
    }

    /**
     * 专属推荐名片权限检查
     *
     * @param fromFeedId
     * @param toFeedId
     * @return
     */
    public Observable<Boolean> checkRecommendStatus(String fromFeedId, String toFeedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", fromFeedId);
        map.put("recommendFeedId", toFeedId);

        // This is the only method in this class that goes through filterNull. The two ids travel
        // under the keys feedId and recommendFeedId.
        return filterNull((Observable<Boolean>) AndroidRouter.open(scheme, host, path_checkRecommendStatus, map).getValue());
    }

    public void openCardSettingActivity(Activity activity, String feedId, int requestCode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("requestCode", requestCode);

        AndroidRouter.open(scheme, host, "/openCardSettingActivity", map).call();
    }

    /**
     * Unlike the other open methods here, no Activity is passed, so the route gets only the feed
     * id.
     */
    public void openCardPreviewActivity(String feedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);

        AndroidRouter.open(scheme, host, path_openCardPreviewActivity, map).call();
    }

    /**
     * 获取我关联的名片Id
     *
     * @param toonFeedId
     * @return
     */
    public String getMyRelationFeedId(String toonFeedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("toonFeedId", toonFeedId);

        // The cast to String throws ClassCastException here if the route returns any other type.
        return (String) AndroidRouter.open(scheme, host_basic, path_getMyRelationFeedId, map).getValue();
    }

    /**
     * 是否是我创建的名片
     *
     * @param feedId
     * @return
     */
    public boolean isMyCard(String feedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);

        // A null value from a failed route is treated as false.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host_basic, path_is_myCard, map).getValue());
    }

    /**
     * 获取名片角色
     *
     * @param myFeedId
     * @param toonFeedId
     * @return
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toonFeedId);

        // A null result, as after a failed route, gives 0.
        Integer aspect = (Integer) AndroidRouter.open(scheme, host_basic, path_getAspect, map).getValue();
        return aspect != null ? aspect : 0;
    }


    /**
     * @param sort true 排序 ,false 不排序
     * @return
     */
    public List<TNPFeed> getAllMyCards(boolean sort) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isSort", sort);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_basic, path_getAllMyCards, map).getValue();
    }

    /*获取名片详情数据*/
    public Observable<List<TNPGetListCardResult>> getListCard(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedIds", feedIds);
        return (Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, host, "/getListCard_1", map).getValue();
    }

    /*获取某一个cardFeed*/
    public Observable<TNPGetListCardResult> getListCardSingle(String feedId) {
        // Shares /getListCard_1 with the list overload but sends one id under feedId and casts to
        // a single-result Observable.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        return (Observable<TNPGetListCardResult>) AndroidRouter.open(scheme, host, "/getListCard_1", map).getValue();
    }

    /**
     * 更新定位
     *
     * @param feedIds       单个名片
     * @param latilongitude 当前经纬度
     */
    public void updateLocation(String feedIds, String latilongitude){
        // A single id string travels under the plural key feedIds, next to the coordinates under
        // latilongitude.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        map.put("latilongitude", latilongitude);

        // A fire-and-forget call with no Reject, so nothing reports a failed update.
        AndroidRouter.open(scheme, host,"/updateLocation", map).call();
    }
}
