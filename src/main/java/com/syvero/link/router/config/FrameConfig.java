/*
 * String constants naming the frameProvider host and its single path.
 */
package com.syvero.link.router.config;

public class FrameConfig {
    public static final String HOST = "frameProvider";
    /** 打开壳**/
    public static final String OPENFRAME = "/openFrame";
}
