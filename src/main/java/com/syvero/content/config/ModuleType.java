/*
 * Two int module codes, 1 and 2, as implicitly public static final constants.
 */
package com.syvero.content.config;

public interface ModuleType {
    /*** 动态模块*/
    int MODULE_TRENDS = 1;
    /*** 工作账*/
    int MODULE_WORK_MATE = 2;
}
