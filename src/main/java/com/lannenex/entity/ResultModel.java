package com.lannenex.entity;

/**
 * 结果模型：状态、开锁参数IDData[MapCard+数字信封]、文件路径、名称
 */
public class ResultModel {

	/** 0 成功，1 读卡失败，2 读文件失败，3 参数或验签错误 */
	private int status;
	private byte[] IDData;
	private String WZPath;
	private String WZName;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public byte[] getIDData() {
		return IDData;
	}

	public void setIDData(byte[] IDData) {
		this.IDData = IDData;
	}

	public void setWZPath(String WZPath) {
		this.WZPath = WZPath;
	}

	public void setWZName(String WZName) {
		this.WZName = WZName;
	}
}
