/*
 * One entry of a forum level list: an integral value, an operation type and an update date, all
 * kept as text.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPForumLevelItemOutput implements Serializable {
    /**
     * integral is a String, so summing entries needs a parse first, and null or non-numeric text
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String integral;
    private String operationType;
    private String updateDate;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
