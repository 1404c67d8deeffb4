package com.syvero.toon.router;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 您单位相关业务模块的路由
 */
public class CompanyModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "companyProvider";
    private static final String path_getListOrgCardByCardNoList = "/getListOrgCardByCardNoList";
    private static final String path_getListStaffCardByCardNoList = "/getListStaffCardByCardNoList";

    /**
     * cardNoStr is passed through exactly as given; its format is left to the provider.
     */
    public Observable<List<OrgCardEntity>> getListOrgCardByCardNoList(final String cardNoStr){
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardNoStr", cardNoStr);
        return (Observable<List<OrgCardEntity>>) AndroidRouter.open(scheme,host,path_getListOrgCardByCardNoList, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(CardModuleRouterMwap.class.getSimpleName(), scheme, host
                        ,path_getListOrgCardByCardNoList);
            }
        });
    }
    /**
     * Same pattern as getListOrgCardByCardNoList, casting to a list of StaffCardEntity instead.
     */
    public Observable<List<StaffCardEntity>> getListStaffCardByCardNoList(final String cardNoStr){
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardNoStr", cardNoStr);
        return (Observable<List<StaffCardEntity>>) AndroidRouter.open(scheme,host,path_getListStaffCardByCardNoList, params).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(CardModuleRouterMwap.class.getSimpleName(), scheme, host
                                ,path_getListStaffCardByCardNoList);
                    }
                });
    }

}
