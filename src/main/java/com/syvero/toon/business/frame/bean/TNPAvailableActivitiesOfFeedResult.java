/*
 * Reuses all of TNPActivitiesDetail as a serializable result type and adds only a fixed serial
 * version id with a static getter for it.
 */
package com.syvero.toon.business.frame.bean;

import java.io.Serializable;

import syvero.com.app.bean.TNPActivitiesDetail;

public class TNPAvailableActivitiesOfFeedResult  extends TNPActivitiesDetail implements Serializable{
	/**
	 * 序列化版本id
	 */
	private static final long serialVersionUID = 1L;

	public TNPAvailableActivitiesOfFeedResult() {
		super();
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
