/*
 * Holds a long company id, 0 when unset, and staffFeedIdStr as one unsplit String.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgContactForm {
	private long comId;   
	public void setComId(long comId) {
		this.comId = comId;
	}

	public long getComId() {
		return comId;
	}
	
	private String staffFeedIdStr;
	public void setStaffFeedIdStr(String staffFeedIdStr) {
		this.staffFeedIdStr = staffFeedIdStr;
	}

	public String getStaffFeedIdStr() {
		return staffFeedIdStr;
	}

}
