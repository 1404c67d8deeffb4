/*
 * Holds a long company id, 0 until set, and a group name String, null until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgGroupForm {
	private long comId;      //公司id
	public void setComId(long comId) {
		this.comId = comId;
	}

	public long getComId() {
		return comId;
	}
	

	private String groupName;
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

}
