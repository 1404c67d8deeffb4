/*
 * Holds locally cached home-page settings as one Serializable object: the role and district values
 * matched against the wallpaper icon, the card URL and app id, the wallpaper image URL, weather
 * and wallpaper status codes, the search box text and a dimension value. It only stores values;
 * nothing here checks or derives them.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 缓存数据本地bean
 */
public class BackgroundBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field makes earlier serialized copies fail to deserialize.
     */
    private String role;                //壁纸图标匹配的变量名
    private String district;            //壁纸图标匹配的变量名
    private String cardUrl;             //名片url
    private String cardAppid;           //名片appid
    private String imgUrl;              //壁纸
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int weatherStat;            //天气状态
    private int backgroundStat;         //壁纸状态
    private String searchContent;       //搜索框搜索内容
    private int dimension;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getCardAppid() {
        return cardAppid;
    }

    public void setCardAppid(String cardAppid) {
        this.cardAppid = cardAppid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWeatherStat() {
        return weatherStat;
    }

    public void setWeatherStat(int weatherStat) {
        this.weatherStat = weatherStat;
    }

    public int getBackgroundStat() {
        return backgroundStat;
    }

    public void setBackgroundStat(int backgroundStat) {
        this.backgroundStat = backgroundStat;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }
}
