/*
 * Holds a staff member's feed id and the version of the locally held data, both as strings, for
 * requesting the colleague directory.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 按员工feedId和本地数据版本获取同事名录的提交数据包
 */
public class TNPStaffFeedIdInputForm {

    /**
     * 员工feedId
     */
    private String staffFeedId;
    /**
     * 本地数据版本
     */
    private String version;


    public String getStaffFeedId() {
        return staffFeedId;
    }

    public void setStaffFeedId(String staffFeedId) {
        this.staffFeedId = staffFeedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
