package com.syvero.contact.router;

import android.app.Activity;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class ComModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "companyProvider";

    private final String path_openCreateCompanyCard = "/openCreateCompanyCard";
    private final String path_getListOrgCard = "/getListOrgCard";
    private final String path_getListStaffCard = "/getListStaffCard";

    public ComModuleRouter() {
    }

    public void openCreateCompanyCard(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open(scheme, host, path_openCreateCompanyCard, params).call();
    }

    /**
     * Returns whatever getValue yields, cast to Observable; a null result is passed back
     * unchanged, so callers should check for null before subscribing.
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return (Observable<OrgCardEntity>) AndroidRouter.open(scheme, host, path_getListOrgCard, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ComModuleRouter.class.getSimpleName(), scheme, host, path_getListOrgCard, e);
            }
        });
    }

    /**
     * Mirrors getListOrgCard with the same feedId key but the staff path.
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return (Observable<StaffCardEntity>) AndroidRouter.open(scheme, host, path_getListStaffCard, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ComModuleRouter.class.getSimpleName(), scheme, host, path_getListStaffCard, e);
            }
        });
    }
}
