/*
 * Serializable holder for one custom field of a feed: an id, the owning feed id, a name and a
 * value. Value equality covers all four fields and hashCode mixes the same four, so beans can
 * serve as set members or map keys as long as they are not changed while stored.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class CustomFieldBean implements Serializable {
    private Integer fieldId;
    private String feedId;
    private String fieldName;
    private String fieldValue;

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

    /**
     * Two beans are equal only when they are the same runtime class and feedId, fieldName,
     * fieldValue and fieldId all match, with two nulls counting as a match; a subclass instance is
     * never equal to a plain one because of the getClass check.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            equal = true;
        } else if (o == null || getClass() != o.getClass()) {
            equal = false;
        } else {
            CustomFieldBean that = (CustomFieldBean) o;
            if (feedId != null ? !feedId.equals(that.feedId) : that.feedId != null) {
                equal = false;
            } else if (fieldName != null ? !fieldName.equals(that.fieldName) : that.fieldName != null) {
                equal = false;
            } else if (fieldValue != null ? !fieldValue.equals(that.fieldValue) : that.fieldValue != null) {
                equal = false;
            } else {
                if (fieldId != null) {
                    equal = fieldId.equals(that.fieldId);
                } else if (that.fieldId != null) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    /**
     * Folds the four fields with the usual 31 multiplier, null counting as 0; for fieldId 1 and
     * every other field null the steps give 1, 31, 961, 29791.
     */
    @Override
    public int hashCode() {
        int result = fieldId != null ? fieldId.hashCode() : 0;
        result = 31 * result + (feedId != null ? feedId.hashCode() : 0);
        result = 31 * result + (fieldName != null ? fieldName.hashCode() : 0);
        result = 31 * result + (fieldValue != null ? fieldValue.hashCode() : 0);
        return result;
    }
}
