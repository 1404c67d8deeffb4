/*
 * detailContent holds the body as raw JSON text. The parsed blocks reach detailContentList only
 * through its setter, so the list stays null until a caller parses the body and stores it. The
 * counts are primitive ints and read 0 when absent.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post's detail: its author's card (feedId), its body as a JSON list of blocks (detailContent, parsed into detailContentList) and its counts.
 */
public class TrendsGetDetailResult implements Serializable {
    private String feedId;
    private String detailContent;
    private int likeCount;
    private int commentCount;
    /**
     * Not filled from detailContent here; it is null until setDetailContentList is called.
     */
    private List<ContentBean> detailContentList;

    public String getFeedId() {
        return feedId;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public void setDetailContentList(List<ContentBean> detailContentList) {
        this.detailContentList = detailContentList;
    }
}
