/*
 * Forwards a share request to the share provider. The Activity and ShareBean go into a map under
 * "activity" and "bean", and the route for the inline "/dealShareOnlyChannel" path is fired with
 * call, returning nothing.
 */
package com.syvero.relationship.router;

import android.app.Activity;

import com.syvero.relationship.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ShareModuleRouter {

    private final String scheme = "toon";

    private final String host = "shareProvider";

    /**
     * 分享url信息到某个渠道
     *
     * @param activity
     * @param shareBean
     */
    public void dealShareOnlyChannel(Activity activity, ShareBean shareBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("bean", shareBean);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/dealShareOnlyChannel", map);
        cPromise.call();
    }
}
