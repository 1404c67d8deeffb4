/*
 * Holds one page of topic detail results with the paging figures reported back: start page, start
 * offset, page size, total item count and total pages. All are plain stored values, and nothing
 * here derives one figure from another.
 */
package com.syvero.trends.bean;

import java.util.List;

/**
 * 专题详情出参
 */

public class InformationTopicOutput {
    /**
     * Primitive ints, so an unset figure reads 0, not null.
     */
    private int pageBegin;
    private List<InformationTopicBean> resultList;
    private int fetchBegin;
    private int fetchNum;
    private int totalNums;
    private int totalPages;

    public int getPageBegin() {
        return pageBegin;
    }

    public void setPageBegin(int pageBegin) {
        this.pageBegin = pageBegin;
    }

    /**
     * Null until set, so callers see an unset list and an empty page as different cases.
     */
    public List<InformationTopicBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<InformationTopicBean> resultList) {
        this.resultList = resultList;
    }

    public int getFetchBegin() {
        return fetchBegin;
    }

    public void setFetchBegin(int fetchBegin) {
        this.fetchBegin = fetchBegin;
    }

    public int getFetchNum() {
        return fetchNum;
    }

    public void setFetchNum(int fetchNum) {
        this.fetchNum = fetchNum;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
