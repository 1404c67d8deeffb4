/*
 * Gathers the fields of one creation form as mutable values: location data, display text, category
 * and industry, logo and background ids, the user's id and phone, and several int settings. Most
 * fields start null or 0, but exchangeMode and lbsStatus start at 1, so a caller that never sets
 * them sends 1, not 0. Nothing is validated or derived.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgCreateForm {

	private String adcode;
	private String address;
	private String backgroundId;
	private String category;
	/**
	 * An int, so it holds at most 2147483647 and defaults to 0 when unset.
	 */
	private int comId;
	private String displayName;
	/**
	 * Starts at 1 rather than the int default of 0; setExchangeMode overwrites it.
	 */
	private int exchangeMode = 1;
	private String industry;
	private String introduction;
	/**
	 * Also starts at 1; a setter call with 0 stores 0.
	 */
	private int lbsStatus = 1;
	/**
	 * Coordinates stay in one String; this class neither splits nor parses them.
	 */
	private String locationCoordinate;
	private String locationDetail;

	private String logo;
	/**
	 * Defaults to 0; the getter and setter keep the lowercase middle, so bean mapping uses the
	 * name orgcommunicationbookStatus.
	 */
	private int orgcommunicationbookStatus;
	/**
	 * Kept as one String with no splitting here, even if it holds several values.
	 */
	private String spreadSubCategorys;
	private String summary;
	private String userId;
	private String userMobilePhone;
	private String userTeleCode;

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBackgroundId() {
		return backgroundId;
	}

	public void setBackgroundId(String backgroundId) {
		this.backgroundId = backgroundId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getExchangeMode() {
		return exchangeMode;
	}

	public void setExchangeMode(int exchangeMode) {
		this.exchangeMode = exchangeMode;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getLbsStatus() {
		return lbsStatus;
	}

	public void setLbsStatus(int lbsStatus) {
		this.lbsStatus = lbsStatus;
	}

	public String getLocationCoordinate() {
		return locationCoordinate;
	}

	public void setLocationCoordinate(String locationCoordinate) {
		this.locationCoordinate = locationCoordinate;
	}

	public String getLocationDetail() {
		return locationDetail;
	}

	public void setLocationDetail(String locationDetail) {
		this.locationDetail = locationDetail;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getOrgcommunicationbookStatus() {
		return orgcommunicationbookStatus;
	}

	public void setOrgcommunicationbookStatus(int orgcommunicationbookStatus) {
		this.orgcommunicationbookStatus = orgcommunicationbookStatus;
	}

	public String getSpreadSubCategorys() {
		return spreadSubCategorys;
	}

	public void setSpreadSubCategorys(String spreadSubCategorys) {
		this.spreadSubCategorys = spreadSubCategorys;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserMobilePhone() {
		return userMobilePhone;
	}

	public void setUserMobilePhone(String userMobilePhone) {
		this.userMobilePhone = userMobilePhone;
	}

	public String getUserTeleCode() {
		return userTeleCode;
	}

	public void setUserTeleCode(String userTeleCode) {
		this.userTeleCode = userTeleCode;
	}
}
