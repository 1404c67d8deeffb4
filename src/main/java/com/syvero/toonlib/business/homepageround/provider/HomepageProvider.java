/*
 * Router-exposed homepage jumps that turn loose arguments into a FirstPageInfo or an HTML jump and
 * hand it to a new VersionTransitionUtils each time. The class is registered under the toon scheme
 * and the homeProvider host, so callers reach each method by path rather than through a typed
 * reference. Every method catches any exception and prints its stack trace. A bad argument or a
 * failed jump therefore never reaches the caller; the jump silently does nothing.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.Map;

@SuppressWarnings("unused") @RouterModule(host = "homeProvider", scheme = "toon")
public class HomepageProvider implements IHomepageProvider, IRouter {


    /**
     * iosURL is accepted but never stored, so only the Android URL reaches FirstPageInfo.
     */
    @RouterPath("/jumpApp")
    @Override
    public void jumpApp(Activity context, Long appId, String appTitle, String appUrl, int appType, String androidURL, String iosURL, int authType) {

        try {

            FirstPageInfo firstPageInfo = new FirstPageInfo();
            firstPageInfo.setAppId(appId);
            firstPageInfo.setAppTitle(appTitle);
            firstPageInfo.setAppUrl(appUrl);
            firstPageInfo.setAppType(appType);
            firstPageInfo.setAndroidUrl(androidURL);
            firstPageInfo.setIsAuthentication(authType);

            VersionTransitionUtils versionTransitionUtils = new VersionTransitionUtils();
            versionTransitionUtils.appItemClick(context, firstPageInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RouterPath("/jumpAppForMap")
    @Override
    public void jumpApp(Activity activity, Map paramsMaps) {

        try {
            FirstPageInfo firstPageInfo = new FirstPageInfo();
            // The casts require exact boxed types, so an appId stored as an Integer instead of a
            // Long throws ClassCastException. The catch below turns that into a silent no-op.
            firstPageInfo.setAppId((Long) paramsMaps.get("appId"));
            firstPageInfo.setAppTitle((String) paramsMaps.get("appTitle"));
            firstPageInfo.setAppUrl((String) paramsMaps.get("appUrl"));
            firstPageInfo.setAppType((Integer) paramsMaps.get("appType"));
            firstPageInfo.setAndroidUrl((String) paramsMaps.get("androidUrl"));
            firstPageInfo.setIsAuthentication((Integer) paramsMaps.get("isAuthentication"));

            VersionTransitionUtils versionTransitionUtils = new VersionTransitionUtils();
            versionTransitionUtils.appItemClick(activity, firstPageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The map must hold url and title as Strings and isAuthentication as an Integer. appId must
     * also be a String, unlike the Long that jumpAppForMap expects under the same key.
     */
    @RouterPath("/jumpHtml")
    @Override
    public void jumpHtml(Activity activity, Map paramsMaps) {
        try {
            String url = (String) paramsMaps.get("url");
            String moduleId = (String) paramsMaps.get("appId");
            // The (int) cast on a missing key or a non-Integer value throws, so the whole HTML
            // jump is skipped.
            int personAuth = (int) paramsMaps.get("isAuthentication");
            String actTitle = (String) paramsMaps.get("title");
            VersionTransitionUtils versionTransitionUtils = new VersionTransitionUtils();
            versionTransitionUtils.jumpHtml(activity, url, moduleId, personAuth, actTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
