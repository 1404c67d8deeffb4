/*
 * Extends the shared setting constants with one extra menu code.
 */
package com.syvero.user.setting.config;

/**
 * @Description: 北京case配置类
 */

public class BJSettingConfigs extends SettingConfigs {

    public static final int OPERATING_GUIDE = 100;//使用指南
}
