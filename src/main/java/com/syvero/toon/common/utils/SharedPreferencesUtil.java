/*
 * Stores the app's account, settings and per-user flags in one private SharedPreferences file,
 * with a typed getter and setter for each key. getInstance lazily opens that file and a single
 * Editor that every method then shares, so getInstance must run before any other method, the two
 * static ones included. Setters stage a value on the shared editor and commit it at once. Keys
 * built with getUserId are kept apart per logged-in user. Lists and other objects are
 * Java-serialized, Base64-encoded and stored as strings by setObject, then read back by getObject.
 * An optional listener can rewrite the token on its way in and out.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SharedPreferences工具类
 */
public class SharedPreferencesUtil {
    // 文件名
    private static final String SH_DATA_NAME = "toon_user_data";
    /**
     * Keys used as they are hold one value for the whole install, whoever is logged in. Keys that
     * methods below join with getUserId hold a separate value for each account.
     */
    private static final String LOGIN_USERID = "userId";
    private static final String LOGIN_USERNAME = "username";
    private static final String LOGIN_USER_EMAIL = "login_user_email";
    private static final String LOGIN_USER_EMAIL_STATUS = "login_user_email_status";
    private static final String PHONE_NUM = "mobile";
    private static final String LOGIN_PWD = "pwds";
    private static final String TICKET = "j_pwd";
    private static final String TOKEN = "token";
    private static final String COMPUTER_KEY = "computer_key";
    private static final String DEVECE_ID = "decviceid";
    private static final String IS_NEW_VERSION = "isNewVersion";
    private static final String IS_TOONBAO_SHOW = "isShowToonBao";
    private static final String IS_BUILD_CARD = "is_build_card";
    private static final String IS_SET_EMAIL = "isSetEmail";
    private static final String IS_SETTING_PWD = "is_setting_pwd";
    private static final String IS_LOGIN_SUCCESS = "is_login_success";
    private static final String IS_ENCRYDB_MIGRATION = "is_encrydb_migration";
    private static final String IS_CHANGE_DEVICE = "isChangeDevice";
    private static final String WORK_BENCH_GUIDE = "work_bench_guide";
    private static final String WORK_BENCH_CHECKED_FEEDID = "work_bench_feedId";
    private static final String CHECK_CREATE_DESKTOP = "isCreateDefaultDeskTop";
    private static final String IS_SPLASH_DELAY = "isSplashDelay";
    private static final String DELETE_THEME = "delete_theme";
    private static final String LAST_SHOW_UPDATE_TIME = "lastShowUpdateTime";
    private static final String LAST_USED_VERSION = "lastUsedVersion";
    private static final String SET_PASSWORD_SWITCH_STATUS = "set_password_switch_status";
    private static final String SAFE_QUESTION = "safe_question";
    private static final String ROUTER_SERVER = "serverIps";
    private static final String ROUTER_NODEINFO = "routerNode";
    private static final String IS_SHOW_MOBILE_CONTACT = "isShowMobileContact";
    private static final String RECOMMENT_FACE_BAGE = "recommend_face_bage";
    private static final String CONTACT_IMPORT_HINT = "contact_import_hint";
    private static final String COLLEAGUE_DATA_LOAD = "colleague_data_load";
    private static final String COOPERATIVE_DATA_LOAD = "cooperative_data_load";
    private static final String CUSTOMER_DATA_LOAD = "customer_data_load";
    private static final String ISREMINDER = "isReminder";
    private static final String TELE_CODE = "tele_code";
    public static final String LAST_VERSION_CODE = "last_version_code";
    public static final String LAST_VERSION_NAME = "last_version_name";
    private static final String IMSI = "imsi";
    private static final String ACCEPT_IS_SOUND = "acceptIsSound";
    private static final String ACCEPT_IS_VIBRATE = "acceptIsVibrate";
    private static final String ACCEPT_IS_NOTIFY_MESSAGR_DETAI = "acceptIsNotifyMessageDetail";
    public static final String ROUTER_VERSION = "router_version";
    public static final String IS_ENTER_INPUT_PHONENUMBER = "is_enter_input_phone";
    public static final String BEACON_BOUND_ANTI_LOST_STATUS = "BEACON_BOUND_ANTI_LOST_STATUS";
    public static final String DOOR_GUARD_SHORTCUT_STATUS = "DOOR_GUARD_SHORTCUT_STATUS";
    public static final String DOOR_GUARD_RF_CARD_ID = "DOOR_GUARD_RF_CARD_ID";
    public static final String ACTIVITY_IS_FOREGROUND = "activityIsForeground";
    public static final String BEACON_BUSINESS_LIST = "BEACON_BUSINESS_LIST";
    public static final String PATCH_VERSION = "PATCH_VERSION";
    public static final String IS_FIRST_SHOW_CREATE_CARD_CONTACT = "is_first_show_create_card_contact";
    private static final String SKINCSS = "mwap.skin.defaultcolor";
    public static final String BEACON_KEY_LIST = "BEACON_KEY_LIST";
    public static final String SOCIAL_AGENCY_CLASSIFY_KEY = "socialAgencyClassify";
    public static final String CIRCLE_PROMPTING_MSG_COUNT = "CirclePromptingMsgCount_";//信息数目
    public static final String CIRCLE_PROMPTING_RSS_COUNT = "CirclePromptingRssCount_";//订阅数目
    private static final String BUBBLE_TIME = "bubbletime";
    public static final String BEIJING_USER_APPROVESTATUS = "beijingApporveStatus";
    public static final String BEIJING_USER_APPROVEINFO = "beijingApporveInfo";
    public static final String TOON_USER_DB_VERSION = "toon_user_db_version";
    public static final String TOON_USER_ENCRY_DB_VERSION = "toon_user_encry_db_version";
    public static final String TOON_CLOUD_TOKEN = "toon_cloud_token";
    private static final String SCLOUD_TOKEN_TIME_OUT = "scloud_token_time_out";
    private static final String IS_FIRST_START = "isFirstStart";
    private static final String DEFAULT_PATH = "";
    private static final String FACE_SHOP_CACHE_DATA = "face_shop_cache_data";
    private static final String SAVECITY_TO_DB = "savecity_to_db";
    private static final String WORK_EXPERIENCE_LIST_KEY = "workExperienceList";
    //选择地址
    public static final String LOCATION_CHOOSE_SET = "location_choose";
    //关键词
    public static final String AGENCYITEM_KEYWORD_SET = "agencyitem_keyword_set";

