/*
 * Filters registered app or link entries by registration type and by who may see them, and reads
 * the linkType field from a JSON string.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.text.TextUtils;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppOrLinkUtils {
    private static int APP_PUB_STATUS_UNCONCERN = -1;
    private static int APP_PUB_STATUS_SELF = 0;
    private static int APP_PUB_STATUS_ALL = 1;
    private static int APP_PUB_STATUS_FRIEND = 2;
    private static final int REGISTER_TYPE_ALL = -1;

    /**
     * Returns null for null input, otherwise a new list. aspect 2 keeps friend-visible and public
     * entries, aspect 1 keeps public ones, any other aspect keeps every status; registerType -1
     * keeps every type. Example: aspect 2 drops an entry with pubStatus 0 and keeps one with
     * pubStatus 1 or 2.
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> registerAppOutput, int aspect, int registerType) {
        List<TNPGetListRegisterAppOutput> mAllAppes = null;
        if (registerAppOutput != null) {
            int isConcerned = APP_PUB_STATUS_UNCONCERN;
            if (aspect == 2) {
                //仅好友见
                isConcerned = APP_PUB_STATUS_FRIEND;
            } else if (aspect == 1) {
                //所有人见
                isConcerned = APP_PUB_STATUS_ALL;
            }
            mAllAppes = new ArrayList<>();
            if (registerAppOutput.size() > 0) {
                for (TNPGetListRegisterAppOutput appOutput : registerAppOutput) {
                    if((registerType == REGISTER_TYPE_ALL || registerType== appOutput.getRegisterType()) && (isConcerned == APP_PUB_STATUS_UNCONCERN || isConcerned == appOutput.getPubStatus() || appOutput.getPubStatus() == APP_PUB_STATUS_ALL)){
                        mAllAppes.add(appOutput);
                    }
                }
            }
        }
        return mAllAppes;
    }
    /**
     * 取出uri中的linkType字段
     *
     * @param uri
     * @return
     */
    public static String getUriLinkTypeData(String uri) {
        // Null or empty input returns null, text that is not a JSON object is logged and returns
        // null, and a missing key yields the empty string from optString.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(uri);
            return jsonObj.optString("linkType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
