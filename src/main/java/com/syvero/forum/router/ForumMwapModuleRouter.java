/*
 * Opens a general web page through the provider at scheme "toon", host "mwapProvider". It passes
 * the Activity, URL, titles and request code under the keys that route reads, and logs with
 * printLog when its Reject is called.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumMwapModuleRouter extends BaseForumModuleRouter {
    public final String scheme = "toon";
    public final String host = "mwapProvider";

    /**
     * 打开通用网页
     * @param activity
     * @param url
     * @param forumId
     * @param title
     * @param rootTitle
     * @param requestCode
     */
    public void openCommonWeb(Activity activity, String url, String forumId, String title, String rootTitle, int requestCode) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);
        params.put("url", url);
        // forumId is sent as "cardFeedId" and rootTitle as "backLeft"; requestCode is autoboxed.
        params.put("cardFeedId", forumId);
        params.put("title", title);
        params.put("backLeft", rootTitle);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openCommonWeb", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openCommonWeb");
                    }
                });
    }
}
