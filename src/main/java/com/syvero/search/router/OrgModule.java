/*
 * Opens card-detail screens by putting an Activity, a feed id and an aspect value into a map and
 * firing a route through AndroidRouter. The route host is "companyProvider", and these calls pass
 * no Reject callback.
 */
package com.syvero.search.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

class OrgModule extends BaseModuleRouter{

    private final String scheme = "toon";
    private final String host = "companyProvider";
    protected void openCompanyCardMoreInfoActivity(Activity activity, String orgFeedId, int aspect) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("orgFeedId", orgFeedId);
        params.put("aspect", aspect);
        AndroidRouter.open(scheme, host, "/openCompanyCardMoreInfoActivity", params).call();
    }

    protected void openStaffMoreInfoActivity(Activity activity, String staffFeedId, int aspect) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("orgFeedId", staffFeedId);
        params.put("aspect", aspect);
        // This route uses the literal scheme "condition" rather than the scheme field, so only the
        // host is shared with openCompanyCardMoreInfoActivity.
        AndroidRouter.open("condition", host, "/openStaffMoreInfoActivity", params).call();
    }
}
