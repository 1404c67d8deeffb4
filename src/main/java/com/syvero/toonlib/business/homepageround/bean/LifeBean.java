/*
 * Read-only serializable holder for the day's life info: temperature, weather with its code and
 * icon, any warning with a detail link, and the restricted plate numbers. Every value is a string,
 * the temperature included, so callers must parse numbers themselves.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 生活信息（天气、限行）
 */
public class LifeBean implements Serializable {

    private String temperature;  //温度
    private String weather;  //天气描述
    private String weatherCode;  //天气编码
    private String weatherIcon;  //天气图标
    private String warningInfo;  //预警信息
    private String warningInfoUrl;  //预警详情链接
    private String carLimitNumbers;  //限行尾号

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public String getWarningInfoUrl() {
        return warningInfoUrl;
    }

    public String getCarLimitNumbers() {
        return carLimitNumbers;
    }
}
