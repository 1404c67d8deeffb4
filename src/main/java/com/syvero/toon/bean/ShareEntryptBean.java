/*
 * Holds several ids as strings, a list of feed id strings and a list of ShareEntryGroupBean
 * objects for one share; all nine fields are null until set, and the setters keep list references
 * as given.
 */
package com.syvero.toon.bean;

import java.util.List;

public class ShareEntryptBean {
    /**
     * Plain strings; nothing here parses or splits them.
     */
    private String orgFeedIdStr;
    private String staffFeedIdStr;
    /**
     * Kept apart from feedId; no method here derives one from the other or checks that the list
     * contains it.
     */
    private List<String> feedIdList;
    private String feedId;
    private String groupFeedId;
    private String comId;
    private String msgId;
    private String forumId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getOrgFeedIdStr() {
        return orgFeedIdStr;
    }

    public void setOrgFeedIdStr(String orgFeedIdStr) {
        this.orgFeedIdStr = orgFeedIdStr;
    }

    public String getStaffFeedIdStr() {
        return staffFeedIdStr;
    }

    public void setStaffFeedIdStr(String staffFeedIdStr) {
        this.staffFeedIdStr = staffFeedIdStr;
    }

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<ShareEntryGroupBean> getList() {
        return list;
    }

    public void setList(List<ShareEntryGroupBean> list) {
        this.list = list;
    }

    /**
     * Declared after its accessors but still an ordinary instance field; its position has no
     * effect on initialization.
     */
    private List<ShareEntryGroupBean> list;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
}
