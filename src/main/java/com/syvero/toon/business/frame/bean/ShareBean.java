/*
 * Holds share data passed through the router, an id, an int source code and a list of key-value
 * maps, through plain accessors.
 */
package com.syvero.toon.business.frame.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter{
	
	public ShareBean() {
	}
	private String shareId;
	private int shareSource;
	/**
	 * Exposed as getList and setList; the list is kept by reference and stays null until set.
	 */
	private List<Map<String ,Object>> mList;
	
	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public int getShareSource() {
		return shareSource;
	}

	public void setShareSource(int shareSource) {
		this.shareSource = shareSource;
	}

	public List<Map<String, Object>> getList() {
		return mList;
	}

	public void setList(List<Map<String, Object>> list) {
		this.mList = list;
	}
}
