/*
 * Process-wide singleton that keeps the latest RefreshDisabledEvent in SharedPreferencesUtil under
 * a key built from the current user id, so each user's card details are stored apart.
 */
package com.syvero.bjt.biz.home.utils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;

public class DisabledUtil {
    public static final String BEIJING_DISABLED_INFO = "BEIJING_DISABLED_INFO";

    private static volatile DisabledUtil instance=null;

    private DisabledUtil(){}

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when first
     * called from several threads.
     */
    public static DisabledUtil getInstance() {
        if(instance==null) {
            synchronized (DisabledUtil.class) {
                if(instance==null) {
                    instance = new DisabledUtil();
                }
            }
        }
        return instance;
    }

    public void saveDisabledInfo(RefreshDisabledEvent info) {
        SharedPreferencesUtil.getInstance().setObject(getKey(), info);
    }

    public RefreshDisabledEvent getDisabledInfo() {
        return SharedPreferencesUtil.getInstance().getObject(getKey(), RefreshDisabledEvent.class);
    }

    public void clearDisabledInfo() {
        SharedPreferencesUtil.getInstance().setObject(getKey(), null);
    }

    /**
     * 获取按用户区分的key
     */
    private String getKey() {
        // Example: user id 42 gives the key "BEIJING_DISABLED_INFO42". The key is rebuilt on every
        // call, so save, get and clear follow whichever user id is current.
        return BEIJING_DISABLED_INFO + SharedPreferencesUtil.getInstance().getUserId();
    }
}
