/*
 * Keeps the current user's real-name audit status and audit info in shared preferences, each
 * stored as a one-element list under its own key. The single shared instance owns two in-memory
 * lists; each save clears one, refills it and persists it whole. Reads go back to preferences
 * rather than to those lists and return the first element or null. removeAuthInfoAndStatus writes
 * null under both keys.
 */
package com.syvero.toonauth.authentication.utils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证历史工具
 */
public class RealNameAuthUtil {

	public static final String BEIJING_USER_REAL_NAME_AUTH_STATUS = "beijingRealNameAuthStatus";
	public static final String BEIJING_USER_REAL_NAME_AUTH_INFO = "beijingRealNameAuthInfo";

	private List<TNPUserNewAuditInfo> list = new ArrayList<>();
	private List<TNPUserNewAuditStatus> lists = new ArrayList<>();

	/**
	 * Eagerly created singleton returned by getInstance; the two lists above belong to it.
	 */
	private static RealNameAuthUtil historyUtil = new RealNameAuthUtil();

	public static RealNameAuthUtil getInstance() {
		return historyUtil;
	}

	/**
	 * 保存实名认证状态
	 * @param status
	 */
	public void saveRealNameStatus(TNPUserNewAuditStatus status) {
		// A null status still writes an empty list, so a later readRealNameStatus returns null
		// rather than the previous status.
		lists.clear();
		if (status != null) {
			lists.add(status);
			setObject(BEIJING_USER_REAL_NAME_AUTH_STATUS, lists);
		} else {
			lists.clear();
			setObject(BEIJING_USER_REAL_NAME_AUTH_STATUS, lists);
		}
	}

	/**
	 * 读取实名认证状态
	 * @return
	 */
	public TNPUserNewAuditStatus readRealNameStatus() {
		List<TNPUserNewAuditStatus> listfi = getObjectStatus();

		// Null from preferences and an empty stored list both yield null.
		if (listfi!=null&&listfi.size() > 0) {
			return listfi.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 保存实名认证信息
	 * @param info
	 */
	public void saveRealNameInfo(TNPUserNewAuditInfo info) {
		list.clear();
		if (info!=null){
			list.add(info);
			setObject(BEIJING_USER_REAL_NAME_AUTH_INFO, list);
		}else {
			list.clear();
			setObject(BEIJING_USER_REAL_NAME_AUTH_INFO, list);
		}
	}

	/**
	 * 获取实名认证信息
	 * @return
	 */
	public TNPUserNewAuditInfo readRealNameInfo(){
		 List<TNPUserNewAuditInfo> listfi = getObjectInfo();

		 if (listfi!=null&&listfi.size()>0){
			return listfi.get(0);
		}else {
			return null;
		}
	}

	/**
	 * 保存实体
	 * @param key
	 * @param object
	 * @return
	 */
	private boolean setObject(String key,Object object){
		return SharedPreferencesUtil.getInstance().setObject(key, object);
	}

	/**
	 * 获取实名认证信息实体
	 * @return
	 */
	private List<TNPUserNewAuditInfo> getObjectInfo(){
		return SharedPreferencesUtil.getInstance().getObject(BEIJING_USER_REAL_NAME_AUTH_INFO, ArrayList.class);
	}

	/**
	 * 获取实名认证状态实体
	 * @return
	 */
	private List<TNPUserNewAuditStatus> getObjectStatus(){

		return SharedPreferencesUtil.getInstance().getObject(BEIJING_USER_REAL_NAME_AUTH_STATUS, ArrayList.class);
	}

	/**
	 * 删除实名认证信息和状态
	 */
	public void removeAuthInfoAndStatus(){
		// Writes null under both keys; the in-memory lists keep whatever they last held.
		SharedPreferencesUtil.getInstance().setObject(BEIJING_USER_REAL_NAME_AUTH_STATUS,null);
		SharedPreferencesUtil.getInstance().setObject(BEIJING_USER_REAL_NAME_AUTH_INFO,null);
	}
}
