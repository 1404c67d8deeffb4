/*
 * Describes one extra field of a vcard within a scene, together with that card's relation status
 * and card status, for passing through the router and serialization. Every value is a String,
 * including the order, the required flag and the status codes, so callers must parse them to get
 * numbers. The accessors read and write the fields directly, and getvCardStatus and setvCardStatus
 * keep the lowercase v of the field name.
 */
package com.syvero.toon.business.frame.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPGetVCardInfo implements Serializable,IRouter{

	// 附加字段信息id
	private String fieldId;
	// 场景id
	private String sceneId;
	// 附加字段名称
	private String fieldName;
	// 附加字段是否必填标识
	private String isRequire;
	// 返回附加字段类型（1:个人用户字段,2:企业用户字段）
	private String userType;
	// 附加字段顺序
	private String displayOrder;
	// 附加字段模块（对应取值为customField）
	private String viewType;
	// 附加字段内容
	private String viewValue;
	// 校验正则表达式
	private String validateRegex;
	//vcard字段标识
	private String fieldValue;
	//关联状态 6已被好友邀请 8申请好友
	private String relationStatus;
	//名片状态 1正常状态 2名片被删除 3名片被屏蔽
	private String vCardStatus;
	
	public String getFieldValue() {
		return fieldValue;
	}
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	/**
	 * The order is held as text, so sorting on it directly compares strings: "10" sorts before "9"
	 * unless the values are parsed first.
	 */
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
	/**
	 * The required flag is a String, not a boolean; this class does not define which text means
	 * required.
	 */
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
	/**
	 * Returns the pattern as given; this class never applies it to viewValue or fieldValue.
	 */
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
	 * One of the status codes listed in the field comment, held as text.
	 */
	public String getvCardStatus() {
		return vCardStatus;
	}
	public void setvCardStatus(String vCardStatus) {
		this.vCardStatus = vCardStatus;
	}
	
}
