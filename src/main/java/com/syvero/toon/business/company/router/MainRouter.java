/*
 * Opens the main activity through the mainProvider route for a given feed id and card type;
 * failures only reach printLog.
 */
package com.syvero.toon.business.company.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class MainRouter extends BaseRouter {

    private final String HOST = "mainProvider";
    /***
     * 打开主界面
     * **/
    public void openMainActivityForFeedId(Context context,String feedId,String cardType){
        // "index" is always 4 whatever the arguments; context, feedId and cardType go in as given.
        HashMap<String, Object> input = new HashMap<String,Object>();
        input.put("context",context);
        input.put("index", 4);
        input.put("feedId", feedId);
        input.put("cardType",cardType);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openMainActivityForFeedId", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openMainActivityForFeedId");
                    }
                }
        );
    }
}
