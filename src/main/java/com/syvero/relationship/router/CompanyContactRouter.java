package com.syvero.relationship.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 企业通讯录模块router (toon://companyContactProvider)
 */
public class CompanyContactRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "companyContactProvider";

    private final String path_isColleague = "/isColleague";

    public boolean isColleague(String myFeedId, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("feedId", feedId);
        Boolean result = (Boolean) AndroidRouter.open(scheme, host, path_isColleague, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CompanyContactRouter.class.getSimpleName(), scheme, host, path_isColleague, e);
            }
        });
        // The boxed answer can be null after a failure, so null and false both give false without
        // unboxing null.
        return result != null && result;
    }
}
