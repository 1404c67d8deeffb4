/*
 * Opens pages owned by other modules for the collections screens: a feed frame goes through the
 * AndroidRouter "frameProvider" route, and web pages go through AppModuleRouter.
 */
package com.syvero.collections.router;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.router.AppModuleRouter;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class CollectionsRouter extends BaseModuleRouter{
    private String mFrameHost = "frameProvider";
    private String mPathOpenFrame="/openFrame";
    public void openFrame(Activity activity,
                          String visitFeedId,
                          String beVisitFeedId,
                          String backTitle) {
        // The keys activity, visitFeedId, beVisitFeedId and backTitle are the parameter names read
        // on the frameProvider "/openFrame" route.
        HashMap<String, Object> params = new HashMap<>(7);
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        // No Reject callback is passed here, so printLog is not reached from this method.
        AndroidRouter.open("toon", mFrameHost, mPathOpenFrame, params).call();
    }


    public void openCommonWeb(@NonNull Activity activity,
                              @NonNull String url,
                              String backLeft){
        OpenAppInfo openAppInfo=new OpenAppInfo();
        openAppInfo.visitType = 4;
        // The back title is set only when backLeft is non-empty; otherwise OpenAppInfo keeps its
        // own default.
        if(!TextUtils.isEmpty(backLeft)){
            openAppInfo.backTitle = backLeft;
        }
        openAppInfo.url = url;
        AppModuleRouter router=new AppModuleRouter();
        // A new AppModuleRouter is created on each call; no router instance is kept.
        router.openAppDisplay(activity,openAppInfo);
    }
}
