/*
 * Holds one custom field of a card: the feed it belongs to, an id, a name and a value, with no
 * checks.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPCustomFieldInput {
    private String feedId;
    /**
     * An Integer rather than an int, so it can be null when no id was set.
     */
    private Integer fieldId;
    private String fieldName;
    private String fieldValue;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getFieldId() {
        return fieldId;
    }

    public void setFieldId(Integer fieldId) {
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
