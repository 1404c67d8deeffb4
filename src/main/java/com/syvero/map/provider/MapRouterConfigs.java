/*
 * Router scheme, host and path constants; SHEME is the scheme MapProvider registers its routes
 * under.
 */
package com.syvero.map.provider;

public class MapRouterConfigs {

    //Router_协议
    public static final String SHEME = "toon";
    public static final String IMAGE_ROUTER_HOST = "nativeProvider";

    public static final String VIEW_ROUTER_PATH = "/dialogUtils";
    public static final String VIEW_ROUTER_HOST = "viewProvider";

}
