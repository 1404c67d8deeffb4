/*
 * Serializable announcement for a notice list. The server supplies id, title, tag, link target and
 * timestamps, while year, month, day, time and showYear are separate display fields set through
 * setters. Depending on linkType, the target is either a plain link or an app described by
 * FirstPageInfo.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 公告通知
 */
public class NoticeItem implements Serializable {

    private long id;  //公告id
    private String title;  //标题
    private String tag;  //标签
    private int linkType;  //跳转类型
    private String link;  //跳转链接
    private FirstPageInfo linkApp;  //跳转应用
    /**
     * Primitive long, so a missing time reads as 0; publishTime has no setter, while updateDate
     * does.
     */
    private long publishTime;  //发布时间
    private long updateDate;  //更新时间
    /**
     * year is an int while month, day and time are strings, so those three can keep leading zeros
     * or other formatting.
     */
    private int year;
    private String month;
    private String day;
    private String time;
    /**
     * Defaults to false, so the year stays hidden unless a caller sets it.
     */
    private boolean showYear;  //是否显示年份

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public FirstPageInfo getLinkApp() {
        return linkApp;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }
}
