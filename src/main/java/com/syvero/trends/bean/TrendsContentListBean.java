/*
 * Bundles a page of ToonTrends items with a count, paging fields and a flag. The only constructor
 * takes the count and the main list, so the class has no no-argument constructor. The second list,
 * the page index, the time stamp and hasMore are filled in later through setters.
 */
package com.syvero.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsContentListBean implements Serializable {
    /**
     * Set from the constructor argument and never derived from the list, so it can differ from
     * trendsContentList.size(), for example a count of 20 with a 10-item list.
     */
    private int trendsCount;
    private int imageCountStatus = 0;
    private List<ToonTrends> trendsContentList;//返回的正常数据
    private List<ToonTrends> contents;//返回的更多数据

    private String pageIndex;
    /**
     * Boxed, so it is null until setHasMore is called; check for null before unboxing it or
     * comparing it with a primitive.
     */
    private Integer hasMore;//更多数据接口是否还有数据
    private String timeStamp;

    public TrendsContentListBean(int count, List<ToonTrends> list) {
        this.trendsCount = count;
        this.trendsContentList = list;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<ToonTrends> getContents() {
        return contents;
    }

    public void setContents(List<ToonTrends> contents) {
        this.contents = contents;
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

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getHasMore() {
        return hasMore;
    }

    public void setHasMore(Integer hasMore) {
        this.hasMore = hasMore;
    }
}