    public static final String TRENDS_HAS_NEW_MSG = "TrendsHasNewMsg_"; //订阅是否有最新消息
    public static final String TRENDS_NEW_TRENDSID = "TrendsNewTrendsId_"; //订阅最新消息
    public static final String TRENDS_SEARCH_HISTORY = "trends_search_history";//动态搜索历史记录
    public static final String DEFINED_KEYWORD_SET = "defined_keyword_set";//自定义关键词
    public static final String TRENDS_PUBLISH_RICH = "trends_publish_rich";//是否进入过动态发布页
    public static final String WALLET_LOCK_PASSWORD = "wallet_lock_password";//钱包锁密码
    public static final String WALLET_RECHARGING_PHONE = "wallet_recharging_phone";//话费充值
    public static final String WALLET_IS_CERTIFIED = "wallet_is_certified";//是否实名认证
    public static final String WALLET_IS_SET_PASSWORD = "wallet_is_set_password";//是否设置密码
    public static final String WALLET_BIND_BANKCARD = "wallet_bind_bankcard";//绑定银行卡
    public static final String WALLET_BIND_BANKCARD_DEFAULT = "wallet_bind_bankcard_default";//设置默认银行卡
    public static final String IS_ALL_LOAD = "isAllLoad";//是否加载所有
    public static final String HOMEPAGE_SAVECITYINFO = "savecityinfo";//保存主页城市信息
    public static final String HOMEPAGE_ROUND_HISTORY = "homepageRoundHistory";//主页历史记录

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference to
     * an instance that is not yet fully constructed.
     */
    private static volatile SharedPreferencesUtil uniqueInstance;
    /**
     * Static and assigned only inside getInstance. Until that first call it is null, and every
     * getter, the static getSpBoolean included, would throw NullPointerException.
     */
    private static SharedPreferences saveInfo;
    /**
     * One editor shared by every setter. A commit writes every change pending on it, including
     * changes another method staged but did not commit.
     */
    private static SharedPreferences.Editor saveEditor;

    /**
     * Held on the instance, not saved to the file, so it lasts only for the process. putToken and
     * getToken consult it.
     */
    private SharePreferenceChangeListener mListener;//get token ,put token的监听

    private SharedPreferencesUtil() {

    }

