/*
 * Pairs a feed id with a field id, both strings, naming one custom field of a staff card.
 */
package com.syvero.toon.business.bean.toontnp;

public class StaffCustomFieldOutput {
    private String feedId;
    private String fieldId;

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
}
