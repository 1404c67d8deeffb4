/*
 * Holds one entry of the list that DisabledCardModel.getDisabledCardInfo parses from the card-info
 * response. Gson fills the five string fields by name, and the getters and setters only read and
 * write them. A key absent from the JSON leaves its field null.
 */
package com.syvero.bjt.biz.home.bean;

public class DisabledGetCardInfoResponse {

    private String fieldNameCH;
    private String fieldNameEN;
    private String fieldValue;
    private String sourceCode;
    private String sourceName;

    public String getFieldNameCH() {
        return fieldNameCH;
    }

    public void setFieldNameCH(String fieldNameCH) {
        this.fieldNameCH = fieldNameCH;
    }

    public String getFieldNameEN() {
        return fieldNameEN;
    }

    public void setFieldNameEN(String fieldNameEN) {
        this.fieldNameEN = fieldNameEN;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
