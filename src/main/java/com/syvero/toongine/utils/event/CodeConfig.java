/*
 * Integer codes for navbar share actions, numbered consecutively from 100 to 102.
 */
package com.syvero.toongine.utils.event;

public class CodeConfig {
    public static final int NAVBAR_SHARE_MORE_CODE = 100;
    public static final int NAVBAR_SHARE_TOONGINE_VISIBLE_CODE = 101;
    public static final int NAVBAR_SHARE_TOONGINE_INVISIBLE_CODE = 102;
}
