/*
 * Holds the description of a published app version as serializable fields: channel number and
 * name, version and platform strings, several text fields for the update notice, and three int
 * status fields. Every instance accessor reads or writes one field with no checks. The strings
 * therefore stay null and the ints stay 0 until a setter or a deserializer fills them.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class TNPOnlineVersion implements Serializable {
	/**
	 * Fixed at 1 so that Java serialization treats data written before and after compatible field
	 * changes as the same class. Changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String chNO;
	private String chName;
	private String version;
	private String platform;
	// android下载地址
	private String newest;
	// ios下载上传
	private String force;
	//整合参数
	private String parameter;
	//升级内容是否显示小圆点
	private int showDescStatus;
	//升级内容
	private String versionDes;
	//版本号
	private String versionName;
	//标识版本号颜色status
	private int vsnNameStatus;
	//渠道名称
	private String vsnOutside;
	//渠道名称颜色标注 status
	private int vsnOutsideStatus;
	// 版本背景内容
	private String vsnBackgroundDesc;
	// 版本背景标题
	private String vsnBackgroundTitle;
	// 版本背景全量标题
	private String vsnBackgroundAllTitle;
	// 版本背景全量内容
	private String vsnBackgroundAllDesc;

	public String getChNO() {
		return chNO;
	}

	public void setChNO(String chNO) {
		this.chNO = chNO;
	}

	public String getChName() {
		return chName;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getNewest() {
		return newest;
	}

	public void setNewest(String newest) {
		this.newest = newest;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * This is the only static accessor here. It returns the constant rather than instance data, so
	 * it can be called without an object.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns 0 when the value was never set, since the field is a primitive int with no null
	 * state.
	 */
	public int getShowDescStatus() {
		return showDescStatus;
	}

	public void setShowDescStatus(int showDescStatus) {
		this.showDescStatus = showDescStatus;
	}
	public String getVersionDes() {
		return versionDes;
	}

	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Like showDescStatus, this is an int that reads 0 when unset. Nothing in this class limits
	 * its range.
	 */
	public int getVsnNameStatus() {
		return vsnNameStatus;
	}

	public void setVsnNameStatus(int vsnNameStatus) {
		this.vsnNameStatus = vsnNameStatus;
	}

	public String getVsnOutside() {
		return vsnOutside;
	}

	public void setVsnOutside(String vsnOutside) {
		this.vsnOutside = vsnOutside;
	}

	/**
	 * Also a plain int, 0 until set. Its setter accepts any int value.
	 */
	public int getVsnOutsideStatus() {
		return vsnOutsideStatus;
	}

	public void setVsnOutsideStatus(int vsnOutsideStatus) {
		this.vsnOutsideStatus = vsnOutsideStatus;
	}

	public String getVsnBackgroundDesc() {
		return vsnBackgroundDesc;
	}

	public void setVsnBackgroundDesc(String vsnBackgroundDesc) {
		this.vsnBackgroundDesc = vsnBackgroundDesc;
	}

	public String getVsnBackgroundTitle() {
		return vsnBackgroundTitle;
	}

	public void setVsnBackgroundTitle(String vsnBackgroundTitle) {
		this.vsnBackgroundTitle = vsnBackgroundTitle;
	}

	public String getVsnBackgroundAllTitle() {
		return vsnBackgroundAllTitle;
	}

	public void setVsnBackgroundAllTitle(String vsnBackgroundAllTitle) {
		this.vsnBackgroundAllTitle = vsnBackgroundAllTitle;
	}

	public String getVsnBackgroundAllDesc() {
		return vsnBackgroundAllDesc;
	}

	public void setVsnBackgroundAllDesc(String vsnBackgroundAllDesc) {
		this.vsnBackgroundAllDesc = vsnBackgroundAllDesc;
	}
}
