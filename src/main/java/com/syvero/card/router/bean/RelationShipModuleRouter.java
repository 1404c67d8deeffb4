/*
 * Opens the add-friend page by routing a request to the toon scheme's relationshipProvider host.
 */
package com.syvero.card.router.bean;

import android.app.Activity;

import com.syvero.card.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 关系链模块
 */

public class RelationShipModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "relationshipProvider";

    public RelationShipModuleRouter() {
    }

    public void openAddFriend(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // call() sends the request, with the caller's activity under the "activity" key.
        AndroidRouter.open(scheme, host, "/openFriendAddPage", params).call();
    }
}
