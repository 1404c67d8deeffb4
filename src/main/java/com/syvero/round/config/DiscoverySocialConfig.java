/*
 * Two int codes, 0 and 1, recording which entry point opened a discovery view.
 */
package com.syvero.round.config;

/**
 * 发现页来源
 */
public class DiscoverySocialConfig {
    public static final int DISCOVERY_FROM_SOCIAL = 0;	//来自发现页
    public static final int DISCOVERY_FROM_TRENDS = 1;	//来自分享
}
