/*
 * Query input whose fields are all strings; line and newTypeFlag start with fixed defaults, and
 * endId, userId and objectTypes stay null until set.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

public class CollectionUserNewGetListCollectionByTypeInput implements Serializable {
	/**
	 * Fixed serial id, so the serialized form does not change when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private String endId;
	/**
	 * These numeric-looking values are held as text, so a caller changing line passes a string
	 * such as "50", and no range or format check happens here.
	 */
	private String line = "20";
	private String newTypeFlag = "1";
	private String userId;
	private String objectTypes; // objectTypes

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEndId() {
		return endId;
	}

	public void setEndId(String endId) {
		this.endId = endId;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getNewTypeFlag() {
		return newTypeFlag;
	}

	public void setNewTypeFlag(String newTypeFlag) {
		this.newTypeFlag = newTypeFlag;
	}

	public String getObjectTypes() {
		return objectTypes;
	}

	public void setObjectTypes(String objectTypes) {
		this.objectTypes = objectTypes;
	}
}
