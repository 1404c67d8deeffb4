/*
 * String constants naming the mwapProvider host and four slash-prefixed paths; being static final
 * literals, their values are copied into referencing code at compile time, so changing one needs
 * those callers rebuilt.
 */
package com.syvero.link.router.config;

/**
 * App路由类
 */
public class MwapConfig {
    public static final String HOST = "mwapProvider";
    /** 打开h5**/
    public static final String OPENCOMMONWEB = "/openCommonWeb";
    /** 打开toon协议**/
    public static final String OPENURI = "/openUri";
    /** 是否为toon协议**/
    public static final String ISTOONPROTOCAL = "/isToonProtocal";
    /** 打开应用展示**/
    public static final String OPENDISPLAYAPP = "/openAppDisplayForApp";

}
