/*
 * Carries the fields for publishing one piece of group content: a title, a list of content parts,
 * the posting card and target group feed IDs, a sync flag, a location and a publish type. It only
 * stores values, and each getter returns the field as it was set, with no checks or defaults.
 */
package com.syvero.forum.bean;

import java.util.List;

public class GroupContentInput {

    /**
     * topic标题
     */
    private String title;
    /**
     * 广播的内容
     */
    private List<Object> detailContent;
    /*卡的feedID*/
    private String feedId;
    /*圈的feedID*/
    private String groupFeedId;
    /*是否同步动态广播*/
    private Integer isTrendsSynchronized;
    /*位置*/
    private String location;
    /*发布类型*/
    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * Returns the stored list itself, not a copy. Its elements are typed as Object, so their shape
     * is not checked here.
     */
    public List<Object> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<Object> detailContent) {
        this.detailContent = detailContent;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public Integer getIsTrendsSynchronized() {
        return isTrendsSynchronized;
    }

    public void setIsTrendsSynchronized(Integer isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
