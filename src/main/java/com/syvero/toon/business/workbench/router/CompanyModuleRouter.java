/*
 * Forwards company-related lookups and page launches to host "companyProvider". The three lookups
 * cast the promise value to an Observable, and their Reject callback logs the full route through
 * printLog. Each lookup then passes through filterNull, so a null result becomes one null item.
 * The remaining methods put the Activity and an optional id into a map and fire the route with
 * call(), reading no result.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CompanyModuleRouter extends BaseModuleRouter {

    private static final String host = "companyProvider";

    /**
     * 获取指定feedId的orgCard列表
     *
     * @param feedId
     * @return
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("feedId", feedId);
        final String path = "/getListOrgCard";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        Observable<OrgCardEntity> value = (Observable<OrgCardEntity>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
        // With a null value the subscriber sees onNext(null) and then onCompleted, so downstream
        // code must accept a null OrgCardEntity.
        return filterNull(value);
    }

    /**
     * 获取指定feedId的staffCard列表
     *
     * @param feedId
     * @return
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        final String path = "/getListStaffCard";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        // Same pattern as getListOrgCard; only the path and the result type differ.
        Observable<StaffCardEntity> value = (Observable<StaffCardEntity>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
        return filterNull(value);
    }

    /**
     * 获取公司机构列表
     *
     * @param comId
     */
    public Observable<List<OrgCardEntity>> getListOrgByComId(String comId) {
        Map<String, Object> params = new HashMap<>();
        // Keyed by company id rather than feed id, and the Observable carries a whole list of org
        // cards instead of a single entity.
        params.put("comId", comId);
        final String path = "/getListOrgByComId";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        Observable<List<OrgCardEntity>> value = (Observable<List<OrgCardEntity>>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
        return filterNull(value);
    }

    /**
     * 打开快捷登录管理页面
     *
     * @param activity
     */
    public void openQuickLoginManagerActivity(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // Only the Activity is sent; no id goes into the map.
        params.put("activity", activity);
        final String path = "/openQuickLoginManagerActivity";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        cPromise.call();
    }

    /**
     * 打开机构名片的更多信息
     *
     * @param activity
     * @param orgFeedId
     */
    public void openCompanyCardMoreInfoActivity(Activity activity, String orgFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The org card's feed id goes under "orgFeedId", a key distinct from the "feedId" used by
        // openCompanyCardSetting.
        params.put("orgFeedId", orgFeedId);
        final String path = "/openCompanyCardMoreInfoActivity";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        cPromise.call();
    }

    /**
     * 打开员工名片的更多信息
     *
     * @param activity
     * @param staffFeedId
     */
    public void openStaffMoreInfoActivity(Activity activity, String staffFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The staff card's feed id likewise uses its own key, "staffFeedId".
        params.put("staffFeedId", staffFeedId);
        final String path = "/openStaffMoreInfoActivity";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        cPromise.call();
    }

    /**
     * 打开公司名片设置页面
     */
    public void openCompanyCardSetting(Activity activity, String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        final String path = "/openCompanyCardSetting";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        cPromise.call();
    }

}
