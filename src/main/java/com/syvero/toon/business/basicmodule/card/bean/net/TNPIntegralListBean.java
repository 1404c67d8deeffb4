/*
 * Holds one entry of an integral list as four String fields with plain getters and setters, no
 * validation and no serialization support.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPIntegralListBean {

    private String updateDate;
    private String statDate;
    /**
     * The amount is text, so arithmetic needs parsing first, and Integer.parseInt throws on a null
     * or non-numeric value.
     */
    private String integral;
    private String operationType;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getStatDate() {
        return statDate;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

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
}
