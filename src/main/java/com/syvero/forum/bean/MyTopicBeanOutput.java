/*
 * Serializable result of a topic list fetch: ToonTrends entries, an image count status held as an
 * int rather than the string used in GroupContentListOutput, and a hasMore marker.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class MyTopicBeanOutput implements Serializable {
    /**
     * 广播列表
     */
    private List<ToonTrends> groupContentList;
    /**
     * 标识客户端每次取分享列表时，是否要计算图片及大小
     */
    private int imageCountStatus;

    public MyTopicBeanOutput() {
    }

    /**
     * Starts at -1 under both constructors, because neither one assigns it.
     */
    private int hasMore = -1;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Sets only the list and the status, and stores the list reference as given.
     */
    public MyTopicBeanOutput(List<ToonTrends> groupContentList, int imageCountStatus) {
        this.groupContentList = groupContentList;
        this.imageCountStatus = imageCountStatus;
    }

    public List<ToonTrends> getGroupContentList() {
        return groupContentList;
    }

    public void setGroupContentList(List<ToonTrends> groupContentList) {
        this.groupContentList = groupContentList;
    }

    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

}
