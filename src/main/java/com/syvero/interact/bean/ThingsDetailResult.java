/*
 * Read-only answer of a thing detail load. Only the parsed body list has a setter, so the JSON in
 * detailContent can be parsed and stored beside it. status and createTime are boxed and may be
 * null. likeCount and likeStatus are primitives and read 0 when the response leaves them out.
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.ContentBean;
import java.io.Serializable;
import java.util.List;

/**
 * A thing's detail: its author card, state (status), time, likes, place (a JSON location) and body (detailContent, parsed into detailContentList).
 */
public class ThingsDetailResult implements Serializable {
    private String feedId;
    private Integer status;
    private Long createTime;
    private int likeCount;
    private int likeStatus;
    /**
     * Kept as a JSON string and not parsed here; readers decode it themselves.
     */
    private String location;
    private String detailContent;
    private List<ContentBean> detailContentList;

    public String getFeedId() {
        return feedId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getLocation() {
        return location;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public void setDetailContentList(List<ContentBean> detailContentList) {
        this.detailContentList = detailContentList;
    }
}
