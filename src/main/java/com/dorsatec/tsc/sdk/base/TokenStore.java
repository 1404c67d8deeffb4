/*
 * Holds shared login state for the whole process as a lazily created singleton: a partner map,
 * third-party info models keyed by code type, and a timestamp. Controllers fetch it with
 * getInstance and read or change these maps directly. Writes to the info map run under a lock on
 * that map. While a put is in progress, an updating flag makes getThirdPartyInfos hand out an
 * empty map.
 */
package com.dorsatec.tsc.sdk.base;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

final class TokenStore {
    private Map<String, String> partnerMap = new HashMap<String, String>();
    /**
     * Set only for the duration of putThirdPartyInfo; getThirdPartyInfos checks it.
     */
    private boolean updating = false;
    private Map<String, EGISTSCThirdPartyInfoModel> thirdPartyInfos = new HashMap<String, EGISTSCThirdPartyInfoModel>();
    private long timestamp;
    private static TokenStore instance;

    private TokenStore() {
    }

    protected static TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    protected final Map<String, String> getPartnerMap() {
        return partnerMap;
    }

    protected final Map<String, EGISTSCThirdPartyInfoModel> getThirdPartyInfos() {
        if (updating) {
            // While a put runs, callers get a new empty map, so a lookup such as get(codeType)
            // returns null instead of seeing a map that is partly updated.
            return new HashMap<String, EGISTSCThirdPartyInfoModel>();
        }
        return thirdPartyInfos;
    }

    @SuppressLint("UseSparseArrays") protected final void putThirdPartyInfo(final String codeType,
                                                                            final EGISTSCThirdPartyInfoModel egistscThirdPartyInfoModel) {
        synchronized (thirdPartyInfos) {
            updating = true;
            if (thirdPartyInfos == null) {
                thirdPartyInfos = new HashMap<String, EGISTSCThirdPartyInfoModel>();
            }
            if (thirdPartyInfos.containsKey(codeType)) {
                thirdPartyInfos.remove(codeType);
            }
            thirdPartyInfos.put(codeType, egistscThirdPartyInfoModel);
            updating = false;
        }
    }

    protected final void setUserToken2(final String codeType, final String userToken) {
        synchronized (thirdPartyInfos) {
            // A token for a code type with no stored model is dropped without notice, so
            // putThirdPartyInfo has to come first.
            if (thirdPartyInfos != null && thirdPartyInfos.containsKey(codeType)) {
                thirdPartyInfos.get(codeType).setUserToken(userToken);
            }
        }
    }

    protected final boolean hasThirdPartyInfo(final String codeType) {
        return thirdPartyInfos != null && thirdPartyInfos.containsKey(codeType);
    }

    @SuppressLint("UseSparseArrays") protected final void putPartner(final String codeType, final String partner) {
        if (partnerMap == null) {
            partnerMap = new HashMap<String, String>();
        }
        partnerMap.put(codeType, partner);
    }

    protected final long getTimestamp() {
        return timestamp;
    }

    protected final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

}
