package com.syvero.link.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyRouter extends BaseModuleRouter {

    /**
     * 编辑权限员工
     *
     * @param activity
     * @param title              标题
     * @param orgFeedId          组织feedId
     * @param adminEntity        权限标识
     * @param alSelStaffIds      已选人员
     */
    public void openEditAuthStaff(Activity activity, String title, String orgFeedId, OrgAdminEntity adminEntity,
                                  ArrayList<String> alSelStaffIds, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("title", title);
        // orgFeedId travels under "comId", so the map keys, not the parameter names, must line up
        // with the provider.
        params.put("comId", orgFeedId);
        params.put("orgAdminEntity", adminEntity);
        params.put("alSelStaffIds", alSelStaffIds);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, "companyProvider", "/openEditAuthStaff", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "companyProvider", "/openEditAuthStaff");
                    }
                });
    }

    /**
     * 获取组织成员Feed信息
     *
     * @param comFeedId
     * @param staffFeedId
     */
    public ContactFeed getContactFeed(String comFeedId, String staffFeedId) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The organization id is sent as "myFeedId" and the staff id as "friendFeedId", the same
        // keys ContactRouter.getContactFeed uses on its own host.
        params.put("myFeedId", comFeedId);
        params.put("friendFeedId", staffFeedId);
        Object object = AndroidRouter.open(scheme, "companyProvider", "/getContactFeed", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "companyProvider", "/getContactFeed");
                    }
                });
        // A null or differently typed result gives null, so callers must check before use.
        if (object != null && object instanceof ContactFeed) {
            return (ContactFeed) object;
        }
        return null;
    }
}
