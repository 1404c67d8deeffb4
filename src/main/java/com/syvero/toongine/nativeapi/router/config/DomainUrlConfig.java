/*
 * Resolves a configured domain or URL for a key by trying several sources in turn. It falls back
 * to the caller's default when a source gives nothing usable or any lookup throws.
 */
package com.syvero.toongine.nativeapi.router.config;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.toongine.nativeapi.router.business.ConfigCenterModuleRouter;

public class DomainUrlConfig {
    private static final String NULL_STR = "null";

    /**
     * 获取配置项的域名，依次取 IP 分组、本地配置、默认值
     */
    public static String getDomain(String key, String defaultDomain) {
        String domain;
        try {
            domain = IPGroupMgr.getInstance().getIPByDomain(key);
            // An IP-group answer counts as missing when it is empty or the literal text "null".
            // The local ToonConfigs value is tried next, then the default.
            if (TextUtils.isEmpty(domain) || NULL_STR.equals(domain)) {
                domain = ToonConfigs.getInstance().getString(key, defaultDomain);
                if (TextUtils.isEmpty(domain)) {
                    domain = defaultDomain;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            domain = defaultDomain;
        }
        return domain;
    }


    /**
     * 获取配置项的url
     */
    public static String getUrl(String key, String defaultUrl) {
        String domain;
        try {

            // Same fallback chain as getDomain, except that the first source is the config-center
            // router instead of the IP group manager.
            domain = new ConfigCenterModuleRouter().getValue(key);

            if (TextUtils.isEmpty(domain) ||
                    NULL_STR.equals(domain)) {
                domain = ToonConfigs.getInstance().getString(key, defaultUrl);
                if (TextUtils.isEmpty(domain)) {
                    domain = defaultUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            domain = defaultUrl;
        }
        return domain;
    }

}
