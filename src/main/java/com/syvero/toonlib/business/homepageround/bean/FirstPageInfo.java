/*
 * Serializable description of one app on the home page. It holds the app's ids, texts, icon and
 * links, how it opens, the flags that badge or pin it, and whether the user has added it. The
 * flags are boxed, so any of them can be null when absent. Check them with equals or after a null
 * test rather than by unboxing directly.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 首页服务中的一个应用
 */
public class FirstPageInfo implements Serializable {

    /**
     * id identifies this entry within the home page, while appId identifies the app itself, so
     * code matching apps must pick the right one of the two.
     */
    private Long id;  //应用在首页服务中的id
    private Long appId;  //应用id
    private String appTitle;  //应用名称
    private String appSubTitle;  //应用副标题
    private String appIcon;  //应用图标
    private String appUrl;  //应用链接
    private String androidUrl;  //原生应用下载地址
    private Integer appType;  //应用类型 1 原生应用 其他 h5
    /**
     * Holds a level, not a yes/no flag, despite the is prefix.
     */
    private Integer isAuthentication;  //打开应用需要的认证级别
    private Integer isNew;  //1 新应用
    private Integer isRecomment;  //1 推荐应用
    private Integer showType;  //2 常驻应用
    /**
     * Boolean object, so null is distinct from false; Boolean.TRUE.equals(isSelect) is the
     * null-tolerant check.
     */
    private Boolean isSelect;  //是否已添加到我的应用
    private Integer appGroupId;  //所属分组id

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public Integer getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(Integer isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Integer getIsRecomment() {
        return isRecomment;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getAppGroupId() {
        return appGroupId;
    }

    public void setAppGroupId(Integer appGroupId) {
        this.appGroupId = appGroupId;
    }
}
