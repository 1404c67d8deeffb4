/*
 * Stores door guard data in a private preferences file named "doorguard_user_data", most keys
 * being a prefix followed by the current user id. Objects are written with Java serialization,
 * Base64-encoded and saved as strings; reading reverses this and returns null when the key is
 * missing or decoding fails. Each typed put/get pair builds its key the same way, so the two must
 * stay in step, and because the user id is read at call time, a different signed-in user sees a
 * different set of values. The preferences and editor are static and opened only inside
 * getInstance, so every access goes through the singleton first.
 */
package com.syvero.doorguard.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUserLimitTimeOutput;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class DoorGuardSharedPreferencesUtil {
    /**
     * Followed by the user id, "_" and a community id.
     */
    public static final String USER_KEY_LIMIT_TIME = "beacon_limit_for_user_";
    public static final String BEACON_BOUND_ANTI_LOST_STATUS = "BEACON_BOUND_ANTI_LOST_STATUS";
    private static final String SH_DATA_NAME = "doorguard_user_data";
    /**
     * Followed by the user id; holds unlock records not yet uploaded.
     */
    public static final String UNLOCK_HISTORY_CACHE = "unlock_history_no_upload_";
    public static final String DOOR_GUARD_SHORTCUT_STATUS = "DOOR_GUARD_SHORTCUT_STATUS";
    public static final String DOOR_GUARD_RF_CARD_ID = "DOOR_GUARD_RF_CARD_ID";

    /**
     * Opened together with the singleton; one editor is shared by every write.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance; the
     * second null check inside the lock stops two threads from each creating one.
     */
    private static volatile DoorGuardSharedPreferencesUtil uniqueInstance;

    //存储beacon信标信息
    public static final String BEACON_KEY_LIST = "BEACON_KEY_LIST";
    public static final String BEACON_BUSINESS_LIST = "BEACON_BUSINESS_LIST";

    private DoorGuardSharedPreferencesUtil() {

    }

    public static DoorGuardSharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (DoorGuardSharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new DoorGuardSharedPreferencesUtil();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(
                            SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 保存对象
     */
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            // Base64 turns the serialized bytes into text, since only strings are stored for
            // objects.
            String objectVal = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, objectVal);
            // commit writes synchronously and returns its success; an object that cannot be
            // serialized throws an IOException and the method returns false.
            return saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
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
        return false;
    }

    /**
     * 获取保存的Object对象
     */
    public <T> T getObject(String key, Class<T> clazz) {
        T result = null;
        // A missing key returns null without decoding anything.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The clazz argument only fixes T; the read object is cast, not checked against
                // it.
                result = (T) ois.readObject();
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
        return result;
    }

    public boolean contains(String key){
        return saveInfo.contains(key);
    }
    public String getUserId() {
        return SharedPreferencesUtil.getInstance().getUserId();
    }

    /**
     * 保存beacon密钥列表
     */
    public void putBeaconKeyList(List<?> keyList) {
        // Key is "BEACON_KEY_LIST" plus the user id, the list of all the user's keys.
        setObject(BEACON_KEY_LIST + getUserId(), keyList);
    }

    /**
     * 读取beacon密钥列表
     */
    public List<TNPDoorGuardKeyListOutput> getBeaconKeyList() {
        // Returned as a raw List cast to the declared element type; elements are whatever was
        // stored.
        return getObject(BEACON_KEY_LIST + getUserId(), List.class);
    }

    /**
     * 保存某张卡的钥匙列表
     */
    public void putBeaconKeyList(String customerId, List<?> keyList) {
        // Key is the prefix plus the current user id and the card's customer id, so each card has
        // a list of its own, apart from the user's list of all keys.
        setObject(BEACON_KEY_LIST + getUserId() + "_" + customerId, keyList);
    }

    /**
     * 读取某张卡的钥匙列表
     */
    public List<TNPDoorGuardKeyListOutput> getBeaconKeyList(String customerId) {
        return getObject(BEACON_KEY_LIST + getUserId() + "_" + customerId, List.class);
    }

    public void putUnLockHistoryCache(List<TNPDoorGuardUploadHistoryInput> keyList) {
        // Same key shape as the reader below: prefix plus user id.
        setObject(UNLOCK_HISTORY_CACHE + getUserId(), keyList);
    }

    /**
     * 读取未上传的开锁记录缓存
     */
    public List<TNPDoorGuardUploadHistoryInput> getUnLockHistoryCache() {
        return getObject(UNLOCK_HISTORY_CACHE + getUserId(), List.class);
    }

        public void putDoorguardLimitRange(String communityId, TNPDoorGuardUserLimitTimeOutput limitRange) {
       // For user "u1" and community "c9" the key is "beacon_limit_for_user_u1_c9".
       setObject(USER_KEY_LIMIT_TIME + getUserId()+"_"+communityId, limitRange);
    }
    /**
     * 读取当前用户在该社区的限制时间
     *
     * @param communityId 社区id
     */
    public TNPDoorGuardUserLimitTimeOutput getDoorguardLimitRange(String communityId) {
        return getObject(USER_KEY_LIMIT_TIME + getUserId()+"_"+communityId, TNPDoorGuardUserLimitTimeOutput.class);
    }


    /**
     * 保存beacon业务列表
     */
    public void putBeaconBusinessList(List<?> list) {
        // Not scoped by user, so every user on the device shares this list.
        setObject(BEACON_BUSINESS_LIST, list);
    }

    /**
     * 读取beacon业务列表
     */
    public List<?> getBeaconBusinessList() {
        return getObject(BEACON_BUSINESS_LIST, List.class);
    }

    public void putBeaconBoundAntiLostStatus(int status) {
        saveEditor.putInt(BEACON_BOUND_ANTI_LOST_STATUS + getUserId(), status).commit();
    }

    public int getBeaconBoundAntiLostStatus() {
        // Returns -1 when no status was saved for this user.
        return saveInfo.getInt(BEACON_BOUND_ANTI_LOST_STATUS + getUserId(), -1);
    }

    public void putDoorGuardShortcutStatus(boolean status) {
        saveEditor.putBoolean(DOOR_GUARD_SHORTCUT_STATUS + getUserId(), status).commit();
    }

    public boolean getDoorGuardShortcutStatus() {
        // False until a status is saved for this user.
        return saveInfo.getBoolean(DOOR_GUARD_SHORTCUT_STATUS + getUserId(), false);
    }

    public void putDoorGuardRfCardId(String rfCardId) {
        saveEditor.putString(DOOR_GUARD_RF_CARD_ID + getUserId(), rfCardId).commit();
    }

    public String getDoorGuardRfCardId() {
        return saveInfo.getString(DOOR_GUARD_RF_CARD_ID + getUserId(), "");
    }

    /**
     * save or remove image path
     *
     * @param key   key
     * @param value path
     */
    public void savePictureInfo(String key, String value) {
        // The key is used as given, with no user id; passing null as the value removes the entry,
        // as SharedPreferences.Editor.putString does.
        saveEditor.putString(key, value).commit();
    }

}
