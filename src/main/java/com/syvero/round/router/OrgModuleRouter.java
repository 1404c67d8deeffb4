/*
 * Fetches organisation card data and staff card data from the companyProvider host as Observables.
 * There is no getInstance(), so instances come from the default constructor, and the route names
 * live in instance fields.
 */
package com.syvero.round.router;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

import rx.Observable;

public class OrgModuleRouter extends BaseModuleRouter {

    private String scheme = "toon";
    private String host = "companyProvider";

    private String path_getListOrgCard = "/getListOrgCard";
    private String path_getListStaffCard = "/getListStaffCard";

    /**
     * 获取组织名片信息
     * @param feedId 组织Feed Id
     * @return
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);

        // Passed through filterNull, so a null from getValue becomes one null emission.
        return filterNull((Observable<OrgCardEntity>) AndroidRouter.open(scheme, host, path_getListOrgCard, map).getValue());
    }

    /**
     * 获取职员名片信息
     * @param feedId
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId){
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        // Not wrapped in filterNull, so a null from getValue reaches the caller as a null
        // Observable.
        return (Observable<StaffCardEntity>) AndroidRouter.open(scheme, host, path_getListStaffCard, map).getValue();
    }

}
