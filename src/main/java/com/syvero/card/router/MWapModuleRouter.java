/*
 * Opens a standalone web page in another module by routing the activity, url, card feed id, title,
 * backLeft and requestCode to the mwap provider's /openCommonWeb path. If routing fails, it logs
 * the route through printLog and returns nothing.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 跳转外部页面相关的module
 */
public class MWapModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "mwapProvider";

    /**
     * 功能描述: 打开独立外部页面
     **/
    public void openCommonWeb(Activity activity, String url, String cardFeedId, String title, String backLeft, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        params.put("cardFeedId", cardFeedId);
        params.put("title", title);
        params.put("backLeft", backLeft);
        // The int requestCode is autoboxed to Integer as a map value.
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openCommonWeb", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openCommonWeb");
            }
        });
    }
}
