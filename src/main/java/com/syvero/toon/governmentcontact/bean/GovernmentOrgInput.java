/*
 * The presenter fills in the signed-in user and a unit id to load a unit's members or to delete
 * the unit.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 按单位查询、添加或删除政务单位的请求参数
 */
public class GovernmentOrgInput {

    private String userId;
    private String unitId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
