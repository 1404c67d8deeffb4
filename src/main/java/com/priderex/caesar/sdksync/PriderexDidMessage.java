/*
 * Status code and text handed to callbacks. Success uses STATU_SUCCEED, while server failures
 * carry whatever code and message the request returned.
 */
package com.priderex.caesar.sdksync;

public class PriderexDidMessage {
	private int status;
	private String message;
	public static final int STATU_FAILED_RUNNING = 101;
	public static final int STATU_FAILED_TAG_ERROR = 103;
	public static final int STATU_SUCCEED = 0;
	public static final String SUCCEED = "Success";
	
	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
