package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * A mutable serializable pair of a field id and its value, both strings.
 */
public class TNPVCardValue implements Serializable {

    private String fieldId;
    private String fieldValue;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
