/*
 * Input for adding a custom field to a staff card: the owning feed id plus the new field's name
 * and value. Unlike StaffCustomFieldUpdateForm, it has no field id.
 */
package com.syvero.toon.business.bean.toontnp;

public class StaffCustomFieldAddForm {
    private String feedId;
    private String fieldName;
    private String fieldValue;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
