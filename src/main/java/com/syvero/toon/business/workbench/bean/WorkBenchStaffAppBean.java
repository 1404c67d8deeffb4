/*
 * Pairs two registered-app lists, orgForStaffAppPlugin and staffAppPlugin, each stored and
 * returned by reference.
 */
package com.syvero.toon.business.workbench.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class WorkBenchStaffAppBean {
    /**
     * These fields have package access, so other classes in this package can read or replace them
     * without the accessors; both start null.
     */
    List<TNPGetListRegisterAppOutput> orgForStaffAppPlugin;
    List<TNPGetListRegisterAppOutput> staffAppPlugin;
    public List<TNPGetListRegisterAppOutput> getOrgForStaffAppPlugin() {
        return orgForStaffAppPlugin;
    }

    public void setOrgForStaffAppPlugin(List<TNPGetListRegisterAppOutput> orgForStaffAppPlugin) {
        this.orgForStaffAppPlugin = orgForStaffAppPlugin;
    }

    public List<TNPGetListRegisterAppOutput> getStaffAppPlugin() {
        return staffAppPlugin;
    }

    public void setStaffAppPlugin(List<TNPGetListRegisterAppOutput> staffAppPlugin) {
        this.staffAppPlugin = staffAppPlugin;
    }
}
