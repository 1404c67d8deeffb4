/*
 * Input for one attached field of a feed: feed id, numeric field id, value and numeric status.
 * fieldId and status are primitives, so a form that never set them holds 0 for both, not null.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPAttachFieldForm {
    private String feedId;
    private int fieldId;
    private String fieldValue;
    private int status;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
