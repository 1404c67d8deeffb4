/*
 * Keeps a version string per data type in the version_record table, through a lazily created
 * singleton that extends BaseDao. getInstance builds the one instance with double-checked locking
 * and calls connectionToonDB on every call. initAccess wraps the greenDAO VersionRecordDao in a
 * GreenDaoAccess, which getVersion and replace then use. Callers key rows by the TYPE_ constants;
 * chat group member rows use that type plus an underscore and a chat id, and deleteVersion removes
 * those rows. Caught IllegalStateException and NullPointerException are logged and swallowed, so a
 * failed read falls back to "0" and a failed write is dropped.
 */
package com.syvero.db.model;

import android.util.Log;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.VersionRecord;
import com.syvero.db.dao.entity.VersionRecordDao;
import com.syvero.db.interfaces.IDBAccess;

public class VersionDBManager extends BaseDao {
	public static final String TAG = "VersionDBManager"; 
	/**
	 * volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private volatile static VersionDBManager mInstance = null;
	/**
	 * Set by initAccess. getVersion and replace check it for null and call getInstance before they
	 * use it.
	 */
	private volatile IDBAccess<VersionRecord, String> mVRecordAccess;

	/**
	 * Row names for version_record. getVersion and replace take these, or strings built from them,
	 * as their type argument.
	 */
	public static final String TYPE_APP_LIST_INFO = "app_list_info";
	public static final String TYPE_BACK_LIST = "backList";
	public static final String TYPE_CHAT_GROUP_INFO = "chat_group_info";
	public static final String TYPE_CHAT_GROUP_MEMBERS = "chat_group_members";
	public static final String TYPE_CONFIG_CENTER = "config_center";
	public static final String TYPE_CONTACT = "contact";
	public static final String TYPE_COOPERATIVE_GROUP = "cooperative_group";
	public static final String TYPE_COOPER_GROUP_RELATION_INFO = "cooper_group_relation_info";
	public static final String TYPE_COMMON_INFORMATION = "common_information";
    public static final String TYPE_COMMON_LOCATION = "common_location";
	public static final String TYPE_MSG_TYPE = "msg_type";
	public static final String TYPE_PERSON_CARD = "card";
	public static final String TYPE_COLLECT = "collect";
	public static final String TYPE_MYGROUP = "group";
    public static final String TYPE_CIRCLE = "service_circle";
	public static final String TYPE_VCARD_CONFIG = "vcard_config";
	public static final String TYPE_CARD_CONFIG = "card_field_config";
	public static final String TYPE_COLLEAGUE_GROUP = "colleagueGroup";
	public static final String TYPE_COLLEAGUE_GROUP_RELATION= "colleagueGroupRelation";
	public static final String GATEWAY_CONTACT = "gateway";
	public static final String TYPE_RECOMMEND_EMOJI = "recommend_emoji";
	public static final String TYPE_CONVERSATION_SWITCH = "conversation_switch";
	public static final String TYPE_CUSTOMER_GROUP = "customer_group";
	public static final String TYPE_CUSTOMER_GROUP_RELATION_INFO = "customer_group_relation_info";
	public static final String TYPE_NEW_FRIEND = "new_friend";
    public static final String TYPE_TWO_JUMP_FRIEND = "two_jump_friend";
    public static final String TYPE_MY_EMJOI = "my_emjoi";
    public static final String TYPE_SCENE_INFO = "scene_info";
    public static final String TYPE_SCENE_VCARD_RELATION ="scene_vcard_relation";

    public static final String TYPE_DESKTOP_RES_SKIN = "desktop_res_skin";

	public static final String TYPE_ORG_CARD = "orgCard";
	public static final String TYPE_STAFF_CARD = "staffCard";
	public static final String TYPE_JOIN_STAFF_CARD = "JoinStaffCard";
	public static final String TYPE_INTERESTING = "interesting";
	public static final String TYPE_SELF_DESCRIPTION = "cardSelfDescription";
	public static final String TYPE_SA_CATEGORY = "SaCategory";
	public static final String TYPE_SA_KEYWORD = "SaKeyword";
	
	private VersionDBManager() {}

	public static VersionDBManager getInstance(){
		if (mInstance == null){
			synchronized(VersionDBManager.class) {
				if (mInstance == null) {
					mInstance = new VersionDBManager();
				}
			}
		}
		// Runs on every call, not only the first, so each caller goes through connectionToonDB
		// before it uses the instance.
		mInstance.connectionToonDB();
		return mInstance;
	}

	@Override
	public void initAccess() {
		// getVersion and replace both go through this access object, which is built from the
		// session's VersionRecordDao.
		mVRecordAccess = new GreenDaoAccess<>(getSession(VersionRecordDao.class).getVersionRecordDao());
	}

	public String getVersion(String type){
		// If access is still unset, getInstance runs again under a lock on the instance, so
		// connectionToonDB is called again before the query.
		if (mVRecordAccess == null){
			synchronized(mInstance){
				if (mVRecordAccess == null){
					getInstance();
				}
			}
		}

		VersionRecord vr = null;
		try {
			// unique() gives null when no row has this name, and that leads to the "0" fallback
			// below.
			vr = mVRecordAccess.queryBuilder()
					.where(VersionRecordDao.Properties.Name.eq(type)).unique();
		} catch (IllegalStateException e) {
			Log.e(TAG, "getVersion " + e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "getVersion " + e.toString());
		}
		// Returns "0" when there is no row, when its version is null, or when the query threw a
		// caught exception. For example, a type "contact" with no stored row gives "0".
		return vr != null && vr.getVersion() != null ? vr.getVersion() : "0";

	}

	public void replace(String type, String version){
		if (mVRecordAccess == null){
			synchronized(mInstance){
				if (mVRecordAccess == null){
					getInstance();
				}
			}
		}
		// insertOrReplace overwrites any row with the same key. Two replace calls with the same
		// type leave one row holding the later version.
		VersionRecord vr = new VersionRecord(type, version);
		try {
			mVRecordAccess.insertOrReplace(vr);
		} catch (IllegalStateException e) {
			Log.e(TAG, "replace " + e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "getVersion " + e.toString());
		}
	}

	public void deleteVersion(String chatId) {
		// The name is bound as a parameter and built from the chat group members type. For
		// example, chatId "42" deletes the row named "chat_group_members_42".
		String sql = "delete from version_record where " + VersionRecordDao.Properties.Name.columnName + "=?";
		try {
			getDatabase(VersionRecordDao.class).execSQL(sql,
					new Object[]{VersionDBManager.TYPE_CHAT_GROUP_MEMBERS + "_" + chatId});
		} catch (IllegalStateException e) {
			Log.e(TAG, "deleteVersion " + e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "getVersion " + e.toString());
		}
	}

}
