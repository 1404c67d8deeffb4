/*
 * Gives other modules typed calls into the card feature without referring to its classes: each
 * method packs its arguments into a string-keyed map and opens a route built from the toon scheme,
 * one of two provider hosts and a path. Methods that only start a screen or update a cache fire
 * the route with call(). Queries read getValue() and cast the result to the expected type,
 * sometimes an Observable that is passed through filterNull or mapped. The class keeps no state
 * beyond its route strings, so the calls can be made in any order.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Ownership, relation feed id, aspect and the full card list go to basicProvider, and every other
 * call goes to cardProvider, so moving a method between the two hosts changes which provider
 * answers it.
 */
public class CardModuleRouterFrame extends FrameBaseModuleRouter {
    public  final static String scheme = "toon";
    public  final static String host = "cardProvider";
    public  final static String host_basic = "basicProvider";

    private final String path_is_myCard = "/isMyCard";
    private final String path_getListCardNew = "/getListCardNew";
    private final String path_openRelationOfCard = "/openRelationOfCard";
    private final String path_getMyRelationFeedId = "/getMyRelationFeedId";
    private final String path_openAgainCreateCard = "/openAgainCreateCard";
    private final String path_getAspect = "/getAspect";
    private final String path_getAllMyCards = "/getAllMyCards";
    private String path_checkRecommendStatus = "/checkRecommendStatus";
    private final String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";

    /**
     * Boolean.TRUE.equals also yields false when the routed value is of some other type, so no
     * cast can throw here.
     */
    public boolean isMyCard(String feedId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", feedId);
        // A null value from a failed route is treated as false.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host_basic, path_is_myCard, paramsMap).getValue());
    }

    public Observable<TNPGetListSceneCardResult> getListCard(String feedId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", feedId);
        // The cast checks only that the value is an Observable; its element type is not verified,
        // so a mismatch shows up later where the elements are used.
        return filterNull((Observable<TNPGetListSceneCardResult>) AndroidRouter.open(scheme,host,path_getListCardNew, paramsMap).getValue());
    }

    /**
     * 名片关联名片界面
     * @param bean 要关联的名片信息
     */
    public void openRelationOfCard(RelationOfCardBean bean){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bean", bean);
        // The bean is passed under the key bean, and call() returns nothing, so the caller cannot
        // tell from here whether the screen opened.
        AndroidRouter.open(scheme,host,path_openRelationOfCard,paramsMap).call();
    }

    /**
     * 获取当前登陆用户添加的某名片的关联名片的feedid
     * @param toonFeedId 要查找我的关联名片的名片feedid
     */
    public String getMyRelationFeedId(String toonFeedId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("toonFeedId", toonFeedId);
        // Unlike getAspect, no default is applied: a null value reaches the caller as null, and a
        // value that is not a String throws ClassCastException.
        return (String) AndroidRouter.open(scheme, host_basic, path_getMyRelationFeedId, paramsMap).getValue();
    }

    public void openAgainCreateCard(Activity activity){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        AndroidRouter.open(scheme,host,path_openAgainCreateCard,map).call();
    }

    /**
     * 获得名片状态
     * @param myFeedId 当前用户feedId
     * @param toonFeedId 查询名片的feedId
     */
    public int getAspect(String myFeedId,String toonFeedId){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("myFeedId", myFeedId);
        paramsMap.put("toonFeedId", toonFeedId);
        // A null result, as after a failed route, gives 0.
        Integer aspect = (Integer) AndroidRouter.open(scheme, host_basic, path_getAspect, paramsMap).getValue();
        return aspect != null ? aspect : 0;
    }

    /**
     * 获取自己的全部名片
     * @param isSort 是否排序
     */
    public List<TNPFeed> getAllMyCards(boolean isSort){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("isSort", isSort);
        // isSort is boxed into the map as a Boolean, and the list is returned as the provider
        // produced it, with an unchecked element type.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_basic, path_getAllMyCards, paramsMap).getValue();
    }

    /**
     * 推名片状态校验
     * @param startFeedId 起始名片的feedId
     * @param endFeedId 终结名片的feedId
     */
    public Observable<Boolean> checkRecommendStatus(String startFeedId, String endFeedId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The start card goes under feedId and the end card under recommendFeedId, so swapping the
        // arguments asks about the reverse recommendation.
        paramsMap.put("feedId", startFeedId);
        paramsMap.put("recommendFeedId", endFeedId);
        return (Observable<Boolean>) AndroidRouter.open(scheme, host, path_checkRecommendStatus, paramsMap).getValue();
    }

    /**
     * 名片更换展示图片界面
     */
    public void openCardSettingActivity(Activity activity, String myFeedId, int requestCode ){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", myFeedId);
        map.put("requestCode", requestCode);
        // The path is written inline rather than held in a field, as in the other screen and cache
        // routes below, so a renamed provider path must be edited at each literal.
        AndroidRouter.open(scheme,host, "/openCardSettingActivity",map).call();
    }

