/*
 * Paged request bean holding a feed id, page number, page size and return type, all as strings.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGetMaxChatGroupInput implements Serializable {
    private String feedId;
    /**
     * pageNum and pageSize are text, so page 2 of 10 rows is set as "2" and "10"; nothing here
     * checks that they are numeric or positive.
     */
    private String pageNum;
    private String pageSize;
    private String returnType;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setreturnType(String returnType) {
        this.returnType = returnType;
    }
}
