/*
 * Forwards card and scene operations to other modules through AndroidRouter, using host
 * "cardProvider" for most routes and "basicProvider" for isMyCard and getAllMyCards. Each method
 * builds a string-keyed map of its arguments. Navigation and cache-update methods fire the route
 * with call(), while lookups read getValue() and cast it to the expected type. The two card-list
 * lookups wrap their Observable in filterNull, so a null result reaches subscribers as a single
 * null item. The synchronous lookups return the cast value directly with no null substitution.
 * getVCardInfo is the only method that parses its result, turning a JSON string into
 * TNPGetVCardInfo objects.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.workbench.bean.TNPGetVCardInfo;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {

    /**
     * cardProvider serves every route in this class except the two that use host_basic.
     */
    private static final String host = "cardProvider";
    private static final String host_basic = "basicProvider";
    /**
     * Public constant holding the path used by getSceneInfo(int); its spelling is part of the
     * route string, so changing it changes the route that is opened.
     */
    public static final String GET_SENCE_INFO = "/getSenceInfo";

    /**
     * 判断是否是名片身份
     *
     * @param feedId
     * @return
     */
    public boolean isMyCard(String feedId) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        // A null value from a failed route is treated as false.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host_basic, "/isMyCard", paramsInput).getValue());
    }

    /**
     * 获取指定feedId的card列表
     *
     * @param feedId
     * @return
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        final String path = "/getListCard";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        // No Reject callback is passed, so a failed route is not logged; filterNull still turns a
        // null value into an Observable that emits one null and completes.
        Observable<TNPGetListCardResult> result = (Observable<TNPGetListCardResult>) cPromise.getValue(
        );
        return filterNull(result);
    }

    /**
     * 获取指定feedId的card列表
     *
     * @param feedId
     * @return
     */
    public Observable<TNPGetListSceneCardResult> getListCardNew(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        final String path = "/getListCardNew";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        // Same pattern as getListCard, but on "/getListCardNew" and returning the scene-aware
        // result type.
        Observable<TNPGetListSceneCardResult> result = (Observable<TNPGetListSceneCardResult>) cPromise.getValue(
        );
        return filterNull(result);
    }

    /**
     * 创建名片
     *
     * @param activity
     * @param sceneId
     * @param requestCode
     */
    public void openAgainCreateCard(Activity activity, String sceneId, int requestCode) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("sceneId", sceneId);
        paramsInput.put("requestCode", requestCode);
        // The route opened is "/openAgainNewCreateCard" even though the method name omits "New";
        // the path string, not the method name, selects the page.
        final String path = "/openAgainNewCreateCard";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

    /**
     * 获取所有名片
     *
     * @param isSort
     * @return
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("isSort", isSort);
        final String path = "/getAllMyCards";
        // Goes to basicProvider, not cardProvider; the value is returned with a plain cast and no
        // filterNull wrapping.
        CPromise cPromise = AndroidRouter.open(scheme, host_basic, path, paramsInput);
        return (List<TNPFeed>) cPromise.getValue();
    }

    /**
     * 打开名片设置页面
     *
     * @param activity
     * @param feedId
     * @param requestCode
     */
    public void openCardSettingActivity(Activity activity, String feedId, int requestCode) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("feedId", feedId);
        paramsInput.put("requestCode", requestCode);
        final String path = "/openCardSettingActivity";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

    /**
     * 打开名片预览页面
     *
     * @param feedId
     */
    public void openCardPreviewActivity(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // Unlike the other open methods here, no Activity is put in the map, only the feed id.
        AndroidRouter.open(scheme, host, "/openCardPreviewActivity", params).call();
    }

    /**
     * 获取名片缓存
     *
     * @param feedId
     * @return CardInfo
     */
    public CardInfo getMyCardInfoCache(String feedId) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        // Synchronous read of the cached CardInfo, returned as-is after a cast.
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getMyCardInfoCache", paramsInput);
        return (CardInfo) cPromise.getValue();
    }

    /**
     * 打开基本资料页面
     */
    public void openCardBasicInfoActivity(Activity activity, String feedId, int requestCode) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("feedId", feedId);
        paramsInput.put("requestCode", requestCode);
        final String path = "/openCardBasicInfoActivity";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

    /**
     * 打开新的更换头像页面
     */
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("bean", bean);
        paramsInput.put("requestCode", requestCode);
        final String path = "/openSettingImage";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

    /**
     * 添加或者更新名片缓存
     *
     * @param feedId
     */
    public void addOrUpdateCardInfoCache(String feedId, TNPGetListSceneCardResult cardResult, List<TNPGetListRegisterAppOutput> apps, TNPToonAppListOutput recommends) {
        // Delegates with null staff and org entities; those two keys are still present in the map,
        // each holding null.
        addOrUpdateCardInfoCache(feedId, cardResult, apps, recommends, null, null);
    }

    /**
     * 添加或者更新名片缓存
     *
     * @param feedId
     * @param cardResult
     * @param apps
     * @param recommends
     * @param staffCardEntity
     * @param orgCardEntity
     */
    public void addOrUpdateCardInfoCache(String feedId, TNPGetListSceneCardResult cardResult,
                                         List<TNPGetListRegisterAppOutput> apps,
                                         TNPToonAppListOutput recommends,
                                         StaffCardEntity staffCardEntity, OrgCardEntity orgCardEntity) {
        // All six arguments, nulls included, go under fixed keys; call() fires the cache update
        // without reading a result.
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        paramsInput.put("cardResult", cardResult);
        paramsInput.put("apps", apps);
        paramsInput.put("recommends", recommends);
        paramsInput.put("staffCardEntity", staffCardEntity);
        paramsInput.put("orgCardEntity", orgCardEntity);
        final String path = "/addOrUpdateCardInfoCache";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

    /**
     * @param activity
     * @param sceneId
     */
    public void openCardMoreSceneActivity(Activity activity, String sceneId) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("sceneId", sceneId);
        final String path = "/openCardMoreSceneActivity";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }

    /**
     * 获取sceninfo列表
     *
     * @param maxSize
     * @return
     */
    public List<SceneInfo> getSceneInfo(int maxSize) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("maxSize", maxSize);
        // Uses GET_SENCE_INFO as its path; maxSize is sent as an Integer under "maxSize".
        CPromise cPromise = AndroidRouter.open(scheme, host, GET_SENCE_INFO, paramsInput);
        return (List<SceneInfo>) cPromise.getValue();
    }

    public CPromise loadSceneList(){
      // Returns the CPromise without calling call() or getValue() and without a parameter map, so
      // the caller decides how to run it.
      return AndroidRouter.open(scheme, host, "/loadSceneList");
    }
    /**
     * 获取sceneInfo
     *
     * @param sceneId
     * @return
     */
    public SceneInfo getSceneInfo(String sceneId){
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("sceneId", sceneId);
        // This overload is keyed by scene id and opens "/getSceneInfoById" rather than the list
        // path.
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getSceneInfoById", paramsInput);
        return (SceneInfo) cPromise.getValue();
    }

    /**
     * 获取名片扩展信息
     *
     * @param vCardValues
     * @param sceneId
     * @param type
     * @return List<TNPGetVCardInfo>
     */
    public List<TNPGetVCardInfo> getVCardInfo(List<TNPVCardValue> vCardValues, String sceneId, String type) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("vCardValues", vCardValues);
        paramsInput.put("sceneId", sceneId);
        paramsInput.put("type", type);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getVCardInfo", paramsInput);
        // The provider's value is read as a JSON string; a value of any other type would make this
        // cast throw ClassCastException. JsonConversionUtil then maps the string to
        // TNPGetVCardInfo items.
        String s = (String) cPromise.getValue();
        return JsonConversionUtil.fromJsonList(s, TNPGetVCardInfo.class);
    }
}
