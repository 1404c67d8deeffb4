/*
 * Query for GroupTopicTypeContentContract.Model.getGroupContentList, which answers with an
 * Observable of GroupContentListOutput. Every value, ids included, is a String. It extends
 * BaseInput, which supplies the getWebpType value printed in toString.
 */
package com.syvero.forum.content.bean;

import com.syvero.content.bean.input.BaseInput;

public class GroupContentTypeListInput extends BaseInput {

    /**
     * The only field with a default: it reads "0" until set, while every other field starts as
     * null.
     */
    private String oldFlag = "0";
    private String groupFeedId;
    private String feedId;
    /**
     * startId, endId and line are sent as strings, so any numeric meaning has to be parsed by
     * whoever reads them.
     */
    private String startId;
    private String endId;
    private String line;

    /**
     * Held as a String here, whereas DelTypeItemInput and DelTypeItemOutput hold classifyId as a
     * long, so moving an id between them needs a conversion.
     */
    private String classifyId;//类别id

    public String getOldFlag() {
        return oldFlag;
    }

    public void setOldFlag(String oldFlag) {
        this.oldFlag = oldFlag;
    }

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

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public String toString() {
        // Prints the fields under a GroupContentListInput{...} label and adds webpType from
        // BaseInput; oldFlag is not printed, so logs do not show it.
        return "GroupContentListInput{" +
                "groupFeedId='" + groupFeedId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", startId='" + startId + '\'' +
                ", endId='" + endId + '\'' +
                ", line='" + line + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", webpType='" + getWebpType() + '\'' +
                '}';
    }
}
