package com.syvero.toon.router;

import android.app.Activity;

import com.syvero.toon.business.frame.bean.OrgTagIconEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 您单位相关业务模块的路由
 */
public class CompanyModuleRouterFrame extends FrameBaseModuleRouter{
    /**
     * Public so other code can build the same route; every method here uses this scheme and host
     * pair.
     */
    public static final String scheme_com = "toon";
    public static final String host_com = "companyProvider";
    /**
     * Only the four query routes have path constants, because they reuse them in the log message;
     * the open methods write their paths inline.
     */
    private static final String path_getListOrgCard = "/getListOrgCard";
    private static final String path_getListStaffCard = "/getListStaffCard";
    private static final String path_getListOrgByComId = "/getListOrgByComId";
    private static final String path_getIconUrlByOrgTag = "/getIconUrlByOrgTag";

    public Observable<OrgCardEntity> getListOrgCard(final String feedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // Only the Observable part of this cast is checked at run time; a wrong element type shows
        // up only when a subscriber uses the item.
        return filterNull((Observable<OrgCardEntity>) AndroidRouter.open(scheme_com,host_com,path_getListOrgCard, params).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(CompanyModuleRouterFrame.class.getSimpleName(), scheme_com,
                                host_com,path_getListOrgCard);
                    }
                }));
    }
    public Observable<StaffCardEntity> getListStaffCard(final String feedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return filterNull((Observable<StaffCardEntity>) AndroidRouter.open(scheme_com,host_com,path_getListStaffCard, params).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(CompanyModuleRouterFrame.class.getSimpleName(), scheme_com,
                                host_com,path_getListStaffCard);
                    }
                }));
    }

    /**
     * Sends the company id under key comId. After filterNull, a subscriber may receive either a
     * list or a single null item.
     */
    public Observable<List<OrgCardEntity>> getListOrgByComId(final String comId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("comId", comId);
        return filterNull((Observable<List<OrgCardEntity>>) AndroidRouter.open(scheme_com,host_com,
                path_getListOrgByComId, params).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(CompanyModuleRouterFrame.class.getSimpleName(), scheme_com,
                                host_com,path_getListOrgByComId);
                    }
                }));
    }

    /**
     * Same pattern as getListOrgCard, with the tag sent under key orgTag.
     */
    public Observable<OrgTagIconEntity> getIconUrlByOrgTag(final String orgTag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orgTag", orgTag);
        return filterNull((Observable<OrgTagIconEntity>) AndroidRouter.open(scheme_com, host_com,
                path_getIconUrlByOrgTag, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(CompanyModuleRouterFrame.class.getSimpleName(), scheme_com,
                        host_com, path_getIconUrlByOrgTag);
            }
        }));
    }

    //快速登录方法
    public void openQuickLoginManagerActivity(final Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // No Reject is passed, so nothing in this class logs a failed route.
        AndroidRouter.open(scheme_com, host_com, "/openQuickLoginManagerActivity", map).call();
    }

    /**
     * 七拼单位名片预览
     */
    public void openCompanyCardMoreInfoActivity(final Activity activity, String orgFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // The id key differs per page: orgFeedId here, staffFeedId and plain feedId below. Each
        // must match the key the provider reads.
        map.put("orgFeedId", orgFeedId);
        AndroidRouter.open(scheme_com, host_com, "/openCompanyCardMoreInfoActivity", map).call();
    }

    /**
     * 更多的职员信息页面
     * @param activity
     */
    public void openStaffMoreInfoActivity(final Activity activity, String staffFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("staffFeedId", staffFeedId);
        AndroidRouter.open(scheme_com, host_com, "/openStaffMoreInfoActivity", map).call();
    }

    /**
     *人脉关系卡片设置
     */
    public void openCompanyCardSetting(final Activity activity, String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        AndroidRouter.open(scheme_com, host_com, "/openCompanyCardSetting", map).call();
    }

}
