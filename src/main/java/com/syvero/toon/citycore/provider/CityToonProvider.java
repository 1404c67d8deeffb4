/*
 * Exposes one router path on the "toon" scheme and "cityCoreProvider" host. It passes the title,
 * url, app id and required level straight to AppDisplayHelper.openAppDisplayWithAuthInfo; the
 * router reaches the method through the RouterModule and RouterPath annotations.
 */
package com.syvero.toon.citycore.provider;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * City app routes.
 */
@RouterModule(scheme = "toon", host = "cityCoreProvider")
public class CityToonProvider implements IRouter {

    /**
     * Opens a web app that needs the given real-name level; the home page's helper checks the
     * level first.
     */
    @RouterPath("/openAppWithAuthInfo")
    public void openAppWithAuthInfo(Activity activity, String title, String url, String appId, int requiredAuthLevel) {
        AppDisplayHelper.openAppDisplayWithAuthInfo(activity, title, url, appId, requiredAuthLevel);
    }
}
