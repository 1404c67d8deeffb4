/*
 * Holds the router scheme and host names that in-app routes are built from.
 */
package com.syvero.toonauth.authentication.config;

public class ProjectRouterConfigs{
    public static final String HOST_BEACON_SERVICE = "beacon";
    public static final String WIFIBJ_HOST = "wifi";
    public static final String SCHEME = "toon";
    public static final String MAIN_ROUTER_HOST = "mainProvider";
}
