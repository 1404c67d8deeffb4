/*
 * Sends share requests to the shareProvider host: opening the share panel for a ShareBean, and
 * forwarding activity-result data (request code, result code and Intent) with a context. Each call
 * logs the route address under the tag "androidRouter" when rejected.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.frame.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ShareModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "shareProvider";


    public void openSharePanel(Activity activity, ShareBean bean) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("bean", bean);

        // The path is an inline literal repeated in the log call, so both must be edited together.
        AndroidRouter.open(scheme, host, "/openSharePanel", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("androidRouter", scheme, host, "/openSharePanel");
            }
        });
    }

    public void shareResult(Context context, int resquestCode, int resultCode, Intent data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        // The parameter resquestCode is sent under the key "requestCode".
        map.put("requestCode", resquestCode);
        map.put("resultCode", resultCode);
        map.put("data", data);
        AndroidRouter.open(scheme, host, "/shareResult", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("androidRouter", scheme, host, "/shareResult");
            }
        });

    }
}
