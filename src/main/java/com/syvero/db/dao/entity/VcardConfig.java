/*
 * Row object for vcard_config with seven String fields, one per TEXT column, which VcardConfigDao
 * fills through the all-fields constructor or the setters. fieldId is the primary key and must be
 * set before insert, because its column is NOT NULL.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "vcard_config".
 */
public class VcardConfig {

    private String fieldId;
    private String fieldName;
    /**
     * Held as text even though it describes a length; the column is TEXT and no conversion to a
     * number happens here.
     */
    private String maxLength;
    private String status;
    private String useType;
    private String viewType;
    private String viewValue;

    public VcardConfig() {
    }

    /**
     * The parameter order matches the cursor offsets 0 to 6 in VcardConfigDao.readEntity, so
     * reordering these parameters would put column values into the wrong fields without any error.
     */
    public VcardConfig(String fieldId, String fieldName, String maxLength, String status, String useType, String viewType, String viewValue) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.maxLength = maxLength;
        this.status = status;
        this.useType = useType;
        this.viewType = viewType;
        this.viewValue = viewValue;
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

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewValue() {
        return viewValue;
    }

    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }
}
