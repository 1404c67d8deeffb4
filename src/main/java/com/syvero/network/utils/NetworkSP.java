/*
 * Persists a TNPGetAppConfigsOut as JSON under one key in the private "CAS" preferences file;
 * setCaConfigs merges new data into whatever getCaConfigs reads back.
 */
package com.syvero.network.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;

public class NetworkSP {
    
    private static final SharedPreferences SP = AppContextUtils.getAppContext().getSharedPreferences("CAS", Context.MODE_PRIVATE);
    private static final String CA_CONFIGS = "CaConfigs";

    public static TNPGetAppConfigsOut getCaConfigs() {
        String json = SP.getString(CA_CONFIGS, "");
        return JsonConversionUtil.fromJson(json, TNPGetAppConfigsOut.class);
    }

    /**
     * Null input is ignored. When a stored copy exists, its version is always replaced, while CA
     * keys and config are replaced only when the new object supplies them, so a partial update
     * keeps the old values. With nothing stored, the new object is saved whole. apply writes
     * asynchronously.
     */
    public static void setCaConfigs(TNPGetAppConfigsOut out) {
        if (out == null) {
            return;
        }

        TNPGetAppConfigsOut save = out;
        TNPGetAppConfigsOut old = getCaConfigs();
        if (old != null) {
            save = old;
            old.setVersion(out.getVersion());
            if (out.getCAKeys() != null) {
                old.setCaKeys(out.getCAKeys());
            }
            if (out.getCaConfig() != null) {
                old.setCaConfig(out.getCaConfig());
            }
        }
        SP.edit().putString(CA_CONFIGS, JsonConversionUtil.toJson(save)).apply();
    }
}