    /**
     * Checks the instance once without the lock and again inside it, so only the first caller pays
     * for synchronization. The same block opens the preference file from the application context
     * and creates the shared editor, so the static fields and the instance appear together.
     */
    public static SharedPreferencesUtil getInstance() {
        if (null == uniqueInstance) {
            synchronized (SharedPreferencesUtil.class) {
                if (null == uniqueInstance) {
                    uniqueInstance = new SharedPreferencesUtil();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Activity.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Stages removal of the user id, name, email, password, ticket and token, then writes them all
     * in one commit. The mobile number, device id and per-user keys built from the old id are left
     * in place. After this, getUserId returns null.
     */
    public boolean removeUserid() {
        saveEditor.remove(LOGIN_USERID);
        saveEditor.remove(LOGIN_USERNAME);
        saveEditor.remove(LOGIN_USER_EMAIL);
        saveEditor.remove(LOGIN_PWD);
        saveEditor.remove(TICKET);
        saveEditor.remove(TOKEN);
        return saveEditor.commit();
    }

    public String getTeleCode() {
        return saveInfo.getString(TELE_CODE, null);
    }

    /**
     * Stores the current time in whole seconds, not milliseconds: 12,345,678 ms becomes 12,345. It
     * writes under the same key string that SAVECITY_TO_DB holds.
     */
    public void saveCityTime() {
        saveEditor.putLong("savecity_to_db", System.currentTimeMillis() / 1000).commit();
    }

    /**
     * Returns 0 when no time was ever saved. The boxed Long is unboxed from the primitive, so it
     * is never null.
     */
    public Long getSaveCityTime() {
        return saveInfo.getLong("savecity_to_db", 0);
    }

    public void putTeleCode(String teleCode) {
        saveEditor.putString(TELE_CODE, teleCode);
        saveEditor.commit();
    }

    /**
     * The build-card flag is kept as a string, and "0" is returned when it has never been set.
     */
    public String getIsBuildCard() {
        return saveInfo.getString(IS_BUILD_CARD, "0");
    }

    public void putIsBuildCard(String isBuildCard) {
        saveEditor.putString(IS_BUILD_CARD, isBuildCard);
        saveEditor.commit();
    }

    public boolean isReminder() {
        return saveInfo.getBoolean(ISREMINDER, false);
    }

    public void setIsReminder(boolean isreminder) {
        saveEditor.putBoolean(ISREMINDER, isreminder);
        saveEditor.commit();
    }

    public String getUserEmail() {
        return saveInfo.getString(LOGIN_USER_EMAIL, null);
    }

    public void putUserEmail(String email) {
        saveEditor.putString(LOGIN_USER_EMAIL, email);
        saveEditor.commit();
    }

    /**
     * 是否有新版本
     * @return
     */
    public boolean isNewVersion() {
        return saveInfo.getBoolean(IS_NEW_VERSION, false);
    }

    public boolean putIsNewVersion(boolean isNewVersion) {
        return saveEditor.putBoolean(IS_NEW_VERSION, isNewVersion).commit();
    }

    /**
     * 用户邮箱验证状态
     * @return
     */
    public String getUserEmailStatus() {
        return saveInfo.getString(LOGIN_USER_EMAIL_STATUS, "");
    }

    public void putUserEmailStatus(String emailStatus) {
        saveEditor.putString(LOGIN_USER_EMAIL_STATUS, emailStatus);
        saveEditor.commit();
    }

    /**
     * @describe是否验证邮箱
     */
    public boolean getIsEmail() {
        return saveInfo.getBoolean(IS_SET_EMAIL,false);
    }

    public boolean putIsEmail(boolean isEmail) {
        saveEditor.putBoolean(IS_SET_EMAIL, isEmail);
        return saveEditor.commit();
    }

    /**
     * @describe是否设置安全问题
     */
    public boolean getSafeQuestion() {
        return saveInfo.getBoolean(SAFE_QUESTION,false);
    }

    public boolean putSafeQuestion(boolean question) {
        saveEditor.putBoolean(SAFE_QUESTION, question);
        return saveEditor.commit();
    }

    public boolean getSetPasswordSwitch() {
        return saveInfo.getBoolean(SET_PASSWORD_SWITCH_STATUS,false);
    }

    public boolean putSetPasswordSwitch(boolean switchStatus) {
        saveEditor.putBoolean(SET_PASSWORD_SWITCH_STATUS, switchStatus);
        return saveEditor.commit();
    }

    /**
     * Returns the string "0" when no router version has been stored.
     */
    public String getRouterVersion() {
        return saveInfo.getString(ROUTER_VERSION, "0");
    }

    public boolean putRouterVersion(String name) {
        saveEditor.putString(ROUTER_VERSION, name);
        return saveEditor.commit();
    }

    public boolean getSetLoginPwd() {
        return saveInfo.getBoolean(IS_SETTING_PWD, false);
    }

    public boolean putSetLoginPwd(boolean pwd){
        saveEditor.putBoolean(IS_SETTING_PWD, pwd);
        return saveEditor.commit();
    }

    public boolean getIsLoginSuccess() {
        return saveInfo.getBoolean(IS_LOGIN_SUCCESS, false);
    }

    public boolean putIsLoginSuccess(boolean isLoginSuccess) {
        saveEditor.putBoolean(IS_LOGIN_SUCCESS, isLoginSuccess);
        return saveEditor.commit();
    }

    public boolean getIsEncryDBMigration() {
        return saveInfo.getBoolean(IS_ENCRYDB_MIGRATION, false);
    }

    public boolean putIsEncryDBMigration(boolean isMigration) {
        saveEditor.putBoolean(IS_ENCRYDB_MIGRATION, isMigration);
        return saveEditor.commit();
    }

    public boolean isChangeDevice() {
        return saveInfo.getBoolean(IS_CHANGE_DEVICE, false);
    }

    public boolean putIsChangeDevice(boolean IsChangeDevice) {
        saveEditor.putBoolean(IS_CHANGE_DEVICE, IsChangeDevice);
        return saveEditor.commit();
    }

    /**
     * 存储用户手机号
     */
    public boolean putMobile(String mobile) {
        saveEditor.putString(PHONE_NUM, mobile);
        return saveEditor.commit();
    }

    /**
     * 获取用户密码
     */
    public String getLoginPwd() {
        return saveInfo.getString(LOGIN_PWD, null);
    }

    /**
     * 存储用户密码
     */
    public boolean putLoginPwd(String password) {
        saveEditor.putString(LOGIN_PWD, password);
        return saveEditor.commit();
    }

    /**
     * 获取手机号
     *
     * @return
     */
    public String getMobile() {
        return saveInfo.getString(PHONE_NUM, null);
    }

    /**
     * 存储登录成功后用户系统ID
     * 后面操作用userId来操作
     *
     * @param userId
     * @return
     */
    public boolean putUserId(String userId) {
        saveEditor.putString(LOGIN_USERID, userId);
        return saveEditor.commit();
    }

    /**
     * 获取用户系统ID
     */
    public String getUserId() {
        // Reads the key twice. An empty stored string is treated the same as a missing one, so
        // callers get null in both cases, never "". Keys built as a prefix plus this value then
        // end in "null", for example "isOpennull".
        if (!TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
            return saveInfo.getString(LOGIN_USERID, null);
        }
        return null;
    }

    public SharePreferenceChangeListener getListener() {
        return mListener;
    }

    public void setListener(SharePreferenceChangeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 存储用户TOKEN
     */
    public boolean putToken(String token) {
        // With a listener set, the value saved is whatever the listener's putToken returns for the
        // given token, not the raw token.
        if (mListener != null) {
            saveEditor.putString(TOKEN, mListener.putToken(token));
        } else {
            saveEditor.putString(TOKEN, token);
        }
        return saveEditor.commit();
    }

    /**
     * 获取用户TOKEN
     */
    public String getToken() {
        // The stored value, or null when absent, goes through the listener's getToken before it is
        // returned. A token saved before the listener was set is still passed through it when
        // read.
        if (mListener != null) {
            return mListener.getToken(saveInfo.getString(TOKEN, null));
        } else {
            return saveInfo.getString(TOKEN, null);
        }
    }

    /**
     * 登陆成功，用户TICKET
     */
    public boolean putTicket(String ticket) {
        saveEditor.putString(TICKET, ticket);
        return saveEditor.commit();
    }

    /**
     * 获取用户TICKET
     */
    public String getTicket() {
        return saveInfo.getString(TICKET, null);
    }

    /**
     * 存储首次启动时是否有SplashActivity的标志
     *
     * @param isfirst
     * @return
     */
    public boolean putIsFirstSplashDisplay(boolean isfirst) {
        saveEditor.putBoolean(IS_SPLASH_DELAY, isfirst);
        return saveEditor.commit();
    }

    /**
     * 获取首次启动时是否有SplashActivity的标志
     *
     * @return
     */
    public boolean isFirstSplashDisplay() {
        // Defaults to true, so a fresh install reports the flag as set until
        // putIsFirstSplashDisplay(false) is called.
        return saveInfo.getBoolean(IS_SPLASH_DELAY, true);
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return saveInfo.getString(DEVECE_ID, "");
    }

    /**
     * Writes only when no device id is stored yet. Once one exists, later calls do nothing, even
     * with a different value. An empty or null argument is replaced by Build.SERIAL, or by a
     * random UUID string when SERIAL is null.
     */
    public void putDeviceId(String deviceid) {
        if (TextUtils.isEmpty(saveInfo.getString(DEVECE_ID, ""))) {
            if (TextUtils.isEmpty(deviceid)) {
                if (null != Build.SERIAL) {
                    deviceid = Build.SERIAL;
                } else {
                    deviceid = UUID.randomUUID().toString();
                }
            }
            saveEditor.putString(DEVECE_ID, deviceid);
            saveEditor.commit();
        }
    }

    /**
     * 用户是否点击打开电话本
     */
    public boolean putOpenPhoneStatus(boolean boo) {
        // Keyed by "isOpen" plus the current user id, so the value is per account. With nobody
        // logged in, it lands under "isOpennull".
        saveEditor.putBoolean("isOpen" + getUserId(), boo);
        return saveEditor.commit();
    }

    /**
     * 获取通讯录内容是否已经加载
     *
     * @return
     */
    public boolean isContactsLoaded() {
        // The prefix is written as a literal that equals IS_ALL_LOAD. The value is read per user
        // and is false when never stored.
        return saveInfo.getBoolean("isAllLoad" + getUserId(), false);
    }

    /**
     * 存储通讯录内容是否已经加载
     *
     * @param boo
     * @return
     */
    public boolean putIsContactsLoaded(boolean boo) {
        saveEditor.putBoolean("isAllLoad" + getUserId(), boo);
        return saveEditor.commit();
    }

    public boolean isOpenPhoneStatus() {
        return saveInfo.getBoolean("isOpen" + getUserId(), false);
    }

    /**
     * 存储路由节点信息
     */
    public boolean putRouterInfo(String router) {
        saveEditor.putString(ROUTER_NODEINFO, router);
        return saveEditor.commit();
    }

    /**
     * 获取路由节点信息
     */
    public String getRouterInfo() {
        return saveInfo.getString(ROUTER_NODEINFO, "");
    }

    /**
     * 存储路由服务器信息
     */
    public boolean putRouterServer(String router) {
        saveEditor.putString(ROUTER_SERVER, router);
        return saveEditor.commit();
    }

    /**
     * 获取路由服务器信息
     */
    public String getRouterServer() {
        return saveInfo.getString(ROUTER_SERVER, "");
    }

    public boolean setDeleteOldTheme(boolean isDelete) {
        return saveEditor.putBoolean(DELETE_THEME, isDelete).commit();
    }

    public boolean isDeleteOldTheme() {
        // Defaults to true when nothing was stored, unlike most boolean getters here.
        return saveInfo.getBoolean(DELETE_THEME, true);
    }

    public boolean putSkinCSS(String skinCSS) {
        saveEditor.putString(SKINCSS, skinCSS);
        return saveEditor.commit();
    }

    public String getSkinCSS() {
        return saveInfo.getString(SKINCSS, "");
    }

    public boolean putIsFirstStart(boolean isFirst) {
        saveEditor.putBoolean(IS_FIRST_START, isFirst);
        return saveEditor.commit();
    }

    public boolean isFirstStart() {
        // True on a fresh install until putIsFirstStart(false) is committed.
        return saveInfo.getBoolean(IS_FIRST_START, true);
    }

    /**
     * 已经创建默认桌面
     */
    public boolean isCreateDefaultDesktop(String userId) {
        // The key is the given userId, an underscore, then the flag name. The caller supplies the
        // id rather than getUserId, and the default is true.
        return saveInfo.getBoolean(userId + "_" + CHECK_CREATE_DESKTOP, true);
    }

    /**
     * 设置用户是否已经创建默认桌面
     */
    public boolean putCreateDefaultDesktop(String userId, boolean isCreate) {
        return saveEditor.putBoolean(userId + "_" + CHECK_CREATE_DESKTOP, isCreate).commit();
    }

    public long getLastShowUpdateTime() {
        return saveInfo.getLong(LAST_SHOW_UPDATE_TIME, 0);
    }

    public boolean putLastShowUpdateTime(long timeStamp) {
        return saveEditor.putLong(LAST_SHOW_UPDATE_TIME, timeStamp).commit();
    }

    public int getLastUsedVersion() {
        // Kept per user. Returns 0 when this account never stored a version.
        return saveInfo.getInt(LAST_USED_VERSION + getUserId(), 0);
    }

    public boolean putLastUsedVersion(int lastUsedVersion) {
        return saveEditor.putInt(LAST_USED_VERSION + getUserId(), lastUsedVersion).commit();
    }

    /**
     * ToonBao是否显示
     */
    public boolean putIsToonBaoShow(boolean isShowToonBao) {
        return saveEditor.putBoolean(IS_TOONBAO_SHOW, isShowToonBao).commit();
    }

    public boolean getIsToonBaoShow() {
        return saveInfo.getBoolean(IS_TOONBAO_SHOW, false);
    }

    /**
     * An empty or null key is rejected with false before touching the editor. Otherwise the key is
     * removed and the commit result is returned.
     */
    public boolean removeObjectKey(String objKey) {
        if (TextUtils.isEmpty(objKey)) {
            return false;
        }

        saveEditor.remove(objKey);
        return saveEditor.commit();
    }

    // 存储任意对象。
    public boolean setObject(String key, Object object) {
        ObjectOutputStream out = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            // The text form is what lets the bytes be stored under putString.
            String objectVal = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, objectVal);
            return saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and on failure. out is null when the
            // ObjectOutputStream constructor itself threw.
            try {
                baos.close();
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return false;
    }

    // 获取一个对象
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        T t = null;
        // The contains check keeps a missing key from reaching the decoder as null.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                t = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (null != ois) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }

    public boolean contains(String key) {
        return saveInfo.contains(key);
    }

    /* 设置通知开关 */
    public void setIsMessageNoticeSound(boolean isSelelcted) {
        saveEditor.putBoolean(ACCEPT_IS_SOUND, isSelelcted);
        saveEditor.commit();
    }

    public boolean isMessageNotice() {
        // Sound, vibrate and message-detail notifications all default to true until the user turns
        // them off.
        return saveInfo.getBoolean(ACCEPT_IS_SOUND, true);
    }

    /* 设置震动开关 */
    public void setIsMessageNoticeVibrate(boolean isSelelcted) {
        saveEditor.putBoolean(ACCEPT_IS_VIBRATE, isSelelcted);
        saveEditor.commit();
    }

    public boolean isMessageNoticeVibrate() {
        return saveInfo.getBoolean(ACCEPT_IS_VIBRATE, true);
    }

    /* 设置名片通讯录设置开关 */
    public boolean putIsShowMobileContact(boolean isShowMobileContact) {
        saveEditor.putBoolean(IS_SHOW_MOBILE_CONTACT, isShowMobileContact);
        return saveEditor.commit();
    }

    public String getRecommendFaceBage(){
        // Kept per user. Returns null when never stored.
        return saveInfo.getString(RECOMMENT_FACE_BAGE+getUserId(), null);
    }

    public void setRecommendFaceBage(String recommendJson){
        saveEditor.putString(RECOMMENT_FACE_BAGE+getUserId(), recommendJson).commit();
    }

    public void setIsContactImportHint(boolean isHint){
        saveEditor.putBoolean(CONTACT_IMPORT_HINT+getUserId(), isHint).commit();
    }

    public boolean isContactImportHint(){
        // Defaults to true, so the hint counts as pending for each account until it is set to
        // false.
        return saveInfo.getBoolean(CONTACT_IMPORT_HINT+getUserId(), true);
    }

    public void setIsColleagueDataLoad(boolean isLoad) {
        saveEditor.putBoolean(COLLEAGUE_DATA_LOAD+getUserId(), isLoad).commit();
    }

    public boolean isColleagueDataLoad() {
        return saveInfo.getBoolean(COLLEAGUE_DATA_LOAD+getUserId(), false);
    }

    public void setIsCustomerDataLoad(boolean isLoad) {
        saveEditor.putBoolean(CUSTOMER_DATA_LOAD+getUserId(), isLoad).commit();
    }

    public boolean isCustomerDataLoad() {
        return saveInfo.getBoolean(CUSTOMER_DATA_LOAD+getUserId(), false);
    }

    public void setIsCooperativeDataLoad(boolean isLoad) {
        saveEditor.putBoolean(COOPERATIVE_DATA_LOAD+getUserId(), isLoad).commit();
    }

    public boolean isCooperativeDataLoad() {
        return saveInfo.getBoolean(COOPERATIVE_DATA_LOAD+getUserId(), false);
    }

    public List<String> getAllKeyword() {
        // Uses the generic deserializer. Returns null if the list was never saved or cannot be
        // read back.
        return getObject(AGENCYITEM_KEYWORD_SET, List.class);
    }

    /**
     * Reads the list, drops the first entry equal to composeId and writes the list back. It
     * returns true in every case, including when there was no list or no match.
     */
    public boolean cleanKeywordByComposeId(String composeId) {
        List<String> allKeyword = getAllKeyword();
        if (null != allKeyword && allKeyword.contains(composeId)) {
            allKeyword.remove(composeId);
            setObject(AGENCYITEM_KEYWORD_SET, allKeyword);
        }
        return true;
    }

    public interface SharePreferenceChangeListener {
        String putToken(String token);

        String getToken(String token);
    }

    public List<String> getDefinedKey() {
        return getObject(DEFINED_KEYWORD_SET, List.class);
    }

    /**
     * Adds composeId to the saved list, creating the list when none exists. It returns false when
     * the id was added and true when it was already there, so true means the id already existed.
     * For example, a first call with "a" returns false and a second call with "a" returns true.
     */
    public boolean putDefinedKey(String composeId) {
        List<String> composes = getDefinedKey();
        if (composes == null) {
            composes = new ArrayList<>();
            composes.add(composeId);
            setObject(DEFINED_KEYWORD_SET, composes);
            return false;
        } else {
            if (!composes.contains(composeId)) {
                composes.add(composeId);
                setObject(DEFINED_KEYWORD_SET, composes);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Removes the key only when the stored list deserializes to non-null. An unreadable value is
     * left in place.
     */
    public void cleanDefinedKey() {
        List<String> composes = getDefinedKey();
        if (composes != null) {
            saveEditor.remove(DEFINED_KEYWORD_SET);
            saveEditor.commit();
        }

    }

    public String getLocationChoose(){
        return saveInfo.getString(LOCATION_CHOOSE_SET,"");
    }

    public void putLocationChoose(String location){
        saveEditor.putString(LOCATION_CHOOSE_SET, location);
        saveEditor.commit();
    }

    /**
     * Works like cleanKeywordByComposeId but on the defined-keyword list. It always returns true.
     */
    public boolean cleanDefinedByComposeId(String composeId) {
        List<String> allKeyword = getDefinedKey();
        if (null != allKeyword && allKeyword.contains(composeId)) {
            allKeyword.remove(composeId);
            setObject(DEFINED_KEYWORD_SET, allKeyword);
        }
        return true;
    }

    public void clearSocialAgencyClassify() {
        saveEditor.remove(SOCIAL_AGENCY_CLASSIFY_KEY);
        saveEditor.commit();
    }

    /**
     * Despite the "is" name, this setter stores the flag. getEnterPhoneNumber reads it and
     * defaults to true.
     */
    public void isEnterInputPhonenumber(boolean isInput) {
        saveEditor.putBoolean(IS_ENTER_INPUT_PHONENUMBER, isInput);
        saveEditor.commit();
    }

    public boolean getEnterPhoneNumber() {
        return saveInfo.getBoolean(IS_ENTER_INPUT_PHONENUMBER, true);
    }

    /* IM-通知是否显示消息详情 */
    public void setAcceptNotifyMessageDetail(boolean isSelelcted) {
        saveEditor.putBoolean(ACCEPT_IS_NOTIFY_MESSAGR_DETAI, isSelelcted);
        saveEditor.commit();
    }

    public boolean getAcceptNotifyMessageDetail() {
        return saveInfo.getBoolean(ACCEPT_IS_NOTIFY_MESSAGR_DETAI, true);
    }

    /* IM-键盘弹出高度 */
    public void putKeyboardHeight(String currentInputMethod, int height) {
        // The input-method string itself is the key, so it shares the same namespace as every
        // other key in this file.
        saveEditor.putInt(currentInputMethod, height);
        saveEditor.commit();
    }

    public int getKeyboardHeight(String currentInputMethod) {
        // Returns 0 when no height has been recorded for that input method.
        return saveInfo.getInt(currentInputMethod, 0);
    }

    /**
     * 计算机端登陆key值
     * 保存在SP中
     */
    public void putComputerKey(String computerKey){
        saveEditor.putString(COMPUTER_KEY, computerKey).commit();
    }

    /**
     * 计算机端登陆key值
     * @return
     */
    public String getComputerKey(){
        return saveInfo.getString(COMPUTER_KEY, null);
    }

    /*气泡时间*/
    public long getBubbleTime() {
        return saveInfo.getLong(BUBBLE_TIME, 0);
    }

    public void setBubbleTime() {
        // Stores milliseconds, unlike saveCityTime, which stores seconds, so compare it against
        // System.currentTimeMillis().
        saveEditor.putLong(BUBBLE_TIME, System.currentTimeMillis()).commit();
    }

    public void putWorkBenchGuideStatus(boolean computerKey) {
        saveEditor.putBoolean(WORK_BENCH_GUIDE + getUserId(), computerKey).commit();
    }

    public boolean getWorkBenchGuideStatus() {
        return saveInfo.getBoolean(WORK_BENCH_GUIDE + getUserId(), false);
    }

    public void putWorkBenchCheckedFeedId(String feedId) {
        saveEditor.putString(WORK_BENCH_CHECKED_FEEDID + getUserId(), feedId).commit();
    }

    public String getWorkBenchCheckedFeedId() {
        return saveInfo.getString(WORK_BENCH_CHECKED_FEEDID + getUserId(), null);
    }

    public void putRecoreTipCity(String city){
    	saveEditor.putString("tipremindcity", city).commit();
    }
    
    public String getrecoreTipCity(){
    	return saveInfo.getString("tipremindcity", "");
    }

    public void putBeaconBoundAntiLostStatus(int status) {
        saveEditor.putInt(BEACON_BOUND_ANTI_LOST_STATUS + getUserId(), status).commit();
    }

    public int getBeaconBoundAntiLostStatus() {
        // Per user. Returns -1 when never stored, so 0 can be a real status.
        return saveInfo.getInt(BEACON_BOUND_ANTI_LOST_STATUS + getUserId(), -1);
    }

    public void putDoorGuardShortcutStatus(boolean status) {
        saveEditor.putBoolean(DOOR_GUARD_SHORTCUT_STATUS + getUserId(), status).commit();
    }

    public boolean getDoorGuardShortcutStatus() {
        return saveInfo.getBoolean(DOOR_GUARD_SHORTCUT_STATUS + getUserId(), false);
    }

    public void putDoorGuardRfCardId(String rfCardId) {
        saveEditor.putString(DOOR_GUARD_RF_CARD_ID + getUserId(), rfCardId).commit();
    }

    public String getDoorGuardRfCardId() {
        // Per user. Returns an empty string, not null, when no card id is saved.
        return saveInfo.getString(DOOR_GUARD_RF_CARD_ID + getUserId(), "");
    }

    public boolean isFirstShowCreateCardContact() {
        // Defaults to true for each account until set to false.
        return saveInfo.getBoolean(IS_FIRST_SHOW_CREATE_CARD_CONTACT + getUserId(), true);
    }

    public void setFirstShowCreateCardContact(boolean firstShowCreateCardContact) {
        saveEditor.putBoolean(IS_FIRST_SHOW_CREATE_CARD_CONTACT + getUserId(), firstShowCreateCardContact).commit();
    }

    public void putActivityIsForeground(boolean status) {
        saveEditor.putBoolean(ACTIVITY_IS_FOREGROUND, status).commit();
    }

    public boolean getActivityIsForeground() {
        return saveInfo.getBoolean(ACTIVITY_IS_FOREGROUND, false);
    }

    public void putPatchVersion(String version) {
        saveEditor.putString(PATCH_VERSION, version).commit();
    }

    public String getPatchVersion() {
        return saveInfo.getString(PATCH_VERSION, "");
    }

    public void savePictureInfo(String key, String filePath) {
        // Writes under whatever key the caller passes, so it can overwrite any other entry in this
        // file.
        saveEditor.putString(key, filePath).commit();
    }

    public String getPictureInfo(String key) {
        return saveInfo.getString(key, "");
    }

    public void putSpInteger(String key, int value) {
        saveEditor.putInt(key, value).commit();
    }

    public int getSpInteger(String key) {
        // Returns -1 for a missing key, so a stored -1 cannot be told apart from no value.
        return saveInfo.getInt(key, -1);
    }

    /**
     * 存储布尔值
     *
     * @param key
     * @param value
     */
    public static void putSpBoolean(String key, boolean value) {
        saveEditor.putBoolean(key, value).commit();
    }

    /**
     * 获取布尔值
     *
     * @param key
     * @return
     */
    public static boolean getSpBoolean(String key) {
        // Defaults to false. Like putSpBoolean, it needs getInstance to have run.
        return saveInfo.getBoolean(key, false);
    }

    public void putSpLong(String key, long value) {
        saveEditor.putLong(key, value).commit();
    }

    public long getSpLong(String key) {
        // Returns -1 for a missing key.
        return saveInfo.getLong(key, -1);
    }

    /**
     * 设置默认银行的位置
     */
    public void putDefaultPosition(int status) {
        saveEditor.putInt(WALLET_BIND_BANKCARD_DEFAULT + getUserId(), status).commit();
    }

    /**
     * 获取默认银行的位置
     */
    public int getDefaultPosition() {
        // Per user. Returns -1 when no default card position was stored.
        return saveInfo.getInt(WALLET_BIND_BANKCARD_DEFAULT + getUserId(), -1);
    }

    /**
     * 设置密码
     * @param lockPassword
     */
    public void putLockPassword(String lockPassword) {
        // Saved per user under the wallet prefix plus the current user id. Reads return an empty
        // string when never set.
        saveEditor.putString(WALLET_LOCK_PASSWORD+getUserId(), lockPassword).commit();
    }

    /**
     * 获取密码
     * @return
     */
    public String getLockPassword() {
        return saveInfo.getString(WALLET_LOCK_PASSWORD+getUserId(), "");
    }


    /**
     * 设置是否实名认证
     * @param IsCertified
     */
    public void putWalletIsCertified(String IsCertified) {
        // Stores true only when the argument is exactly "1". "0", null and "true" all store false.
        saveEditor.putBoolean(WALLET_IS_CERTIFIED+getUserId(), TextUtils.equals("1", IsCertified)).commit();
    }

    public Boolean getWalletIsCertified(){
        // The primitive default is autoboxed, so this never returns null.
        return saveInfo.getBoolean(WALLET_IS_CERTIFIED+getUserId(), false);
    }

    /**
     * 设置是否设置密码
     * @param IsSetPassword
     */
    public void putWalletIsSetPassword(String IsSetPassword) {
        // Uses the same "1" rule as putWalletIsCertified.
        saveEditor.putBoolean(WALLET_IS_SET_PASSWORD+getUserId(), TextUtils.equals("1", IsSetPassword)).commit();
    }

    /**
     * 获取是否设置密码
     * @return
     */
    public Boolean getWalletIsSetPassword(){
        return saveInfo.getBoolean(WALLET_IS_SET_PASSWORD+getUserId(), false);
    }

    /**
     * 话费充值手机号
     */
    public List<String> getListRechargingPhone() {
        // Deserializes the per-user list. Returns null when none was saved or it could not be
        // read.
        return getObject(WALLET_RECHARGING_PHONE+getUserId(), List.class);
    }

    /**
     * 保存手机号到SP
     */
    public boolean putListRechargingPhone(List<String> outputs) {
        // Returns false if serialization failed. Nothing is stored in that case.
        return setObject(WALLET_RECHARGING_PHONE+getUserId(),outputs);
    }

    /**
     * 标记已进入过动态发布页
     */
    public void putTrendPublishVisit() {
        // Only ever writes true. This class offers no method that resets the flag.
        saveEditor.putBoolean(TRENDS_PUBLISH_RICH, true).commit();
    }

    /**
     * 获取是否曾经进入过动态发布页
     * @return
     */
    public boolean isTrendPublishVisited() {
        return saveInfo.getBoolean(TRENDS_PUBLISH_RICH, false);
    }

    /**
     * 存储scloudToken
     * @param token
     */
    public void putScloudToken(String token) {
        saveEditor.putString(TOON_CLOUD_TOKEN, token).commit();
    }

    /**
     * 获取最新版本code
     * @return
     */
    public String getLastVersionCode() {
        return saveInfo.getString(LAST_VERSION_CODE, "");
    }

    /**
     * 设置最新版本code
     */
    public void putLastVersionCode(String versionCode) {
        saveEditor.putString(LAST_VERSION_CODE, versionCode).commit();
    }

    /**
     * 获取最新版本name
     * @return
     */
    public String getLastVersionName() {
        return saveInfo.getString(LAST_VERSION_NAME, "");
    }

    /**
     * 设置最新版本name
     */
    public void putLastVersionName(String versionName) {
        saveEditor.putString(LAST_VERSION_NAME, versionName).commit();
    }

    /**
     * 获取scloudToken
     * @return
     */
    public String getScloudToken() {
        // Returns an empty string, not null, when no token is stored.
        return saveInfo.getString(TOON_CLOUD_TOKEN, "");
    }

    /**
     * 存储scloudToken过期超时时间
     * @param time
     */
    public void putScloudTimeOutTime(long time) {
        saveEditor.putLong(SCLOUD_TOKEN_TIME_OUT, time).commit();
    }

    /**
     * 获取scloudToken过期超时时间
     * @return
     */
    public long getScloudTimeOutTime() {
        // Returns 0 when no timeout was stored.
        return saveInfo.getLong(SCLOUD_TOKEN_TIME_OUT, 0);
    }

    /**
     * 获取UserDb版本号
     *
     * @return
     */
    public int getToonUserDbVersion() {
        // Both database version getters default to 1 when no version was saved.
        return saveInfo.getInt(TOON_USER_DB_VERSION, 1);
    }

    /**
     * 保存UserDb版本号
     */
    public void putToonUserDbVersion(int version) {
        saveEditor.putInt(TOON_USER_DB_VERSION, version).commit();
    }

    /**
     * 获取UserEncryDb版本号
     *
     * @return
     */
    public int getToonUserEncryDbVersion() {
        return saveInfo.getInt(TOON_USER_ENCRY_DB_VERSION, 1);
    }

    /**
     * 保存UserEncryDb版本号
     */
    public void putToonUserEncryDbVersion(int version) {
        saveEditor.putInt(TOON_USER_ENCRY_DB_VERSION, version).commit();
    }
}
