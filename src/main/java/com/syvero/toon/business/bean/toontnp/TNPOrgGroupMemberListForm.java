/*
 * Wraps a list of TNPOrgGroupMemberForm records; the setter keeps the caller's list itself, not a
 * copy.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

public class TNPOrgGroupMemberListForm {
    private List<TNPOrgGroupMemberForm> list;

    public List<TNPOrgGroupMemberForm> getList() {
        return list;
    }

    public void setList(List<TNPOrgGroupMemberForm> list) {
        this.list = list;
    }
}
