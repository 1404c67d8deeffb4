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

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public void setWarningInfo(String warningInfo) {
        this.warningInfo = warningInfo;
    }

    public String getWarningInfoUrl() {
        return warningInfoUrl;
    }

    public void setWarningInfoUrl(String warningInfoUrl) {
        this.warningInfoUrl = warningInfoUrl;
    }

    public String getCarLimitNumbers() {
        return carLimitNumbers;
    }

    public void setCarLimitNumbers(String carLimitNumbers) {
        this.carLimitNumbers = carLimitNumbers;
    }
}
