/*
 * Event bean for a workbench refresh: visitor and visited feed ids, a refresh flag, a sync-center
 * type string and an int refresh type that the five constants below name. The setters store
 * whatever is passed, so a refresh type that is never set stays 0, which equals ONLY_UPDATE_DATA.
 */
package com.syvero.toon.bean.rxevent;

/**
 * @desc：刷新工作台页面的event
 */
public class RefreshWorkBenchEvent {

    private String visitFeedId;//浏览者id
    private boolean isRefresh;
    private String beVisitFeedId;//被访问者id

    /**
     * Stored and returned as given; nothing in this class reads or checks it.
     */
    private String synCenterType;

    /**
     * setRefreshType does not check this value, so numbers outside 0 to 4 pass through unchanged.
     */
    private int refreshType;//刷新类型

    public static final int ONLY_UPDATE_DATA = 0;    //只刷新空间数据，不刷新页面

    public static final int ONLY_UPDATE_PAGE = 1;   //只刷新页面，不刷新空间数据

    public static final int CREATE_CARD_UPDATE_DATA = 2; //创建名片之后刷新空间数据

    public static final int FIRST_UPDATE_DATA = 3; //首次下载空间数据之后刷新页面

    public static final int CREATE_COMPANY_UPDATE_DATA = 4; //创建企业名片之后刷新空间数据

    public String getSynCenterType() {
        return synCenterType;
    }

    public void setSynCenterType(String synCenterType) {
        this.synCenterType = synCenterType;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
