/*
 * Holds two constant event-name strings, one for switching category and one for switching to more
 * categories.
 */
package com.syvero.toon.business.workbench.config;

public class WorkbenchSensorsConfig  {
    /**
     * 切换分类
     */
    public static final String EVENT_NAME_SCENE_CLASSIFY= "MyCardClassify";
    /**
     * 切换到更多分类
     */
    public static final String EVENT_NAME_SCENE_CLASSIFY_MORE= "MyMoreClassify";

}
