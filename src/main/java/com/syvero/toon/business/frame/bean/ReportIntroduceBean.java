/*
 * Carries the details of a report against a feed: the reporting and reported feed ids, a type, a
 * reason id, a free-text description and a user id, plus a nested ReportBean. It implements
 * IRouter so it can be handed through the router. Callers fill it with setters and read it back
 * with getters, and no method checks or combines the values.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.configs.CommonFilePathConfig;
import com.solbeto.router.interfaces.IRouter;

public class ReportIntroduceBean implements IRouter{
	private String myFeedId;
	private String reportFeedId;
	private String type;
	private String reasonId;
	private String reportDesc;
	private String userId;
	/**
	 * Created with the object, so getReportBean returns a non-null bean unless setReportBean is
	 * later given null.
	 */
	private ReportBean reportBean = new ReportBean();


	/**
	 * Built once when the class loads, by appending a slash to the big-image cache directory; no
	 * method in this class reads it.
	 */
	public static final String cameraDir = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/";

	public ReportIntroduceBean() {
	}


	
	public String getMyFeedId() {
		return myFeedId;
	}

	public void setMyFeedId(String myFeedId) {
		this.myFeedId = myFeedId;
	}


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReportFeedId() {
		return reportFeedId;
	}

	public void setReportFeedId(String reportFeedId) {
		this.reportFeedId = reportFeedId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReasonId() {
		return reasonId;
	}

	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}

	public String getReportDesc() {
		return reportDesc;
	}

	public void setReportDesc(String reportDesc) {
		this.reportDesc = reportDesc;
	}

	public ReportBean getReportBean() {
		return reportBean;
	}

	public void setReportBean(ReportBean reportBean) {
		this.reportBean = reportBean;
	}
}
