/*
 * Serializable holder for one home-page component. It carries header settings such as title, style
 * and title alignment, plus the link behind its more button. It also holds the apps, scrolling
 * lines and content block the component displays. Lists may be null when absent from the data, and
 * org, scrollContentList and roll can only be read, not set, through this class.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页服务的一组应用（一个组件）
 */
public class AppGroupsBean implements Serializable {

    /**
     * Boxed Integer, so it can be null; compare ids with equals, since == compares objects outside
     * the small cached range.
     */
    private Integer appGroupId;  //分组id
    private String title;  //分组标题
    private String style;  //组件样式
    private String org;  //所属组织id，为空时不限
    private String img;  //背景图
    /**
     * Primitive, so a missing value reads as 0, the left alignment.
     */
    private int position;  //标题位置 0 左 1 中 2 右
    private String remark;  //更多按钮文字
    private String linkUrl;  //更多跳转链接
    private List<FirstPageInfo> appInfoList;  //组内应用
    private List<ScrollContentBean> scrollContentList;  //滚动内容
    private HomepageRollBaseBean roll;  //内容板块

    public Integer getAppGroupId() {
        return appGroupId;
    }

    public void setAppGroupId(Integer appGroupId) {
        this.appGroupId = appGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getOrg() {
        return org;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public List<ScrollContentBean> getScrollContentList() {
        return scrollContentList;
    }

    public HomepageRollBaseBean getRoll() {
        return roll;
    }
}
