/*
 * Opens company and staff card detail screens in another module through AndroidRouter on the
 * companyProvider host. Each method puts the Activity and one feed id into a map and fires the
 * route with call. Errors given to Reject are logged with their message only, with no stack trace,
 * and nothing catches exceptions thrown while opening the route.
 */
package com.syvero.interact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

class OrgModule extends BaseModuleRouter {


    private final String scheme = "toon";
    private final String host = "companyProvider";

    //通过公司ID打开公司名片
    protected void openCompanyCardMoreInfoActivity(Activity activity, String orgFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The company id goes under orgFeedId, while the staff method below uses staffFeedId on
        // its own route.
        params.put("orgFeedId", orgFeedId);
        AndroidRouter.open(scheme, host
                , "/openCompanyCardMoreInfoActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openCompanyCardMoreInfoActivity", e.getMessage());
                    }
                });

    }

    //通过员工ID打开员工名片
    protected void openStaffMoreInfoActivity(Activity activity, String staffFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("staffFeedId", staffFeedId);
        AndroidRouter.open(scheme, host
                , "/openStaffMoreInfoActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openStaffMoreInfoActivity", e.getMessage());
                    }
                });
    }


}
