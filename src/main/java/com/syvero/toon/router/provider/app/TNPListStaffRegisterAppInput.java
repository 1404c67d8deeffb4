/*
 * A serializable request listing a staff member's registered apps by staff feed id and company id.
 * The page number and size are strings, and all four fields are write-only.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPListStaffRegisterAppInput implements Serializable {

    private String staffFeedId;
    private String companyId;
    private String pageNum;
    private String pageSize;

    public void setStaffFeedId(String staffFeedId) {
        this.staffFeedId = staffFeedId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
