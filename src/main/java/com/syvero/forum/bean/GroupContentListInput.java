/*
 * Request parameters for paging through one group's content list for a viewing feed, bounded by
 * start and end IDs, with a line count kept as text. It extends BaseInput, whose webpType value is
 * read back in toString.
 */
package com.syvero.forum.bean;

import com.syvero.content.bean.input.BaseInput;

/**
 * 圈动态列表Input
 */
public class GroupContentListInput extends BaseInput {
    /*圈的feedID*/
    private String groupFeedId;
    /*查询者的feedID*/
    private String feedId;
    /*起始的Id*/
    private String startId;
    /**
     * 查询旧数据标识
     */
    private String oldFlag = "0";

    /**
     * oldFlag starts as "0" and keeps that value until the setter is called, so a fresh instance
     * always sends "0".
     */
    public String getOldFlag() {
        return oldFlag;
    }

    public void setOldFlag(String oldFlag) {
        this.oldFlag = oldFlag;
    }

    /*终止的Id*/
    private String endId;
    /*查询的记录条数*/
    private String line;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    /**
     * Prints every field except oldFlag, and reads webpType through the inherited getter because
     * it is not a field of this class.
     */
    @Override
    public String toString() {
        return "GroupContentListInput{" +
                "groupFeedId='" + groupFeedId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", startId='" + startId + '\'' +
                ", endId='" + endId + '\'' +
                ", line='" + line + '\'' +
                ", webpType='" + getWebpType() + '\'' +
                '}';
    }
}
