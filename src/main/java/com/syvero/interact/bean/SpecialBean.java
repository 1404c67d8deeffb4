/*
 * Holds one special topic page as received: its title, id and status, banner items, a list of
 * ToonTrends content, the sub-category list, and the first and last content ids. All fields are
 * plain strings or lists with getters and setters, and they start out null.
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.ToonTrends;

import java.util.List;

public class SpecialBean {

    private List<SpecialSubBannerItem> bannerList; //轮播图列表
    private List<ToonTrends> contentList;//广播数据列表
    private String endId;//最近一条广播Id
    private String specialId;//话题Id
    private String startId;//最早一条广播Id
    private String status;//状态
    private List<SpecialSubCategoryItem> subCategoryList; //话题分类
    private String title;//话题标题

    public List<SpecialSubBannerItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<SpecialSubBannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ToonTrends> getContentList() {
        return contentList;
    }

    public void setContentList(List<ToonTrends> contentList) {
        this.contentList = contentList;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * SpecialSubCategoryAdapter keeps the list it is built with and clears and refills it in
     * updateList, so handing this list to that adapter lets the adapter change it.
     */
    public List<SpecialSubCategoryItem> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SpecialSubCategoryItem> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
