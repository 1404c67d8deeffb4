/*
 * Pairs two carousel items, one shown above the other, so one entry holds a top and a bottom item;
 * either may be null until set.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 2个轮播图数据
 */
public class ToplineTwoBean implements Serializable{

    private HomepageRollBean toplineTop; //上面的轮播图
    private HomepageRollBean toplineBotoom; //下面的轮播图

    public HomepageRollBean getToplineTop() {
        return toplineTop;
    }

    public void setToplineTop(HomepageRollBean toplineTop) {
        this.toplineTop = toplineTop;
    }

    public HomepageRollBean getToplineBotoom() {
        return toplineBotoom;
    }

    public void setToplineBotoom(HomepageRollBean toplineBotoom) {
        this.toplineBotoom = toplineBotoom;
    }
}
