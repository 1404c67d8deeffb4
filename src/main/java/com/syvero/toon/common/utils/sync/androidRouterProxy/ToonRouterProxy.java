/*
 * Builds a CPromiseProxy for a route, pairing a prefixed variant as primary with the plain route
 * as fallback. The prefix is read from SharedPreferencesUtil under the key prefix and kept in
 * PREFIX once non-empty; while it is empty no prefixed route is made and only the plain route is
 * opened. For full uri strings parseHost puts the prefix before the host; for scheme, host and
 * path calls getNewHost prepends it to the host. The proxy then tries the prefixed route first and
 * falls back on a not-found error.
 */
package com.syvero.toon.common.utils.sync.androidRouterProxy;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * AndroidRouter路由代理
 */
public class ToonRouterProxy {
    /**
     * Cached prefix; while empty, getCurrentVersionClassName reads the preferences again on each
     * call.
     */
    private static String PREFIX = "";
    private static final String PREFIX_PROMPT = "prefix";

    /**
     * 打开uri
     *
     * @param uri
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String uri) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = parseHost(uri);
        // parseHost returns the uri unchanged when no prefix applies, so equality means there is
        // no prefixed route and the proxy holds only the fallback.
        if (!TextUtils.isEmpty(oldName) && !TextUtils.equals(oldName, uri)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(oldName);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        // The plain uri always becomes the fallback.
        CPromise<R> rcPromise = AndroidRouter.open(uri);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开uri
     *
     * @param uri
     * @param paramsJson
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String uri, String paramsJson) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = parseHost(uri);
        if (!TextUtils.isEmpty(oldName) && !TextUtils.equals(oldName, uri)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(oldName, paramsJson);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        // Both variants receive the same paramsJson.
        CPromise<R> rcPromise = AndroidRouter.open(uri, paramsJson);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开uri
     *
     * @param uri
     * @param params
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String uri, Map<String, Object> params) {

        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = parseHost(uri);
        if (!TextUtils.isEmpty(oldName) && !TextUtils.equals(oldName, uri)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(oldName, params);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        CPromise<R> rcPromise = AndroidRouter.open(uri, params);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开uri
     *
     * @param uri
     * @param params
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String uri, List params) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = parseHost(uri);
        if (!TextUtils.isEmpty(oldName) && !TextUtils.equals(oldName, uri)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(oldName, params);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        CPromise<R> rcPromise = AndroidRouter.open(uri, params);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开scheme 、host、path
     *
     * @param scheme
     * @param host
     * @param path
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String scheme, String host, String path) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        // getNewHost gives null without a prefix, so only the plain host is opened; the host is
        // prefixed as given, without the lowercasing parseHost applies.
        String oldName = getNewHost(host);
        if (!TextUtils.isEmpty(oldName)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(scheme, oldName, path);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        CPromise<R> rcPromise = AndroidRouter.open(scheme, host, path);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开scheme 、host、path
     *
     * @param scheme
     * @param host
     * @param path
     * @param params
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String scheme, String host, String path, Map<String, Object> params) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = getNewHost(host);
        if (!TextUtils.isEmpty(oldName)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(scheme, oldName, path, params);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        CPromise<R> rcPromise = AndroidRouter.open(scheme, host, path, params);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开scheme 、host、path
     *
     * @param scheme
     * @param host
     * @param path
     * @param params
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String scheme, String host, String path, List params) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = getNewHost(host);
        if (!TextUtils.isEmpty(oldName)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(scheme, oldName, path, params);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        CPromise<R> rcPromise = AndroidRouter.open(scheme, host, path, params);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    /**
     * 打开scheme 、host、path
     *
     * @param scheme
     * @param host
     * @param path
     * @param paramsJson
     * @param <R>
     * @return CPromiseProxy
     */
    public static <R> CPromiseProxy<R> open(String scheme, String host, String path, String paramsJson) {
        CPromiseProxy<R> cPromiseProxy = new CPromiseProxy<>();
        String oldName = getNewHost(host);
        if (!TextUtils.isEmpty(oldName)) {
            CPromise<R> oldRCPromise = AndroidRouter.open(scheme, oldName, path, paramsJson);
            cPromiseProxy.setcPromise(oldRCPromise);
        }
        CPromise<R> rcPromise = AndroidRouter.open(scheme, host, path, paramsJson);
        cPromiseProxy.setcPromiseDef(rcPromise);
        return cPromiseProxy;
    }

    private static String getCurrentVersionClassName() {
        // Preferences are read only while the cached prefix is empty, so a stored prefix is picked
        // up on the first call that finds it.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        // A null from preferences becomes an empty string, so PREFIX is never null after this.
        if(TextUtils.isEmpty(PREFIX)){
            PREFIX = "";
        }
        return PREFIX;
    }

    private static String parseHost(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                String v = getCurrentVersionClassName();
                if (!TextUtils.isEmpty(v)) {
                    // The uri is URL-decoded only to read its host; the replacement is made in the
                    // original string.
                    String path = URLDecoder.decode(s, "utf-8");
                    Uri uri = Uri.parse(path);
                    String host = uri.getHost().toLowerCase();
                    String newName = v + host;
                    // Only the first occurrence of the host text after the scheme separator is
                    // rewritten, so path and query keep their text.
                    int start = s.indexOf("://");
                    int index = s.indexOf(host, start < 0 ? 0 : start + 3);
                    if (index >= 0) {
                        s = s.substring(0, index) + newName + s.substring(index + host.length());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a decode error or a uri with no host, leaves s as passed in,
            // which open then treats as having no prefixed route.
            e.getStackTrace();
        }
        return s;
    }

    private static String getNewHost(String host) {
        String result = null;
        if (!TextUtils.isEmpty(host)) {
            String v = getCurrentVersionClassName();
            if (!TextUtils.isEmpty(v)) {
                // e.g. prefix p and host card give pcard.
                result = v + host;
            }
        }
        return result;
    }
}
