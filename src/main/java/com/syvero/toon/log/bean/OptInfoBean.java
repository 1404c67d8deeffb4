/*
 * Immutable user-action record whose six values are fixed by the constructor, unchecked for null
 * or empty, and read through getters.
 */
package com.syvero.toon.log.bean;

/**
 * One user-action record (card, function type and id, business category and data, data version),
 * queued by DataCenterModel.
 */
public class OptInfoBean {

    private String cardId;
    private String functionType;
    private String functionId;
    private String bizCategory;
    /**
     * Business data is an opaque string here; any structure inside it is up to the caller.
     */
    private String bizData;
    private String dataVersion;

    public OptInfoBean(String cardId, String functionType, String functionId, String bizCategory, String bizData, String dataVersion) {
        this.cardId = cardId;
        this.functionType = functionType;
        this.functionId = functionId;
        this.bizCategory = bizCategory;
        this.bizData = bizData;
        this.dataVersion = dataVersion;
    }

    public String getCardId() {
        return cardId;
    }

    public String getFunctionType() {
        return functionType;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getBizCategory() {
        return bizCategory;
    }

    public String getBizData() {
        return bizData;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
