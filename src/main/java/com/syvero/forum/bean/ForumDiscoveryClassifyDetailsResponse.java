/*
 * Response holder for a list of MyForumBean groups and a long version number, in the JSON shape
 * shown in the field comment. The list stays null until setGroupList is called, and version stays
 * 0.
 */
package com.syvero.forum.bean;

import java.util.List;

public class ForumDiscoveryClassifyDetailsResponse {
    /**
     * "groupList": [
     * {
     * "groupFeedId": "...", //群feedId
     * "groupName": "...", //群名
     * "groupLogo": "...",//logo地址
     * "topic": "", //群简介
     * "groupAdminFeedId":"...",//论坛归属者
     * "hasJoined":0//（1：0）（已经加入的 未加入的）
     * }],
     * "version": 1517980944   //版本号
     */
    private List<MyForumBean> groupList;
    private long version;

    public List<MyForumBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<MyForumBean> groupList) {
        this.groupList = groupList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
