/*
 * Holds group, company, staff and version numbers as primitive longs, so each reads 0 until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgGroupInput {

    private long groupId;

    private long comId;

    private long staffId;

    /**
     * Kept as a plain long with no comparison or increment here, so any version check is left to
     * callers.
     */
    private long version;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
