/*
 * Holds the integer id of a created custom field; it is null until setFieldId runs.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPCreateCustomFieldResult {
    private Integer fieldId;

    public Integer getFieldId() {
        return fieldId;
    }

    public void setFieldId(Integer fieldId) {
        this.fieldId = fieldId;
    }
}
