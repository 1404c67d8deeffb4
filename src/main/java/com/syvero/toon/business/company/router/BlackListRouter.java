package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class BlackListRouter extends BaseRouter {
    private static final String HOST = "blackListProvider";

    /**
     * Returns nothing; whether the screen opened is not reported back.
     */
    public void openBlackListActivity(Activity activity, String feedId) {
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("feedId", feedId);
        mapping.put("activity", activity);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/openBackListActivity", mapping);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openBackListActivity");
            }
        });
    }
}
