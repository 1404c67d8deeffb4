package com.syvero.toon.router.provider.company;

import java.io.Serializable;

/**
 * A numeric field id with a string value; the id can be set and read, but the value has a getter
 * only.
 */
public class AttachFieldEntity implements Serializable {

    private int fieldId;
    private String fieldValue;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
