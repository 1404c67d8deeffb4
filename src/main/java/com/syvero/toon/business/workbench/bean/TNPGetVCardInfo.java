/*
 * Describes one field of a card: its id, name, value, display order, required flag, scene, user
 * type, validation pattern, view type and value, relation status and status, all as Strings. It
 * only stores them; PersonalCardBean.getBirthday reads userType and fieldValue from lists of these
 * returned by CardModuleRouter.getVCardInfo.
 */
package com.syvero.toon.business.workbench.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPGetVCardInfo implements Serializable, IRouter {
    private String displayOrder;
    private String fieldId;
    private String fieldName;
    private String fieldValue;
    /**
     * A String, not a boolean, so any check must compare text; nothing here gives it a default.
     */
    private String isRequire;
    private String relationStatus;
    private String sceneId;
    /**
     * getBirthday compares this against "8" with TextUtils.equals, so a null userType never
     * matches and causes no exception.
     */
    private String userType;
    /**
     * The pattern is only stored; nothing here compiles it or applies it to fieldValue.
     */
    private String validateRegex;
    private String viewType;
    private String viewValue;
    private String vCardStatus;

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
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

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getValidateRegex() {
        return validateRegex;
    }

    public void setValidateRegex(String validateRegex) {
        this.validateRegex = validateRegex;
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

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    /**
     * The accessor names keep the lowercase v after get and set, matching the field vCardStatus.
     */
    public String getvCardStatus() {
        return vCardStatus;
    }

    public void setvCardStatus(String vCardStatus) {
        this.vCardStatus = vCardStatus;
    }
}
