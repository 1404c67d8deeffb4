/*
 * Event-name constants for this module's banners, share and report actions, and special-topic list
 * taps. Callers record analytics events under these string values, so the value, not the field
 * name, identifies the event.
 */
package com.syvero.interact.other;

/**
 * Because the subclass keeps the base class's simple name, importing it exposes both the inherited
 * constants and these through one name.
 */
public class SensorsConfigs extends com.syvero.toon.third.sensors.configs.SensorsConfigs {

    /**
     * 资讯主页banner图页面
     */
    public final static String EVENT_NAME_INTERACT_NEWS_MAIN_BANNE = "IHomeInformationBanner";

    /**
     * 万物主页banner图页面(闲置)
     */
    public final static String EVENT_NAME_INTERACT_THINGS_MAIN_BANNE = "IHomeSideThingBanner";

    /**
     * 话题主页banner图页面
     */
    public final static String EVENT_NAME_INTERACT_TOPIC_MAIN_BANNE = "IHomeTopicBanner";

    /**
     * 闲置主页 - 分享
     */
    public final static String EVENT_IHOME_SIDE_THING_SHARE = "IHomeSideThingShare";

    /**
     * 闲置信息主页 - 举报
     */
    public final static String EVENT_IHOME_SIDE_THING_REPORT = "IHomeSideThingReport";
    /**
     * 吐槽主页
     */
    public final static String EVENT_IHOME_SIDE_HOTSPOT = "IHomeSideHotspot";

    /**
     * 专题头图
     */
    public final static String EVENT_ISPECIAL_BANNER = "ISpecialBanner";

    /**
     * 信息条目
     */
    public final static String EVENT_ISPECIAL_LIST = "ISpecialList";

    /**
     * 信息条目分类点击次数
     */
    public final static String EVENT_ISPECIAL_TYPE = "ISpecialType";

}
