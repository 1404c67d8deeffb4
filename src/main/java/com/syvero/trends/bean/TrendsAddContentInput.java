/*
 * Collects the parameters for adding trends content: the target feed ids, the detail content list,
 * visibility, cloud sync, edit mode, topic and classify ids, location and a sync token.
 * permissionType, cloudType and editMode start non-null, so an input built without calling their
 * setters still carries their default codes. isTrendsSynchronized and every other field stay null
 * until they are set.
 */
package com.syvero.trends.bean;

import java.util.ArrayList;
import java.util.List;

public class TrendsAddContentInput {
    private String feedId;// feedId
    private Integer permissionType = 1;// default - 1 public 2 private
    private List<ContentBean> detailContent;//详细内容
    private Integer cloudType = 2;//同步到云端 1: 是, 2: 否
    /**
     * Has no default, unlike the Integer fields around it, so it is null unless
     * setIsTrendsSynchronized is called.
     */
    private Integer isTrendsSynchronized;//是否为分享的动态 1: 是, 0: 否
    private String groupFeedId;// groupFeedId
    private String location;
    /**
     * Declared as ArrayList rather than List, so setFeedIdList accepts only an ArrayList, while
     * detailContent takes any List.
     */
    private ArrayList<String> feedIdList;
    private Integer editMode = 1; // 1表示可编辑，2表示不可编辑。默认为1
    private String topicId;//话题id
    private String classifyId;//动态分类id
    private String syncToken;

    public ArrayList<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(ArrayList<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Returns an int by unboxing the Integer field, so setPermissionType must not receive null, or
     * this getter throws NullPointerException. The other Integer getters return the boxed value
     * and pass null through.
     */
    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<ContentBean> detailContent) {
        this.detailContent = detailContent;
    }

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }

    public Integer getIsTrendsSynchronized() {
        return isTrendsSynchronized;
    }

    public void setIsTrendsSynchronized(Integer isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public Integer getEditMode() {
        return editMode;
    }

    public void setEditMode(Integer editMode) {
        this.editMode = editMode;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }
}
