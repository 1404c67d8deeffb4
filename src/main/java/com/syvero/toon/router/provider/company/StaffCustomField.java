package com.syvero.toon.router.provider.company;

import java.io.Serializable;

/**
 * A serializable staff custom field with value, name and a boxed field id, all readable and
 * settable; the Integer id can be null.
 */
public class StaffCustomField implements Serializable {

    private String fieldValue;
    private String fieldName;
    private Integer fieldId;
    /**
     * feedId has a setter but no getter in this class.
     */
    private String feedId;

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

    public void setFieldId(Integer fieldId) {
        this.fieldId = fieldId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
