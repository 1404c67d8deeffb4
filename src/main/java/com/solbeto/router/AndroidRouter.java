package com.solbeto.router;

import com.solbeto.router.exceptions.NotFoundRouterException;
import com.solbeto.router.exceptions.RouterRemoteException;
import com.solbeto.router.interfaces.IMirror;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens a route "scheme://host/path" to a provider method. The host's route table is the class
 * com.solbeto.router.module.Mirror_<scheme>_<host lowercased>, found by name when the route is
 * called and built once. Nothing runs until the returned CPromise is called.
 */
public final class AndroidRouter {

    private static final String MIRROR_PREFIX = "com.solbeto.router.module.Mirror_";
    /**
     * Cache of built route tables keyed by full class name. It is guarded by its own monitor in
     * findMirror.
     */
    private static final Map<String, IMirror> MIRRORS = new HashMap<>();

    private AndroidRouter() {
    }

    public static <T> CPromise<T> open(String uri) {
        return openUri(uri, null);
    }

    public static <T> CPromise<T> open(String uri, String paramsJson) {
        return openUri(uri, paramsJson);
    }

    public static <T> CPromise<T> open(String uri, Map<String, ?> params) {
        return openUri(uri, params);
    }

    public static <T> CPromise<T> open(String uri, List<?> params) {
        return openUri(uri, params);
    }

    /**
     * These overloads take scheme, host and path already split and skip openUri's parsing.
     */
    public static <T> CPromise<T> open(String scheme, String host, String path) {
        return new CPromise<>(scheme, host, path, null);
    }

    public static <T> CPromise<T> open(String scheme, String host, String path, Map<String, ?> params) {
        return new CPromise<>(scheme, host, path, params);
    }

    public static <T> CPromise<T> open(String scheme, String host, String path, List<?> params) {
        return new CPromise<>(scheme, host, path, params);
    }

    public static <T> CPromise<T> open(String scheme, String host, String path, String paramsJson) {
        return new CPromise<>(scheme, host, path, paramsJson);
    }

    /**
     * Splits "scheme://host/path?query" into scheme, host and path (the query is not used). A uri
     * without "://" has no host, and its call rejects with NotFoundRouterException.
     */
    private static <T> CPromise<T> openUri(String uri, Object params) {
        // Defaults: no scheme or host, and an empty path, which is what a null uri or one without
        // "://" produces.
        String scheme = null;
        String host = null;
        String path = "";
        if (uri != null) {
            String rest = uri.trim();
            int query = rest.indexOf('?');
            if (query >= 0) {
                rest = rest.substring(0, query);
            }
            int split = rest.indexOf("://");
            if (split >= 0) {
                scheme = rest.substring(0, split);
                rest = rest.substring(split + 3);
                int slash = rest.indexOf('/');
                host = slash < 0 ? rest : rest.substring(0, slash);
                path = slash < 0 ? "" : rest.substring(slash);
            }
        }
        return new CPromise<>(scheme, host, path, params);
    }

    /**
     * Runs the route on the calling thread: the result or the failure goes to the promise.
     */
    public static void route(String scheme, String host, String path, ParamsWrapper params) throws Exception {
        findMirror(scheme, host).invoke(path, params);
    }

    private static IMirror findMirror(String scheme, String host) throws Exception {
        // Catches uris that had no "://" or an empty host before a class name is built from them.
        if (scheme == null || host == null || host.length() == 0) {
            throw new NotFoundRouterException("no route table for " + scheme + "://" + host);
        }
        // Only the host is lowercased. "pay" with "Card" looks up
        // com.solbeto.router.module.Mirror_pay_card, but a scheme "Pay" would need a class with
        // "Pay" in its name.
        String name = MIRROR_PREFIX + scheme + "_" + host.toLowerCase();
        // Lookup, load and construction all happen under the lock, so each table class is
        // instantiated at most once.
        synchronized (MIRRORS) {
            IMirror mirror = MIRRORS.get(name);
            if (mirror != null) {
                return mirror;
            }
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new NotFoundRouterException("no route table for " + scheme + "://" + host);
            }
            try {
                mirror = (IMirror) cls.newInstance();
            } catch (Throwable e) {
                throw new RouterRemoteException("route table " + name + " could not be built", e);
            }
            MIRRORS.put(name, mirror);
            return mirror;
        }
    }
}
