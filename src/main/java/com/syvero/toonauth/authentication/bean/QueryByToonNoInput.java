/*
 * Fluent query input of toonNo and ecardTypeCode. Both setters return this, so a request can be
 * written as new QueryByToonNoInput().setToonNo(n).setEcardTypeCode(c).
 */
package com.syvero.toonauth.authentication.bean;

public class QueryByToonNoInput {
	private String toonNo;

	private String ecardTypeCode;

	public String getToonNo() {
		return toonNo;
	}

	public QueryByToonNoInput setToonNo(String toonNo) {
		this.toonNo = toonNo;
		return this;
	}

	public String getEcardTypeCode() {
		return ecardTypeCode;
	}

	public QueryByToonNoInput setEcardTypeCode(String ecardTypeCode) {
		this.ecardTypeCode = ecardTypeCode;
		return this;
	}
}
