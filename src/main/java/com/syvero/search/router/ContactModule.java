/*
 * Queries the contact module through the router and hands back its RxJava observables. Both
 * methods return the value as produced, without BaseModuleRouter.filterNull, so a caller must deal
 * with a missing observable itself.
 */
package com.syvero.search.router;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 组件下的ContactProvider模块路由跳转类
 */
class ContactModule extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "contact";


    protected Observable<List<ContactFeed>> searchContactByKeyWord(String keyWord) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyWord);
        // The search text is sent under the lowercase "keyword" key; a route failure is printed
        // and logged.
        Observable<List<ContactFeed>> observable = (Observable<List<ContactFeed>>) AndroidRouter.open(scheme, host, "/searchContactByKeyWord", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/searchContactByKeyWord", e.getMessage());
            }
        });
        return observable;
    }

    /**
     * friendId travels under the "friendFeedId" key, and the route path "/getContactFeedInfoById"
     * differs from the method name.
     */
    protected Observable<List<ContactFeed>> getContactFeed(String myFeedId, String friendId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendId);
        Observable<List<ContactFeed>> observable = (Observable<List<ContactFeed>>) AndroidRouter.open(scheme, host, "/getContactFeedInfoById", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/getContactFeedInfoById", e.getMessage());
            }
        });
        return observable;

    }
}
