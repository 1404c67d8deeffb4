/*
 * Sends share requests to the "shareProvider" route: opening the share panel, relaying an activity
 * result, and producing cipher text for a string. The cipher result comes back through the
 * ToonCallback placed in the parameters, not through the promise.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.forum.bean.ShareBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

/**
 *Description:分享模块路由
 */
public class ShareModuleRouter extends BaseModuleRouter{

    private final String scheme = "toon";
    private final String host = "shareProvider";

    public void openSharePanel(Activity activity, ShareBean bean) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("bean", bean);

        CPromise promise = AndroidRouter.open(scheme, host, "/openSharePanel", params);
        // The Reject is empty, so a failure of the panel route is silently dropped.
        promise.call(new Reject() {
            @Override
            public void call(Exception error) {
            }
        });
    }


    /**
     * Takes the same requestCode, resultCode and Intent triple that Android passes to
     * Activity.onActivityResult, and forwards all three unchanged.
     */
    public void shareResult(Context context, int requestCode, int resultCode, Intent data){
        HashMap<String, Object> params = new HashMap<>(6);
        // The provider reads the context under the key "context".
        params.put("context", context);
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);

        AndroidRouter.open(scheme, host, "/shareResult", params).call();
    }

    /**
     * The callback object itself goes into the map, so the provider invokes it; nothing in this
     * method does.
     */
    public void generateAnonCypherText(String encryptStr, ToonCallback<String> callback){
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("encryptStr", encryptStr);
        params.put("callback", callback);

        AndroidRouter.open(scheme, host, "/generateAnonCypherText", params).call();
    }

}
