package com.syvero.toon.router;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Asks the companyContactProvider route whether two cards are colleagues and returns the routed
 * Boolean as it is.
 */
public class CompanyContactRouter extends FrameBaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "companyContactProvider";

    private final String path_isColleague = "/isColleague";

    /**
     * 判断两名片是否是同事关系
     * @param myFeedId 当前登录用户
     */
    public Boolean isColleague(String myFeedId, String feedId){
        HashMap<String, Object> paramsMap = new HashMap();
        paramsMap.put("myFeedId", myFeedId);
        paramsMap.put("feedId", feedId);
        // No default is applied, so a null routed value reaches the caller, and unboxing it there
        // would throw.
        return (Boolean) AndroidRouter.open(scheme, host, path_isColleague, paramsMap).getValue();
    }
}
