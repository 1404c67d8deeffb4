/*
 * Singleton over the app-private SharedPreferences file toon_user_data. It stores serialized
 * objects and reads the current user's id and person token. getInstance creates the instance and
 * also fills the static preferences and editor, so every other method depends on getInstance
 * having run first. Objects pass through Java serialization and Base64 into string entries and are
 * read back the same way.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class BJSharedPreferencesUtil {
    /**
     * Set once in getInstance and shared by all calls; the one editor is reused for every write.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private static volatile BJSharedPreferencesUtil uniqueInstance;

    public static BJSharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            // Double-checked creation: the volatile field plus the lock on the
            // SharedPreferencesUtil class object ensure that only one instance and one editor are
            // made.
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new BJSharedPreferencesUtil();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    private BJSharedPreferencesUtil() {

    }

    /**
     * 保存对象信息
     *
     * @param key      key
     * @param instance instance
     * @return
     */
    public boolean setObject(String key, Object instance) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(instance);
            String objectVal = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, objectVal);
            // commit writes synchronously and its result is returned. Any IOException, including a
            // non-serializable object, leads to false.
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

    /***
     * 获取对象的信息
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */

    public <T> T getObject(String key, Class<T> clazz) {
        T result = null;
        // Returns null for an absent key and for any decoding or deserialization failure. The cast
        // to T is unchecked, so a stored object of another class fails only where the caller uses
        // it.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                result = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static final String SH_DATA_NAME = "toon_user_data";

    private static final String LOGIN_USERID = "userId";

    private static final String LOGIN_PERSON_TOKEN = "LOGIN_PERSON_TOKEN";//personToken的存储键前缀


    public String getPersonToken() {
        // The key is the prefix followed by the user id; an absent entry gives an empty string.
        return saveInfo.getString(LOGIN_PERSON_TOKEN + getUserId(), "");
    }

    public String getUserId() {
        // A missing id and an empty id both give null.
        if (!TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
            return saveInfo.getString(LOGIN_USERID, null);
        }
        return null;
    }
}
