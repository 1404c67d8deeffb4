/*
 * Forwards requests to create or edit a link to the "linkProvider" route under the "toon" scheme.
 * Each argument is packed into a new key-value map. Neither method registers a Reject or returns
 * anything, so the caller cannot tell whether the route was handled.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class LinkModuleRouter extends BaseForumModuleRouter{

    public final String scheme = "toon";
    public final String host = "linkProvider";
    private final String path_openNewLink = "/openNewLink";
    private final String path_openEditLink = "/openEditLink";

    /**
     * Sends six entries under the key names the provider reads. The ints useScope and requestCode
     * are autoboxed to Integer on the way into the map.
     */
    public void openNewLink(Activity activity,String feedId,OrgAdminEntity entity,String source,int useScope, int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("entity", entity);
        params.put("source", source);
        params.put("useScope", useScope);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openNewLink, params).call();
    }

    /**
     * Sends eight entries to the edit path, including the boolean isAdd and the registered-app
     * output pi. The scope goes under the key "userScope" rather than "useScope", so each key must
     * match what this path's provider reads.
     */
    public void openEditLink(Activity activity,String title,OrgAdminEntity entity,int requestCode,String source,int userScope,boolean isAdd,TNPGetListRegisterAppOutput pi){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity",activity);
        params.put("feedId",title);
        params.put("entity",entity);
        params.put("requestCode",requestCode);
        params.put("source",source);
        params.put("userScope",userScope);
        params.put("isAdd", isAdd);
        params.put("pi", pi);
        AndroidRouter.open(scheme, host, path_openEditLink, params).call();
    }

}
