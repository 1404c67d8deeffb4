/*
 * Caches topline lists in the "toon_user_data" shared preferences. Each object is Java-serialized,
 * Base64-encoded and stored as a string under a fixed key; reading reverses the steps. The
 * preferences and a single shared editor are static and are opened only inside getInstance, so
 * every read or write goes through the singleton.
 */
package com.syvero.topline.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;
import com.syvero.topline.bean.ToplineHeaderBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class ToplinePreferencesUtil {
    private static final String SH_DATA_NAME = "toon_user_data";

    private static final String HEADER = "topline_header";

    private static final String NEWS = "topline_news";

    private static SharedPreferences saveInfo;

    private static SharedPreferences.Editor saveEditor;

    /**
     * volatile so the first unlocked null check in getInstance reads the instance written by
     * another thread.
     */
    private static volatile ToplinePreferencesUtil uniqueInstance;

    private ToplinePreferencesUtil() {
    }

    public static ToplinePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (ToplinePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new ToplinePreferencesUtil();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }


    public List<TrendsHomePageListItem> getNews() {
        // List.class only fixes the return type. The element type is not checked, so a wrongly
        // typed stored list fails later where its items are used.
        return getObject(NEWS, List.class);
    }

    /**
     * Null or empty lists are ignored, so the earlier cache stays in place instead of being
     * cleared.
     */
    public void setNews(List<TrendsHomePageListItem> list) {
        if(list !=null && list.size()>0)
        setObject(NEWS, list);
    }

    public List<ToplineHeaderBean> getHeaderList() {
        return getObject(HEADER, List.class);
    }

    public void setHeaderList(List<ToplineHeaderBean> list) {
        if(list !=null && list.size()>0)
            setObject(HEADER, list);
    }

    public boolean setObject(String key, Object object) {
        boolean result = false;
        ObjectOutputStream out = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            out = new ObjectOutputStream(baos);
            // writeObject needs the object and everything it reaches to be Serializable. Otherwise
            // it throws NotSerializableException, an IOException, and the method returns false
            // without writing.
            out.writeObject(object);
            String objectVal = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, objectVal);
            // commit writes synchronously and returns whether the write succeeded.
            result = saveEditor.commit();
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
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        T data = null;
        // A missing key, or any failure while decoding or deserializing, returns null; errors are
        // printed, not thrown.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                data = (T) ois.readObject();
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
        return data;
    }

}
