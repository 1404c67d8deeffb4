/*
 * Holds one configurable contact-card field from a network response: its identity, label, current
 * value, display settings and validation pattern. Every value, including numeric codes and flags,
 * is kept as a String. The plain setters do no checks, so any text or null can be stored. The
 * class implements Serializable and IRouter. No serialVersionUID is declared, so the JVM derives
 * one from the class shape, and adding or removing a field stops instances serialized before the
 * change from being read back.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * vcard field info
 */

public class TNPGetVCardInfo implements Serializable,IRouter {

    /**
     * Held as text, so a plain string comparison orders "10" before "2"; numeric ordering needs
     * parsing first.
     */
    private String displayOrder; //显示顺序
    private String fieldId; //配置项ID
    private String fieldName; //配置项名称
    private String fieldValue; //配置项ID对应的值
    /**
     * Its codes match CardFieldConfigs.TEXT_REQUIRE_TRUE and TEXT_REQUIRE_FALSE; as a String it is
     * tested with equals, and a null or any other value matches neither.
     */
    private String isRequire; //是否必填项，1 必填；2 非必填
    private String sceneId; // 场景ID
    /**
     * Codes match CardFieldConfigs.USER_TYPE_*, which also defines "8" for a birthday time that
     * the list here leaves out.
     */
    private String userType; //列表信息类型，0未定义；1地图；2地址；3时间；4兴趣；5自我介绍；6客户定义
    private String validateRegex; //校验规则
    /**
     * Codes match CardFieldConfigs.VIEW_TYPE_TEXT, VIEW_TYPE_SELECT and VIEW_TYPE_LABLE.
     */
    private String viewType; //配置类型，1 文本,2 选择框，3 标签框
    private String viewValue; //输入框默认值
    private String relationStatus; //关系状态
    /**
     * Uses the same "1" and "0" strings as CardModelConfig.SCENEINFO_STATUS_OK and
     * SCENEINFO_STATUS_ERROR.
     */
    private String vCardStatus; //联系人卡片信息状态：1:正常,0:异常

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

    public String getvCardStatus() {
        return vCardStatus;
    }

    public void setvCardStatus(String vCardStatus) {
        this.vCardStatus = vCardStatus;
    }
}
