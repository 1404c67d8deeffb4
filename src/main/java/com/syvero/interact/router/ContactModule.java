/*
 * Reads contact data from the contact host through AndroidRouter, with one keyword search and one
 * friend lookup. Each call returns an Rx Observable taken from getValue. Parameters go into a map,
 * router errors are printed and logged, and the value is cast unchecked and returned without
 * filterNull, so a null value reaches the caller.
 */
package com.syvero.interact.router;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

class ContactModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "contact";

    ///通过关键字搜素联系人信息
    protected Observable<List<ContactFeed>> searchContactByKeyWord(String keyword){
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        Observable<List<ContactFeed>> observable = (Observable<List<ContactFeed>>) AndroidRouter.open(scheme, host
                , "/searchContactByKeyWord", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/searchContactByKeyWord", e.getMessage());
                    }
                });
        return observable;
    }

    //获取好友信息
    protected Observable<List<ContactFeed>> getContactFeed(String myFeedId, String friendFeedIds){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // The friendFeedIds argument is stored under the singular key friendFeedId, which is the
        // key the route receives.
        map.put("friendFeedId", friendFeedIds);
        Observable<List<ContactFeed>> observable = (Observable<List<ContactFeed>>) AndroidRouter.open(scheme, host
                , "/getContactFeed", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getContactFeed", e.getMessage());
                    }
                });
        return observable;
    }


}
