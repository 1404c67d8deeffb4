/*
 * Collects the identifiers for a delete-registered-app request passed to IAppProvider.deleteApp
 * and deleteRegisteredApp. Every field is a String with a plain getter and setter, and unset
 * fields stay null.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPDeleteRegisterAppInput implements Serializable {
	/**
	 * This id is held as a String here, while TNPAddRegisterAppOutput returns it as a Long.
	 */
	private String appRegisterId;
	private String appId;
	private String feedId;
	private String companyId;

	private	String	useScope;

	public String getAppRegisterId() {
		return appRegisterId;
	}

	public void setAppRegisterId(String appRegisterId) {
		this.appRegisterId = appRegisterId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getUseScope() {
		return useScope;
	}

	public void setUseScope(String useScope) {
		this.useScope = useScope;
	}
}
