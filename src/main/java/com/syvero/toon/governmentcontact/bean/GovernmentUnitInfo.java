/*
 * unitName has no setter here; the presenter reads both values to name and identify unit nodes.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 政务单位
 */
public class GovernmentUnitInfo {

    private String unitId;
    private String unitName;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
