/*
 * Serializable base for request bodies, carrying an optional target class and a request code
 * stored as text.
 */
package com.syvero.doorguard.base;

import java.io.Serializable;

public class DgBaseInput implements Serializable{
	private Class targetClass=null;
	private String requestCode;
	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public String getRequestCode() {
		return requestCode;
	}

	/**
	 * Stores the int as its decimal string, so 7 becomes "7". getRequestCode returns null until
	 * this is called.
	 */
	public void setRequestCode(int requestCode) {
		this.requestCode = String.valueOf(requestCode);
	}
}
