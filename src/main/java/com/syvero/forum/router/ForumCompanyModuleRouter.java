/*
 * Fetches organisation and staff card data from the companyProvider host under the scheme "toon".
 * Each method puts its feed ids in a map, reads the route's value with getValue and casts it to an
 * Observable. It passes that Observable through the base class's filterNull before returning it.
 * Failures go to printLog through a Reject.
 */
package com.syvero.forum.router;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ForumCompanyModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "companyProvider";

    private String path_getListOrgCard = "/getListOrgCard";
    private String path_getListStaffCard = "/getListStaffCard";
    private String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";

    /**
     * 通过feedid 获取组织名片列表
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedIds) {

        HashMap<String,Object> hashMap=new HashMap<>();
        // The parameter is named feedIds, but it goes out as one string under the singular key
        // "feedId".
        hashMap.put("feedId",feedIds);

        Object value = AndroidRouter.open(scheme, host, path_getListOrgCard,hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getListOrgCard);
            }
        });

        // Only the Observable type is checked by the cast. The element type is not checked until
        // items are emitted.
        return filterNull((Observable<OrgCardEntity>) value);
    }

    public Observable<StaffCardEntity> getListStaffCard(String feedIds) {

        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("feedId",feedIds);

        Object value = AndroidRouter.open(scheme, host, path_getListStaffCard,hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getListStaffCard);
            }
        });

        return filterNull((Observable<StaffCardEntity>) value);
    }

    /**
     * 获取组织是否有通讯录状态
     */
    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(List<String> feedIds) {
        // This route takes a List under the plural key "feedIds", unlike the single-string lookups
        // above.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("feedIds", feedIds);
        Object value = AndroidRouter.open(scheme, host, path_getOrgCommunicateStatus, hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getOrgCommunicateStatus);
            }
        });

        return filterNull((Observable<List<TNPOrgGetCommunicateOutput>>) value);
    }

}
