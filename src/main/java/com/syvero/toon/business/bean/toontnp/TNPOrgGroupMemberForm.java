/*
 * Carries one group membership as an organization id, a group id and a staff id. All three are
 * primitive longs, so a field that is never set reads as 0 rather than null.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 组织圈组相关
 */
public class TNPOrgGroupMemberForm {
    /**
     * 组织id
     */
    private long comId;
    /**
     * 圈组id
     */
    private long groupId;
    /**
     * 人员id
     */
    private long staffId;

    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getComId() {
        return comId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public long getStaffId() {
        return staffId;
    }
}
