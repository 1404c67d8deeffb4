/*
 * Stores this app's per-user and device flags, tokens, counters and cached objects in one private
 * SharedPreferences file, "toon_user_data". getInstance must run first: it opens the file and
 * creates the single shared Editor that every setter uses. Each setter writes and commits at once.
 * Object caches go through setObject/getObject as Java-serialized bytes kept as Base64 strings.
 * Some keys add the mobile number from SharedPreferencesUtil, or the stored user id, so one file
 * holds entries for several accounts.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.bjt.biz.virtualcard.bean.ECardPwdNeedCache;
import com.syvero.bjt.biz.virtualcard.bean.ECardPwdSettedCache;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class BJSharedPreferencesUtil {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance without
     * taking the lock.
     */
    private static volatile BJSharedPreferencesUtil uniqueInstance;
    private static final String SH_DATA_NAME = "toon_user_data";
    /**
     * Set only inside getInstance; every instance method reads it, so calling one before
     * getInstance would hit a null reference.
     */
    private static SharedPreferences saveInfo;
    /**
     * One Editor shared by all setters; each put is followed by a commit, so no pending change
     * outlives its method.
     */
    private static SharedPreferences.Editor saveEditor;

    //是否第一次进入卡包列表
    private static final String IS_FRIST_INTO_CARDLIST = "is_frist_into_cardlist";

    //是否在线
    public static final String IS_ON_LINE = "isOnLine";

    //WiFi状态
    public static final String WIFI_STATE = "wifi_state";

    //WiFi的netid
    public static final String NET_ID = "net_id";

    //是否显示闹钟
    public static final String WIFI_SHOW_VIEW = "wifi_show_view";

    /**
     * Holds a serialized Map of card details and is written through setObject, not as a plain
     * value.
     */
    private static final String CARD_DETAIL_OFFICIAL_CACHE = "card_detail_official_cache";

    //已领取的白名单名片详情
    private static final String PERSON_CARD_DETAIL_OFFICIAL_CACHE = "person_card_detail_official_cache";

    /**
     * Used as a prefix; putPersonToken and getPersonToken append the current user id to form the
     * real key.
     */
    private static final String LOGIN_PERSON_TOKEN = "LOGIN_PERSON_TOKEN";

    private static final String LOGIN_USER_ID = "userId";

    //北京一卡通虚拟卡号
    private static final String BEIJING_VIRTUAL_NUMBER = "beijing_virtua_number";


    //北京一卡通-Sdk初始化是否成功
    private static final String VIRTUAL_CARD_SDK_INIT_STATUS = "beijing_virtual_card_sdk_init_status";

    //北京一卡通-虚拟卡是否加载成功
    private static final String VIRTUAL_CARD_LOAD_STATUS = "beijing_load_card_status";

    //北京一卡通-虚拟用户-init
    private final static String VIRTUAL_USER_INIT_STATUS = "beijing_virtual_card_status";

    //北京一卡通-包名及签名证书认证
    private static final String BEIJING_VIRTUAL_CARD_SIGN_CERT_STATUS = "beijing_virtual_card_sign_cert_status";

    //北京一卡通付款码二维码使用次数
    private static final String QRCODE_USE_TIMES = "QRCODE.USE.TIMES";

    //一卡通-支付密码是否被设置
    private static final String ECARD_PWD_STATUS = "ecard_pwd_status";

    //一卡通-支付密码是否被需要
    private static final String ECARD_PWD_NEED = "ecard_pwd_need";

    //一卡通-是否第一次使用支付功能
    private static final String ECARD_USE_FIRST_TIME = "ecard_use_first_time";

    private static final String ECARD_PWD_SETTED_CACHE = "ecard_pwd_setted_cache";

    private static final String ECARD_PWD_NEED_CACHE = "ecard_pwd_need_cache";

    private BJSharedPreferencesUtil() {
    }

    /**
     * Needs AppContextUtils to already hold the application context, because the first call opens
     * the preferences file from it.
     */
    public static BJSharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    // Published last, so a thread that sees the instance sees saveInfo and
                    // saveEditor too.
                    uniqueInstance = new BJSharedPreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 是否第一次进入卡包列表
     */
    public boolean putIsFristIntoCardlist(boolean isFristIntoCardlist) {
        // The key carries the current mobile number, e.g. "is_frist_into_cardlist-" + mobile, so
        // each account keeps its own flag; a null mobile gives the suffix "-null".
        saveEditor.putBoolean(IS_FRIST_INTO_CARDLIST + "-" + SharedPreferencesUtil.getInstance().getMobile()
                , isFristIntoCardlist);
        return saveEditor.commit();
    }

    /**
     * 是否第一次进入卡包列表
     */
    public boolean getIsFristIntoCardlist() {
        // Defaults to true, so an account with no stored entry counts as entering the list for the
        // first time.
        return saveInfo.getBoolean(IS_FRIST_INTO_CARDLIST + "-" + SharedPreferencesUtil.getInstance().getMobile(), true);
    }

    /**
     * 获取在线状态
     */
    public boolean getIsOnLine() {
        return saveInfo.getBoolean(IS_ON_LINE, false);
    }

    /**
     * 记录在线状态
     */
    public boolean putIsOnLine(boolean ison) {
        saveEditor.putBoolean(IS_ON_LINE, ison);
        return saveEditor.commit();
    }

    /**
     * 获取Wifi状态
     */
    public String getWifiStatus() {
        // Returns "1" when nothing has been stored yet.
        return saveInfo.getString(WIFI_STATE, "1");
    }

    /**
     * 设置wifi状态
     */
    public void putWifiStatus(String wifiStaus) {
        saveEditor.putString(WIFI_STATE, wifiStaus);
        saveEditor.commit();
    }

    /**
     * 获取WiFi的NetId
     */
    public int getWifiNetId() {
        return saveInfo.getInt(NET_ID, 0);
    }

    /**
     * 设置WiFi的NetId
     */
    public void putWifiNetId(int netId) {
        saveEditor.putInt(NET_ID, netId);
        saveEditor.commit();
    }

    /**
     * 获取闹钟状态
     */
    public String getWifiShowView() {
        return saveInfo.getString(WIFI_SHOW_VIEW, "1");
    }

    /**
     * 设置闹钟状态
     */
    public void putWifiShowView(String wifiShowView) {
        saveEditor.putString(WIFI_SHOW_VIEW, wifiShowView);
        saveEditor.commit();
    }

    /**
     * 白名单卡片详情缓存
     */
    public void writeCardDetailOfficialCache(Map<String, TNPEcardDetailOfficialOutput> detailOfficialOutput) {
        // Goes through setObject, so the map and its values must be serializable; the commit
        // result returned by setObject is dropped here.
        setObject(CARD_DETAIL_OFFICIAL_CACHE, detailOfficialOutput);
    }

    /**
     * 白名单卡片详情取缓存
     */
    public Map<String, TNPEcardDetailOfficialOutput> readCardDetailOfficial() {
        // getObject returns null when the key is missing or the bytes cannot be read back, so
        // callers must handle a null map.
        return (Map) getObject(CARD_DETAIL_OFFICIAL_CACHE, TNPEcardDetailOfficialOutput.class);
    }

    /**
     * 已领取卡片详情缓存
     */
    public void writePersonCardDetailOfficialCache(Map<String, TNPEcardDetailOfficialOutput> detailOfficialOutput) {
        setObject(PERSON_CARD_DETAIL_OFFICIAL_CACHE, detailOfficialOutput);
    }

    /**
     * 已领取卡片详情缓存
     */
    public Map<String, TNPEcardDetailOfficialOutput> readPersonCardDetailOfficial() {
        return (Map) getObject(PERSON_CARD_DETAIL_OFFICIAL_CACHE, TNPEcardDetailOfficialOutput.class);
    }

    /**
     * 删除缓存的卡片详情
     */
    public boolean removeCardDetailOfficial() {
        // Only this key is removed; the already-claimed cache under
        // PERSON_CARD_DETAIL_OFFICIAL_CACHE stays.
        saveEditor.remove(CARD_DETAIL_OFFICIAL_CACHE);
        return saveEditor.commit();
    }

    /**
     * 删除缓存的已领取卡片详情
     */
    public boolean removePersonCardDetailOfficial() {
        saveEditor.remove(PERSON_CARD_DETAIL_OFFICIAL_CACHE);
        return saveEditor.commit();
    }

    /**
     * Serializes the object with Java serialization, Base64-encodes the bytes and stores them as a
     * string; returns the commit result, or false if serialization throws an IOException such as
     * NotSerializableException.
     */
    public boolean setObject(String key, Object object) {
        boolean iResult;
        ObjectOutputStream out = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            String objectVal = Base64.encode(baos.toByteArray());
            // Commit runs inside the try, so nothing is written when writeObject fails.
            iResult = saveEditor.putString(key, objectVal).commit();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return iResult;
    }

    /**
     * Reverses setObject: reads the Base64 string, decodes it and deserializes it. Returns null
     * when the key is absent or any exception occurs while reading. The cast to T is unchecked, so
     * a stored object of another type would fail only where the caller uses it.
     */
    public <T> T getObject(String key, Class<T> classType) {
        T t = null;
        // The contains check keeps a null string from reaching the decoder when the key was never
        // written.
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
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }

    /**
     * 存Card-claimInfo
     */
    public void putCardClaimInfo(String ecardTypeCode, String cardClaimInfo) {
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        // Scoped to both the mobile number and the card type code, e.g. "CardClaimInfo-" + mobile
        // + "-" + code, so different accounts and card types never share a value.
        String key = "CardClaimInfo-" + mobile + "-" + ecardTypeCode;
        saveEditor.putString(key, cardClaimInfo).commit();
    }

    /**
     * 存jobId-operateId
     */
    public void putJobIdAndOperateIdInfo(String jobIdAndOperateIdInfo) {
        // This key is global and not scoped to a user, so a new value replaces whatever any
        // account stored before.
        String key = "JobIdAndOperateIdInfo";
        saveEditor.putString(key, jobIdAndOperateIdInfo).commit();
    }

    /**
     * 取jobId-operateId
     */
    public String getJobIdAndOperateIdInfo() {
        String key = "JobIdAndOperateIdInfo";
        // Returns "" both when the key is absent and when it was stored as an empty string.
        return saveInfo.contains(key) ? saveInfo.getString(key, "") : "";
    }

    /**
     * 取Card-claimInfo
     */
    public String getCardClaimInfo(String ecardTypeCode) {
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        String key = "CardClaimInfo-" + mobile + "-" + ecardTypeCode;
        return saveInfo.contains(key) ? saveInfo.getString(key, "") : "";
    }

    /**
     * 存person-token
     */
    public void putPersonToken(String pToken) {
        // When no user id is stored, getUserId returns null and the key becomes
        // "LOGIN_PERSON_TOKENnull", shared by every logged-out state.
        saveEditor.putString(LOGIN_PERSON_TOKEN + getUserId(), pToken);
        saveEditor.commit();
    }

    /**
     * 取person-token
     */
    public String getPersonToken() {
        // Must be read under the same user id that was current when the token was stored;
        // otherwise it yields "".
        return saveInfo.getString(LOGIN_PERSON_TOKEN + getUserId(), "");
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        // Reads LOGIN_USER_ID, which this class never writes, and turns an empty string into null,
        // so callers only get null or a non-empty id.
        String returnValue = null;
        if (!TextUtils.isEmpty(saveInfo.getString(LOGIN_USER_ID, null))) {
            returnValue = saveInfo.getString(LOGIN_USER_ID, null);
        }
        return returnValue;
    }

    /**
     * 获取北京一卡通虚拟卡号
     */
    public String getVirtualNumber() {
        // Returns "" when unset; removeVirtualCardData also writes "" here, so both states look
        // the same to callers.
        return saveInfo.getString(BEIJING_VIRTUAL_NUMBER, "");
    }

    /**
     * 设置北京一卡通虚拟卡号
     */
    public void putVirtualNumber(String number) {
        saveEditor.putString(BEIJING_VIRTUAL_NUMBER, number);
        saveEditor.commit();
    }

    /**
     * 获取北京一卡通支付二维码使用次数
     */
    public int getQrCodeTimes() {
        return saveInfo.getInt(QRCODE_USE_TIMES, 0);
    }

    /**
     * 增加二维码使用次数
     */
    public void increaseQrCodeTimes() {
        // Read and write are separate steps: with no stored value the count starts at 0, and the
        // first call stores 1.
        int times = getQrCodeTimes();
        saveEditor.putInt(QRCODE_USE_TIMES, ++times).commit();
    }

    /**
     * 北京一卡通虚拟卡SDK是否初始化成功
     */
    public boolean isVirtualSDKInitSuccess() {
        return saveInfo.getBoolean(VIRTUAL_CARD_SDK_INIT_STATUS, false);
    }

    /**
     * Paired with isVirtualSDKInitSuccess; the value stays until it is overwritten here or reset
     * by removeVirtualCardData.
     */
    public void setVirtualCardSDKInitSuccess(boolean isSuccess) {
        saveEditor.putBoolean(VIRTUAL_CARD_SDK_INIT_STATUS, isSuccess);
        saveEditor.commit();
    }

    /**
     * 北京一卡通虚拟卡是否加载成功
     */
    public boolean isVirtualCardLoadSuccess() {
        return saveInfo.getBoolean(VIRTUAL_CARD_LOAD_STATUS, false);
    }

    public void setVirtualCardLoadSuccess(boolean isSuccess) {
        saveEditor.putBoolean(VIRTUAL_CARD_LOAD_STATUS, isSuccess);
        saveEditor.commit();
    }

    /**
     * 北京一卡通虚拟用户是否加载成功
     */
    public boolean isVirtualUserInitSuccess() {
        return saveInfo.getBoolean(VIRTUAL_USER_INIT_STATUS, false);
    }

    public void setVirtualUserInitSuccess(boolean isSuccess) {
        saveEditor.putBoolean(VIRTUAL_USER_INIT_STATUS, isSuccess);
        saveEditor.commit();
    }

    /**
     * 北京一卡通包名及签名证书认证
     */
    public boolean isVirtualCardSignCertSuccess() {
        return saveInfo.getBoolean(BEIJING_VIRTUAL_CARD_SIGN_CERT_STATUS, false);
    }

    public void setIsVirtualCardSignCertSuccess(boolean isSuccess) {
        saveEditor.putBoolean(BEIJING_VIRTUAL_CARD_SIGN_CERT_STATUS, isSuccess);
        saveEditor.commit();
    }

    /**
     * Resets the user-init, card-load and SDK-init flags to false and clears the card number, each
     * with its own commit; the sign-cert flag is left unchanged.
     */
    public void removeVirtualCardData() {
        setVirtualUserInitSuccess(false);
        setVirtualCardLoadSuccess(false);
        setVirtualCardSDKInitSuccess(false);
        putVirtualNumber("");
    }

    public boolean getECardPWDSettedStatus() {
        return saveInfo.getBoolean(ECARD_PWD_STATUS, false);
    }

    /**
     * Can only set the flag to true; no method in this class clears ECARD_PWD_STATUS.
     */
    public void putECardPWDSettedStatus() {
        saveEditor.putBoolean(ECARD_PWD_STATUS, true).commit();
    }

    public boolean isECardPWDNeed() {
        return saveInfo.getBoolean(ECARD_PWD_NEED, false);
    }

    public void setECardPWDNeed(boolean isNeed) {
        saveEditor.putBoolean(ECARD_PWD_NEED, isNeed).commit();
    }

    public boolean isECardFirstTime() {
        // Defaults to true until setECardFirstTimeFalse runs, and nothing here sets it back to
        // true.
        return saveInfo.getBoolean(ECARD_USE_FIRST_TIME, true);
    }

    public void setECardFirstTimeFalse() {
        saveEditor.putBoolean(ECARD_USE_FIRST_TIME, false).commit();
    }

    public ECardPwdSettedCache getECardPWDSettedCache() {
        // Returns null when nothing is cached or the stored bytes cannot be read back as an
        // object.
        return getObject(ECARD_PWD_SETTED_CACHE, ECardPwdSettedCache.class);
    }

    public void setECardPWDSettedCache(ECardPwdSettedCache eCardPwdSettedCache) {
        // The commit result from setObject is discarded, so a failed serialization goes unreported
        // to the caller.
        setObject(ECARD_PWD_SETTED_CACHE, eCardPwdSettedCache);
    }

    public ECardPwdNeedCache getECardPWDNeedCache() {
        // Returns null when the cache is empty or cannot be read back, like the other object
        // caches.
        return getObject(ECARD_PWD_NEED_CACHE, ECardPwdNeedCache.class);
    }

    public void setECardPWDNeedCache(ECardPwdNeedCache eCardPwdNeedCache) {
        setObject(ECARD_PWD_NEED_CACHE, eCardPwdNeedCache);
    }
}
