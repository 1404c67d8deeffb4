/*
 * Carries one page of trends for a list: the trends, a total count, an image count status and a
 * has-more marker that is set apart from the constructor.
 */
package com.syvero.content.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsContentListBean implements Serializable {

    public static final int DATA_HAS_MORE = 1;
    private int imageCountStatus = 0;
    //动态列表总量
    private int trendsCount;

    private List<ToonTrends> trendsContentList;
    /**
     * An Integer, so it is null until setHasMore runs; unboxing it while null, for example to
     * compare it with DATA_HAS_MORE, throws NullPointerException.
     */
    private Integer hasMore;

    /**
     * The count is stored as given and is not checked against the size of the list.
     */
    public TrendsContentListBean(int trendsCount, List<ToonTrends> trendsContentList) {
        this.trendsCount = trendsCount;
        this.trendsContentList = trendsContentList;
    }

    public Integer getHasMore() {
        return hasMore;
    }

    public void setHasMore(Integer hasMore) {
        this.hasMore = hasMore;
    }

    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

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
