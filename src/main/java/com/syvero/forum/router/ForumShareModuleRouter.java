/*
 * Routes share actions to the provider at scheme "toon", host "shareProvider". It opens the share
 * panel for a ShareBean, forwards an activity result to /shareResult, and asks
 * /generateAnonCypherText for a string built from a forum id, which is delivered through a
 * ToonCallback. Only openSharePanel passes a Reject, and that Reject's body is empty, so none of
 * the three methods logs failures.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.bean.ShareBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 分享模块的跳转
 */
public class ForumShareModuleRouter extends BaseForumModuleRouter {
    private final String scheme="toon";
    private final String host="shareProvider";

    /**
     * 跳转分享面板
     */
    public void openSharePanel(Activity context, ShareBean shareBean) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", context);
        params.put("bean", shareBean);
        AndroidRouter.open(scheme,host,"/openSharePanel",params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }

    /**
     * 分享结果回调
     */
    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        HashMap<String, Object> params = new HashMap<>(6);
        // The provider reads the context under the key "context".
        params.put("context", context);
        // requestCode and resultCode are autoboxed, and the Intent is stored as given, null
        // included.
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);
        AndroidRouter.open(scheme, host, "/shareResult", params).call();
    }

    public void generateAnonCypherText(String forumId, final ToonCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>(4);
        // The forum id is sent under "encryptStr"; the result is not returned but handed to the
        // callback stored under "callback".
        params.put("encryptStr", forumId);
        params.put("callback", callback);
        AndroidRouter.open(scheme, host, "/generateAnonCypherText", params).call();
    }
}