    public void openCardPreviewActivity(String cardFeedId){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", cardFeedId);
        AndroidRouter.open(scheme, host, "/openCardPreviewActivity", paramsMap).call();
    }

    /** 获取我的名片缓存
     */
    public CardInfo getMyCardInfoCache(String feedId){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", feedId);
        // Although this reads a cache, it goes to cardProvider and not basicProvider.
        return (CardInfo) AndroidRouter.open(scheme, host, "/getMyCardInfoCache", paramsMap).getValue();
    }
    /**
     * 跳转名片基本信息
     * @param myFeedId    当前用户feedId
     * @param requestCode 向名片 基本信息请求码 携带数据
     */
    public void openCardBasicInfoActivity(Activity activity, String myFeedId, int requestCode) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activity", activity);
        paramsMap.put("feedId", myFeedId);
        paramsMap.put("requestCode", requestCode);

        AndroidRouter.open(scheme,host, "/openCardBasicInfoActivity",paramsMap).call();
    }

    public Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId, String userId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", feedId);
        paramsMap.put("userId", userId);

        // The provider yields JSON text rather than the output bean; each emitted string is parsed
        // into TNPGetPercentInfoOutput, while an empty or null string becomes a null element
        // instead of reaching the parser, so "" emits null and a JSON object string emits a parsed
        // bean.
        return filterNull((Observable<String>) AndroidRouter.open(scheme,host, "/getPercentInfo",paramsMap).getValue()).map(new Func1<String, TNPGetPercentInfoOutput>() {
            @Override
            public TNPGetPercentInfoOutput call(String data) {
                return !TextUtils.isEmpty(data) ? JsonConversionUtil.fromJson(data, TNPGetPercentInfoOutput.class) : null;
            }
        });
    }

    /**
     * 跳转设置图片界面
     * @param requestCode 请求码
     */
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activity", activity);
        paramsMap.put("bean", bean);
        paramsMap.put("requestCode", requestCode);

        AndroidRouter.open(scheme,host, "/openSettingImage",paramsMap).call();
    }


    /**
     * 更新名片缓存
     */
    public void addOrUpdateCardInfoCache(String feedId, TNPGetListCardResult cardResult,
                                         List<TNPGetListRegisterAppOutput> apps, TNPToonAppListOutput recommend) {

        // Delegates with null staff and organisation entities, so those map entries are present
        // but hold null.
        addOrUpdateCardInfoCache(feedId, cardResult, apps, recommend, null, null);
    }

    /**
     * 更新名片缓存
     */
    public void addOrUpdateCardInfoCache(String feedId, TNPGetListCardResult cardResult,
                                         List<TNPGetListRegisterAppOutput> apps, TNPToonAppListOutput recommend,
                                         StaffCardEntity staffCardEntity , OrgCardEntity orgCardEntity) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", feedId);
        paramsMap.put("cardResult", cardResult);
        paramsMap.put("apps", apps);
        // The key is plural although a single TNPToonAppListOutput is passed.
        paramsMap.put("recommends", recommend);
        paramsMap.put("staffCardEntity", staffCardEntity);
        paramsMap.put("orgCardEntity", orgCardEntity);
        AndroidRouter.open(scheme, host, "/addOrUpdateCardInfoCache", paramsMap).call();
    }

    /**
     * 根据名片vCardValue 属性集合和场景ID获取属性对应的属性值（如：个人属性name 值 李四）
     */
    public String getVCardInfo(List<TNPVCardValue> vCardValues, String sceneId, String contactAttriItemId){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("vCardValues", vCardValues);
        paramsMap.put("sceneId", sceneId);
        // The attribute item id travels under the key type, not under its own parameter name.
        paramsMap.put("type", contactAttriItemId);
        return (String) AndroidRouter.open(scheme, host, "/getVCardInfo", paramsMap).getValue();
    }

    /**
     * 有sceneId 去获取对应的sceneInfo
     */
    public SceneInfo getSceneInfo(String sceneId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sceneId", sceneId);
        // The route path is getSceneInfoById, which differs from the method name.
        return (SceneInfo) AndroidRouter.open(scheme, host, "/getSceneInfoById", paramsMap).getValue();
    }

    /**
     * 返回组织与联系人是否存在对话
     * @param goalFeedId              A feedId，即其他用户（和self的名片对比的人）
     */
    public String getOrgCommunicateStatus(String goalFeedId){
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("feedId", goalFeedId);
        // This literal equals path_getOrgCommunicateStatus, so a change to the provider path has
        // to be made in both places.
        return (String) AndroidRouter.open(scheme, host, "/getOrgCommunicateStatus", paramsMap).getValue();
    }
}
