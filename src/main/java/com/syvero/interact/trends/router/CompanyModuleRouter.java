/*
 * Company-module router calls: two open the company or staff more-info screens for a feed id and
 * aspect, and one fetches staff cards as an Observable.
 */
package com.syvero.interact.trends.router;

import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class CompanyModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "companyProvider";

    public void openCompanyFrame(String orgFeedId ,int aspect) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("orgFeedId",orgFeedId);
        params.put("aspect",aspect);
        // Both open calls pass the aspect as an int, return nothing and give no Reject handler.
        AndroidRouter.open(scheme, host,"/openCompanyCardMoreInfoActivity",params)
                .call();
    }

    public void openStaffFrame(String staffFeedId ,int aspect) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("staffFeedId",staffFeedId);
        params.put("aspect",aspect);
        AndroidRouter.open(scheme, host,"/openStaffMoreInfoActivity",params)
                .call();
    }

    /**
     * 获取通信录列表
     * @param feedId
     * @return
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId){
        HashMap<String,Object> params = new HashMap<>();
        params.put("feedId",feedId);
        // A failed route is logged under this host and path, and filterNull then supplies an
        // Observable emitting one null, so subscribers must allow for a null StaffCardEntity.
        Observable ob =  (Observable<StaffCardEntity>) AndroidRouter.open(scheme, host, "/getListStaffCard", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme,host,"/getListStaffCard");
                    }
                });
        return filterNull(ob);
    }
}
