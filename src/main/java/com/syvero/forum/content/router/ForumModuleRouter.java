package com.syvero.forum.content.router;

import com.syvero.forum.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumModuleRouter extends BaseModuleRouter {
    public static final String host = "forumProvider";
    public static final String scheme = "toon";

    public static Integer getPermissionType(String cardId, String groupId) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("cardFeedId", cardId);
        map.put("groupFeedId", groupId);
        Object result = null;
        try {
            // Failures reported to the Reject callback or thrown here are only printed, which
            // leaves result null.
            result = AndroidRouter.open(scheme, host, "/getPermissionType", map).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        int defaultValue = -1;
        try {
            defaultValue = Integer.parseInt("-1");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only an Integer replaces the default; null or any other type, such as the String "2",
        // still returns -1.
        if (result instanceof Integer) {
            defaultValue = (int) result ;
        }
        return defaultValue;
    }
}
