/*
 * Serializable holder for two ToonTrends lists, contentList and trendsContentList, plus a trends
 * count and an image-count status code. The only constructor sets trendsCount and
 * trendsContentList; contentList stays null until setContentList is called.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsContentListBean implements Serializable {
    private List<ToonTrends> contentList;

    public List<ToonTrends> getContentList() {
        return contentList;
    }

    public void setContentList(List<ToonTrends> contentList) {
        this.contentList = contentList;
    }

    /**
     * Stores the count and the list as given, with no check that trendsCount equals the list's
     * size.
     */
    public TrendsContentListBean(int trendsCount, List<ToonTrends> trendsContentList) {
        this.trendsCount = trendsCount;
        this.trendsContentList = trendsContentList;
    }
    //臆造数据是否添加图片计数，0:没有添加，-1：不是最后一个，1：是最后一个

    private int imageCountStatus = 0;

    /**
     * Starts at 0. The setter stores any int without checking it against the three codes listed
     * above.
     */
    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

    /**
     * Kept independently of trendsContentList; for example, a count of 10 with a 3-item list stays
     * 10 until setTrendsCount changes it.
     */
    private int trendsCount;
    private List<ToonTrends> trendsContentList;

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public List<ToonTrends> getTrendsContentList() {
        return trendsContentList;
    }

    public void setTrendsContentList(List<ToonTrends> trendsContentList) {
        this.trendsContentList = trendsContentList;
    }



}
