/*
 * Carries nine string fields: a user id, a name, a pid, a start and end date, a module value and
 * three data payloads. Each setter stores its argument and returns this, so the request can be
 * filled in one chain. No field is validated, and any never set stays null.
 */
package com.selratro.virtualcard.http.request;

public class IdAuthRequest {
    private String extUserId;
    private String name;
    private String pid;
    /**
     * Dates are plain strings. Neither format nor the order of start and end is checked here.
     */
    private String startDate;
    private String endDate;
    private String module;
    private String idVeriData;
    /**
     * The three data fields are strings, so any binary content such as a picture must already be
     * turned into text before it is set.
     */
    private String authCodeData;
    private String picData;

    public String getExtUserId() {
        return extUserId;
    }

    public IdAuthRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getName() {
        return name;
    }

    public IdAuthRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getPid() {
        return pid;
    }

    public IdAuthRequest setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public String getStartDate() {
        return startDate;
    }

    public IdAuthRequest setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public IdAuthRequest setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getModule() {
        return module;
    }

    public IdAuthRequest setModule(String module) {
        this.module = module;
        return this;
    }

    public String getIdVeriData() {
        return idVeriData;
    }

    public IdAuthRequest setIdVeriData(String idVeriData) {
        this.idVeriData = idVeriData;
        return this;
    }

    public String getAuthCodeData() {
        return authCodeData;
    }

    public IdAuthRequest setAuthCodeData(String authCodeData) {
        this.authCodeData = authCodeData;
        return this;
    }

    public String getPicData() {
        return picData;
    }

    public IdAuthRequest setPicData(String picData) {
        this.picData = picData;
        return this;
    }
}
