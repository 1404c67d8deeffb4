/*
 * Looks up a card type string from the feed provider, through the toon router, for a given feed id
 * and tag.
 */
package com.syvero.user.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FeedModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "feedProvider";


    /**
     * 获取名片分类
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("tag", tag);
        Object object = AndroidRouter.open(scheme, host, "/getCardType", params).getValue(new Reject() {
            @Override
            public void call(Exception problem) {

            }
        });
        // A null result stays null, while a result of any non-String type throws
        // ClassCastException.
        return (String) object;
    }
}
