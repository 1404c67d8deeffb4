package com.syvero.toon.router.provider.company;

import java.io.Serializable;

public class StaffCustomField implements Serializable {

    private String fieldValue;
    private String fieldName;
    private Integer fieldId;

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Integer getFieldId() {
        return fieldId;
    }
}
