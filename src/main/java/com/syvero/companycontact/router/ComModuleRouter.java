/*
 * Reaches the company module through AndroidRouter, both to open the company-card creation screen
 * and to fetch organisation and staff card data as Observables keyed by feed id. Arguments go in
 * raw HashMaps whose keys must match the provider's parameter names.
 */
package com.syvero.companycontact.router;

import android.app.Activity;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class ComModuleRouter extends BaseModuleRouter {
    public static final String SCHEME = "toon";
    public static final String HOST = "companyProvider";
    private static final String PATH_OPEN_CREATE_COMPANY_CARD = "/openCreateCompanyCard";
    private static final String PATH_GET_LIST_ORG_CARD = "/getListOrgCard";
    private static final String PATH_GET_LIST_STAFF_CARD = "/getListStaffCard";

    public void openCreateCompanyCard(Activity context){
        HashMap map = new HashMap();
        map.put("activity",context);
        // The route is fired with call() and no Reject, so this class logs nothing if it fails.
        AndroidRouter.open(SCHEME, HOST, PATH_OPEN_CREATE_COMPANY_CARD, map).call();
    }

    public Observable<OrgCardEntity> getListOrgCard(String feedId){
        HashMap map = new HashMap();
        map.put("feedId",feedId);
        // The returned Object is only cast, with no null or Exception check like the one in
        // AddressBookModuleRouter.getUserIdByMobile, so whatever getValue yields is passed on as
        // is; getListStaffCard below follows the same pattern.
        return (Observable<OrgCardEntity>) AndroidRouter.open(SCHEME, HOST ,PATH_GET_LIST_ORG_CARD,map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(ComModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_LIST_ORG_CARD, exception);
                    }
                });
    }

    public Observable<StaffCardEntity> getListStaffCard(String feedId){
        HashMap map = new HashMap();
        map.put("feedId",feedId);
        return (Observable<StaffCardEntity>)AndroidRouter.open(SCHEME, HOST,PATH_GET_LIST_STAFF_CARD,map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(ComModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_LIST_STAFF_CARD, exception);
                    }
                });
    }
}
