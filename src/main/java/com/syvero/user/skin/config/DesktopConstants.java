/*
 * String codes for the skin screen: flag values compared against DesktopResBean fields, resource
 * type codes sent with requests, the built-in skin's name and a key string.
 */
package com.syvero.user.skin.config;

public class DesktopConstants {

    public static final String CURRENT_TRUE  = "1";
    public static final String CURRENT_FALSE = "0";
    public static final String DELETE_FALSE = "0";
    public static final String DEFAULT_NAME = "default";
    public static final String RESTYPE_BACKGROUND ="2";
    public static final String RESTYPE_SKIN = "3";

    public static final String CURRENT_SKIN_LOCAL_PATH = "current_skin_local_path";

    public static final String STATUS_UPDATE = "1";

}
