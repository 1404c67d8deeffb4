/*
 * Input for changing an existing staff custom field. fieldId picks the field within the feed, and
 * fieldName and fieldValue hold the new text. The field id is a string here, while
 * TNPAttachFieldForm keeps its field id as an int.
 */
package com.syvero.toon.business.bean.toontnp;

public class StaffCustomFieldUpdateForm {
    private String feedId;
    private String fieldId;
    private String fieldName;
    private String fieldValue;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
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
