/*
 * One hotline entry with an id, a title and the number, all kept as strings; GovernmentOrgOutput
 * holds these in its tels list when getUnitList responses are parsed.
 */
package com.syvero.toon.governmentcontact.bean;

public class GovernmentTelInfo {

    private String telId;
    private String telTitle;
    private String telNum;


    public String getTelId() {
        return telId;
    }

    public void setTelId(String telId) {
        this.telId = telId;
    }


    public String getTelTitle() {
        return telTitle;
    }

    public void setTelTitle(String telTitle) {
        this.telTitle = telTitle;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }
}
