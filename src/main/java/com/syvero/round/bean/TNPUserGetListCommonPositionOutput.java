/*
 * Serializable output that holds a list of TNPUserCommonPosition entries together with a version
 * string, and is marked as an IRouter.
 */
package com.syvero.round.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.List;

public class TNPUserGetListCommonPositionOutput implements Serializable, IRouter {
	/**
	 * Stored instances stay readable only while this id stays 1.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setListObj is called, so callers should check it before iterating.
	 */
	private List<TNPUserCommonPosition> listObj;
	
	private String version;

	public List<TNPUserCommonPosition> getListObj() {
		return listObj;
	}

	public void setListObj(List<TNPUserCommonPosition> listObj) {
		this.listObj = listObj;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
