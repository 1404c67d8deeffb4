package com.syvero.contact.router;

import android.content.Context;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

public class CompanyContactRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "companyContactProvider";

    private final String path_isShowCooperativeList = "/isShowCooperativeList";
    private final String path_isColleague = "/isColleague";
    private final String path_getColleaguesByMyFeedId = "/getColleaguesByMyFeedId";
    private final String path_isShowCustomerList = "/isShowCustomerList";
    private final String path_openColleagueList = "/openColleagueList";
    private final String path_openCustomerList = "/openCustomerList";
    private final String path_openCooperativeList = "/openCooperativeList";
    private final String path_updateAllColleagueFeed = "/updateAllColleagueFeed";

    public CompanyContactRouter() {
    }

    public boolean isShowCooperativeList(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        return (boolean) AndroidRouter.open(scheme, host, path_isShowCooperativeList, params).getValue();
    }

    public boolean isShowCustomerList(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        return (boolean) AndroidRouter.open(scheme, host, path_isShowCustomerList, params).getValue();
    }

    /**
     * The open methods share the Context and feedId keys and differ only in path.
     */
    public void openColleagueList(Context context, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        AndroidRouter.open(scheme, host, path_openColleagueList, params).call();
    }

    public void openCustomerList(Context context, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        AndroidRouter.open(scheme, host, path_openCustomerList, params).call();
    }

    public void openCooperativeList(Context context, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        AndroidRouter.open(scheme, host, path_openCooperativeList, params).call();
    }

    /**
     * The only route in this class opened without a params map.
     */
    public CPromise updateAllColleagueFeed() {
        return AndroidRouter.open(scheme, host, path_updateAllColleagueFeed);
    }

    /**
     * The boxed return type lets three outcomes reach the caller: true, false or null.
     */
    public Boolean isColleague(String myFeedId, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("feedId", feedId);
        return (Boolean) AndroidRouter.open(scheme, host, path_isColleague, params).getValue();
    }

    /**
     * Unlike the ComContactModuleRouter version, this returns the list directly, with no
     * Observable and no empty-list fallback.
     */
    public List<TNPFeed> getColleaguesByMyFeedId(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, path_getColleaguesByMyFeedId, params).getValue();
    }
}
