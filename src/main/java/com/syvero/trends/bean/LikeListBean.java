/*
 * Describes one entry in a like list: item and card ids, an image url and type, the user's name
 * and declaration, and a mode type.
 */
package com.syvero.trends.bean;

public class LikeListBean  {
	/**
	 * Static but not final, so any assignment changes it for every user of the class; it starts at
	 * 1.
	 */
	public static int EXCHANGE_MODE_TYPE = 1;
	private String itemID;
	private String cardID;
	private String srcUrl;
	private String userName;
	private String userDeclaration;
	private String imgType;
	/**
	 * Held as a String, with no checks on it here.
	 */
	private String modetype;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getCardID() {
		return cardID;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public String getSrcUrl() {
		return srcUrl;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserDeclaration() {
		return userDeclaration;
	}

	public void setUserDeclaration(String userDeclaration) {
		this.userDeclaration = userDeclaration;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public String getModetype() {
		return modetype;
	}

	public void setModetype(String modetype) {
		this.modetype = modetype;
	}
}
