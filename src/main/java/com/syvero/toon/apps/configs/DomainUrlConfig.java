/*
 * Resolves a configured string through fallbacks. getDomain asks the IP group manager first and
 * then ToonConfigs; getUrl asks the config center router first and then ToonConfigs. Both return
 * defaultValue when every source gives null or an empty string.
 */
package com.syvero.toon.apps.configs;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.router.ConfigCenterModuleRouter;

public class DomainUrlConfig {
    /**
     * Any exception during the lookup resets the result to defaultValue, so callers never get null
     * unless defaultValue is null.
     */
    public static String getDomain(String key,String defaultValue){
        String domain = defaultValue;
        try {
            domain = IPGroupMgr.getInstance().getIPByDomain(key);
            if(TextUtils.isEmpty(domain)){
                domain = ToonConfigs.getInstance().getString(key, defaultValue);
                if(TextUtils.isEmpty(domain)){
                    domain = defaultValue;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            domain = defaultValue;
        }
        return domain;
    }
    /**
     * The catch does not reset value, but value is only reassigned after a lookup returns, so a
     * throw still leaves defaultValue.
     */
    public static String getUrl(String key,String defaultValue){
        String value = defaultValue;
        try {
            String url = new ConfigCenterModuleRouter().getValue(key);
            if(TextUtils.isEmpty(url)){
                value = ToonConfigs.getInstance().getString(key, defaultValue);
                if(TextUtils.isEmpty(value)){
                    value = defaultValue;
                }
            }else{
                value = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
