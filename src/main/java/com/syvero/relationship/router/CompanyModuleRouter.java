package com.syvero.relationship.router;

import com.syvero.relationship.bean.CompanyDataEntity;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 企业模块router (toon://companyProvider)
 */
public class CompanyModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "companyProvider";

    /**
     * 获取组织名片
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // The unchecked cast relies on the provider answering this path with an Observable of
        // OrgCardEntity.
        return (Observable<OrgCardEntity>) open("/getListOrgCard", map);
    }

    /**
     * 获取员工名片
     */
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (Observable<StaffCardEntity>) open("/getListStaffCard", map);
    }

    /**
     * 获取组织的附加字段
     */
    public Observable<CompanyDataEntity<AttachFieldEntity>> getListOrgAttachField(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (Observable<CompanyDataEntity<AttachFieldEntity>>) open("/getListOrgAttachField", map);
    }

    /**
     * 根据企业id获取组织名片
     */
    public Observable<OrgCardEntity> getOrgCardFromComId(String comId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comId", comId);
        return (Observable<OrgCardEntity>) open("/getOrgCardFromComId", map);
    }

    /**
     * 查询组织是否可以沟通
     */
    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(String feedId) {
        // The path takes a list of feed ids, so the single id is wrapped in a one-element list,
        // and the reply is still a list of outputs.
        List<String> feedIds = new ArrayList<>();
        feedIds.add(feedId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        return (Observable<List<TNPOrgGetCommunicateOutput>>) open("/getOrgCommunicateStatus", map);
    }

    /**
     * All paths share this helper, so the logged path is always the one that was opened. It
     * returns the router's raw value without filterNull.
     */
    private Object open(final String path, HashMap<String, Object> map) {
        return AndroidRouter.open(scheme, host, path, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CompanyModuleRouter.class.getSimpleName(), scheme, host, path, e);
            }
        });
    }
}
