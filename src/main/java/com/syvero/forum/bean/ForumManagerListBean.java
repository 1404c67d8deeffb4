/*
 * Holds a list of ForumManagerInfo entries with the group's member count and a version number, all
 * stored as set with no checks.
 */
package com.syvero.forum.bean;

import java.util.List;

public class ForumManagerListBean {
    /**
     * 群成员数量
     */
    private int groupMemberCount ;

    /**
     * 群成员列表
     */
    private List<ForumManagerInfo> list;

    /**
     * 版本
     */
    private long version ;

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public List<ForumManagerInfo> getList() {
        return list;
    }

    public void setList(List<ForumManagerInfo> list) {
        this.list = list;
    }

    /**
     * Version is a long here, so it can hold values beyond int range; it starts at 0 until set.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
