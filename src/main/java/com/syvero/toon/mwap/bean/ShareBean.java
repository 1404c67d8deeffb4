/*
 * Holds the data for one share request, an int source code, a share id and a list of string-keyed
 * maps, with no logic beyond getters and setters; the list is stored and returned as given.
 */
package com.syvero.toon.mwap.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter{

	private int shareSource;

	private String shareId;

	private List<Map<String, Object>> mList;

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
