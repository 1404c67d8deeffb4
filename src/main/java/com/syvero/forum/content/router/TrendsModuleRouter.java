/*
 * Forwards a request to open the native rich-text publisher to the "trendsProvider" router module.
 * It packs the activity, the card id and a nested extra map holding the group id and an optional
 * classification id.
 */
package com.syvero.forum.content.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.forum.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class TrendsModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "trendsProvider";

    public void openForumRichEditActivity(Activity activity, String cardId,
                                          String groupId, String type){
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("activity", activity);
        map.put("feedId",  cardId);
        map.put("requestCode", -1);
        HashMap<String, String> ex = new HashMap<>(4);
        ex.put("groupFeedId", groupId);
        // classifyId is left out of the extra map entirely when type is null or empty, rather than
        // sent as an empty value.
        if (!TextUtils.isEmpty(type)) {
            ex.put("classifyId",  type);
        }
        map.put("extra", ex);
        map.put("sourceCannel", 1);
        AndroidRouter.open(scheme, host, "/openNativeRichEditActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                // A rejected route is only logged through printLog; the caller gets no signal.
                printLog(scheme, host, "/openNativeRichEditActivity");
            }
        });
    }
}
