/*
 * Holds the three lists that GovernmentModel.getUnitList parses from a response body with Gson:
 * users, units and hotline entries. Gson fills the private fields directly, so any list the body
 * leaves out stays null.
 */
package com.syvero.toon.governmentcontact.bean;

import java.util.List;

/**
 * @Description：组织单元list实体
 **/
public class GovernmentOrgOutput {
    //所有用户
    private List<GovernmentUserInfo> users ;
    //所有组织
    private  List<GovernmentUnitInfo> units ;
    //所有热线
    private  List<GovernmentTelInfo> tels;

    public List<GovernmentUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<GovernmentUserInfo> users) {
        this.users = users;
    }

    public List<GovernmentTelInfo> getTels() {
        return tels;
    }

    public void setTels(List<GovernmentTelInfo> tels) {
        this.tels = tels;
    }

    public List<GovernmentUnitInfo> getUnits() {
        return units;
    }

    public void setUnits(List<GovernmentUnitInfo> units) {
        this.units = units;
    }
}
