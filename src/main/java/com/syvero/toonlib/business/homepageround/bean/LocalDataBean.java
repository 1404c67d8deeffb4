/*
 * Bundles the four locally cached parts of the home page, namely the home page response,
 * local-life data, wallpaper settings and the last location lookup, so they can be stored and
 * restored as one Serializable object. Each part is null until set. The whole object serializes
 * only if every non-null part is Serializable too.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 缓存数据本地bean
 */
public class LocalDataBean implements Serializable {

    private HomePageResponse homePageResponse;              //首页本地数据
    private LifeBean lifeBean;                              //当地生活本地数据
    private BackgroundBean backgroundBean;                  //壁纸本地数据
    private RegionResponse regionResponse;                  //定位记录本地数据

    public HomePageResponse getHomePageResponse() {
        return homePageResponse;
    }

    public void setHomePageResponse(HomePageResponse homePageResponse) {
        this.homePageResponse = homePageResponse;
    }

    public LifeBean getLifeBean() {
        return lifeBean;
    }

    public void setLifeBean(LifeBean lifeBean) {
        this.lifeBean = lifeBean;
    }

    public BackgroundBean getBackgroundBean() {
        return backgroundBean;
    }

    public void setBackgroundBean(BackgroundBean backgroundBean) {
        this.backgroundBean = backgroundBean;
    }

    public RegionResponse getRegionResponse() {
        return regionResponse;
    }

    public void setRegionResponse(RegionResponse regionResponse) {
        this.regionResponse = regionResponse;
    }
}
