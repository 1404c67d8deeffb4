/*
 * Wraps one orgTag String, null until set, with no checks.
 */
package com.syvero.toon.business.bean.toontnp;

public class OrgTagInput {
    private String orgTag;

    public String getOrgTag() {
        return orgTag;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }
}
