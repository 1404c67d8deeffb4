/*
 * Exposes four link screens to the router under the "toon" scheme and the "linkProvider" host.
 * Each path method creates a new OpenLinkAssist and forwards its arguments to the method of the
 * same name without changing them, so the class keeps no state between calls.
 */
package com.syvero.link.presenter;

import android.app.Activity;

import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "linkProvider", scheme = "toon")
public class LinkProvider implements IRouter {

    /**
     * Takes isAdd and userScope before feedId, whereas openEditLink takes requestCode early and
     * isAdd near the end; callers must follow each signature separately.
     */
    @RouterPath("/openSuperLinkActivity")
    public void openSuperLinkActivity(Activity activity, boolean isAdd, int userScope,
                                      String feedId, String source, OrgAdminEntity entity, int requestCode){
        new OpenLinkAssist().openSuperLinkActivity(activity, isAdd, userScope, feedId, source, entity, requestCode);
    }

    /**
     * Passes backTitle through as the last argument; the record may be null only if OpenLinkAssist
     * allows it.
     */
    @RouterPath("/openLinkManage")
    public void openLinkManage(Activity activity, String cardFeedId, OrgAdminEntity entity, int useScope,
                               TNPGetListRegisterAppOutput tnpPluginInstance, int requestCode, String backTitle){
        new OpenLinkAssist().openLinkManage(activity, cardFeedId, entity, useScope, tnpPluginInstance, requestCode, backTitle);
    }

    @RouterPath("/openEditLink")
    public void openEditLink(Activity activity, String feedId, OrgAdminEntity entity, int requestCode,
                             String source, int userScope, boolean isAdd, TNPGetListRegisterAppOutput pi){
        new OpenLinkAssist().openEditLink(activity, feedId, entity, requestCode, source, userScope, isAdd, pi);
    }

    /**
     * The only path here without an isAdd flag or a record argument.
     */
    @RouterPath("/openNewLink")
    public void openNewLink(Activity activity, String feedId, OrgAdminEntity entity, String source,
                            int useScope, int requestCode){
        new OpenLinkAssist().openNewLink(activity, feedId, entity, source, useScope, requestCode);
    }
}
