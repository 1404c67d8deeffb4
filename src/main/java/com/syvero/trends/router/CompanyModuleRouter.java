/*
 * Asks the companyProvider host for a feed's staff card or organization card. Both methods send
 * the feedId under the same key and wrap the returned Observable with filterNull, so subscribers
 * get either the provider's stream or a single null item.
 */
package com.syvero.trends.router;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class CompanyModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "companyProvider";


    /**
     * 获取我的工作名片
     *
     * @param feedId
     * @return
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return filterNull((Observable<StaffCardEntity>) AndroidRouter.open(scheme, host, "/getListStaffCard", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getListStaffCard");
                    }
                }));
    }

    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // Follows the same pattern as getListStaffCard, with only the route path and the emitted
        // entity type changed. A failed route is logged, and if getValue yields null, the
        // Observable from filterNull emits null.
        return filterNull((Observable<OrgCardEntity>) AndroidRouter.open(scheme, host, "/getListOrgCard", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getListOrgCard");
                    }
                }));
    }

}
