/*
 * Holds how one field shows in a scene: its id, display order, whether it is required, and its
 * status. All four are strings, so sorting by displayOrder or testing isRequired means the caller
 * parses or compares text.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPSceneFieldConfig {
    private String fieldId;
    private String displayOrder;
    private String isRequired;
    private String status;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
