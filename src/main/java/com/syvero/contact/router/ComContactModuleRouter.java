package com.syvero.contact.router;

import android.content.Context;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ComContactModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "companyContactProvider";

    private final String PATH_ISSHOWCOOPERATIVELIST = "/isShowCooperativeList";
    private final String PATH_ISSHOWCUSTOMERLIST = "/isShowCustomerList";
    private final String PATH_OPENCOLLEAGUELIST = "/openColleagueList";
    private final String PATH_OPENCUSTOMERLIST = "/openCustomerList";
    private final String PATH_OPENCOOPERATIVELIST = "/openCooperativeList";
    private final String path_getColleaguesByMyFeedId = "/getColleaguesByMyFeedId";

    public ComContactModuleRouter() {
    }

    public boolean isShowCooperativeList(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        // The cast unboxes the value, so the route must yield a non-null Boolean for this method
        // to return.
        return (boolean) AndroidRouter.open(scheme, host, PATH_ISSHOWCOOPERATIVELIST, params).getValue();
    }

    public boolean isShowCustomerList(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        return (boolean) AndroidRouter.open(scheme, host, PATH_ISSHOWCUSTOMERLIST, params).getValue();
    }

    /**
     * The three open methods differ only in path; each sends the Context and feedId under the same
     * two keys.
     */
    public void openColleagueList(Context context, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        AndroidRouter.open(scheme, host, PATH_OPENCOLLEAGUELIST, params).call();
    }

    public void openCustomerList(Context context, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        AndroidRouter.open(scheme, host, PATH_OPENCUSTOMERLIST, params).call();
    }

    public void openCooperativeList(Context context, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        AndroidRouter.open(scheme, host, PATH_OPENCOOPERATIVELIST, params).call();
    }

    public Observable<List<TNPFeed>> getColleaguesByMyFeedId(String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        // The raw List cast leaves element types unchecked at this point.
        List<TNPFeed> feeds = (List) AndroidRouter.open(scheme, host, path_getColleaguesByMyFeedId, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ComContactModuleRouter.class.getSimpleName(), scheme, host, path_getColleaguesByMyFeedId, e);
            }
        });
        // The router lookup has already run on the calling thread by this line, so observeOn only
        // moves delivery to the io scheduler. A null result becomes an empty ArrayList, so
        // subscribers never receive null.
        return feeds != null ? Observable.just(feeds).observeOn(Schedulers.io()) : Observable.<List<TNPFeed>>just(new ArrayList<TNPFeed>()).observeOn(Schedulers.io());
    }
}
