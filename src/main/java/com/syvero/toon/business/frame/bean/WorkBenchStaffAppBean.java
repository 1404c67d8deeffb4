/*
 * Holds two registered-app lists, orgForStaffAppPlugin and staffAppPlugin, which are stored and
 * returned by reference.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class WorkBenchStaffAppBean {
    /**
     * Both fields are package-private, so classes in this package can read or replace them without
     * the setters; both start null.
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
