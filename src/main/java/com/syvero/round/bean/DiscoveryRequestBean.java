/*
 * Carries the parameters of a discovery request, such as location, feed, paging, keyword and
 * filters, as strings that can be serialized. It also carries three service addresses and an API
 * version. The addresses come from DiscoveryConfig.getIP when each object is built, and setters
 * can replace them later.
 */
package com.syvero.round.bean;

import com.syvero.round.config.DiscoveryConfig;

import java.io.Serializable;

/**
 * 集合了搜索照片墙，列表请求的参数
 */
public class DiscoveryRequestBean implements Serializable{
    /**
     * Field initializers run for every new instance, whichever constructor is used, so these three
     * getIP lookups happen each time an object is created.
     */
    private String foundurl = DiscoveryConfig.getIP("api.found.syvero.com");
    private String serviceurl = DiscoveryConfig.getIP("api.agency.syvero.com");
    private String parkurl = DiscoveryConfig.getIP("park.toon.syvero.com");
    /**
     * The version defaults to the string "3" and is kept as text, like the other request values.
     */
    private String v= "3";
    private String latitude;
    private String longitude;
    private String feedid;
    private String page;
    private String pageSize;
    private String keyword;
    private String choose;
    private String filterType;

    public DiscoveryRequestBean() {
    }


    /**
     * Sets only location, feed and paging. keyword, choose and filterType stay null until their
     * setters are called.
     */
    public DiscoveryRequestBean(String latitude, String longitude, String feedid, String page, String pageSize) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.feedid = feedid;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFoundurl() {
        return foundurl;
    }

    public void setFoundurl(String foundurl) {
        this.foundurl = foundurl;
    }

    public String getServiceurl() {
        return serviceurl;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getParkurl() {
        return parkurl;
    }

    public void setParkurl(String parkurl) {
        this.parkurl = parkurl;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }
}
