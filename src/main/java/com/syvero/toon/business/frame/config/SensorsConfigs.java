package com.syvero.toon.business.frame.config;

/**
 * 神策埋点事件key
 */
public class SensorsConfigs {
    /**
     * 特别关注的变量 key
     */
    public static final String EVENT_SPECILA_ATTENTION = "SpecialAttention";
}
