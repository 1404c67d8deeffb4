/*
 * Routes company-related requests to the toon companyProvider host and extends BasicModuleRouter
 * for its inherited filterNull. The two opener methods fire their routes with call(). The two list
 * getters read a value, pass any route exception to a Reject that takes no action, and hand the
 * raw result to filterNull before returning it as a typed Observable.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class CompanyModuleRouter extends BasicModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "companyProvider";

    /**
     * 提供 快捷登录管理界面 路由path
     */
    public static final String path_openQuickLoginManagerActivity = "/openQuickLoginManagerActivity";

    /**
     * 创建秀名片
     */
    public static final String path_openCreateCompanyCard = "/openCreateCompanyCard";

    public CompanyModuleRouter(){

    }

    /**
     * 跳转到快捷登录管理界面
     */
    public void openQuickLoginManagerActivity() {
        AndroidRouter.open(scheme, host, path_openQuickLoginManagerActivity).call();
    }

    /**
     * 打开创建秀名片界面
     */
    public void openCreateCompanyCard(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity); //源页面
        AndroidRouter.open(scheme, host, path_openCreateCompanyCard, params).call();
    }


    /**
     * 获取我的全部私有蓝名片列表
     *
     * @param feedId
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The Reject here does nothing with the exception, so after a failed route only what
        // getValue returns reaches filterNull.
        Object object = AndroidRouter.open(scheme, host, "/getListStaffCard", params).getValue(new Reject() {
            @Override
            public void call(Exception problem) {

            }
        });
        // The cast is to the raw Observable type, so no element type is checked before
        // filterNull's result is returned as Observable<StaffCardEntity>.
        return filterNull((Observable) object);
    }

    /**
     * 获取我的私有组织管理员名片列表
     * @param feedId
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Object object = AndroidRouter.open(scheme, host, "/getListOrgCard", params).getValue(new Reject() {
            @Override
            public void call(Exception problem) {

            }
        });
        return filterNull((Observable) object);
    }
}
