/*
 * Holds one transfer record: a feed id, source and target phone numbers with their tele codes, a
 * status int and two long times. All fields are mutable and are filled only through setters.
 */
package com.syvero.toon.business.bean.toontnp;

public class OrgCardTransferOutput {

	private String feedId;

	private String fromMobilePhone;

	/**
	 * Primitive longs default to 0, so an unset overdueTime or transferTime reads as 0 rather than
	 * null.
	 */
	private long overdueTime;

	private String toMobilePhone;

	/**
	 * Also defaults to 0 when unset; this class gives the number no meaning and does no range
	 * check.
	 */
	private int transferStatus;

	private long transferTime;

	private String fromTeleCode;

	private String toTeleCode;

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFromMobilePhone(String fromMobilePhone) {
		this.fromMobilePhone = fromMobilePhone;
	}

	public String getFromMobilePhone() {
		return fromMobilePhone;
	}

	public void setOverdueTime(long overdueTime) {
		this.overdueTime = overdueTime;
	}

	public long getOverdueTime() {
		return overdueTime;
	}

	public void setToMobilePhone(String toMobilePhone) {
		this.toMobilePhone = toMobilePhone;
	}

	public String getToMobilePhone() {
		return toMobilePhone;
	}

	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}

	public int getTransferStatus() {
		return transferStatus;
	}

	public void setTransferTime(long transferTime) {
		this.transferTime = transferTime;
	}

	public long getTransferTime() {
		return transferTime;
	}

	public String getFromTeleCode() {
		return fromTeleCode;
	}

	public void setFromTeleCode(String fromTeleCode) {
		this.fromTeleCode = fromTeleCode;
	}

	public String getToTeleCode() {
		return toTeleCode;
	}

	public void setToTeleCode(String toTeleCode) {
		this.toTeleCode = toTeleCode;
	}
}
