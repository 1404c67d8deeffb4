/*
 * Resolves server domains and URLs by trying a remote source first, then the local ToonConfigs
 * value, then the caller's default. getDomain asks IPGroupMgr for the key, while getUrl asks a
 * newly created ConfigCenterModuleRouter. Both catch any exception and return the default.
 */
package syvero.com.app.configs;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.IPGroupMgr;

import syvero.com.app.router.ConfigCenterModuleRouter;

public class DomainUrlConfig {

    /**
     * 获取域名对应的地址：先查IP分组，再查本地配置，都没有时用默认值
     * @param key 获取key
     * @param defaultDomain 默认域名
     * @return 域名地址
     */
    public static String getDomain(String key, String defaultDomain) {
        String domain = defaultDomain;
        try {
            String serverIp = IPGroupMgr.getInstance().getIPByDomain(key);
            if (TextUtils.isEmpty(serverIp)) {
                // getString already falls back to defaultDomain, and an empty result leaves domain
                // at the default, so the result is empty only when defaultDomain itself is empty.
                String localIp = ToonConfigs.getInstance().getString(key, defaultDomain);
                if (!TextUtils.isEmpty(localIp)) {
                    domain = localIp;
                }
            } else {
                domain = serverIp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting here returns the default whichever lookup threw.
            domain = defaultDomain;
        }
        return domain;
    }
    /**
     * 获取服务器地址
     * @param key 获取key
     * @param defaultUrl 默认Url
     * @return 服务器地址
     */
    public static String getUrl(String key, String defaultUrl) {
        // For example, if the config center returns empty and ToonConfigs holds "x" for the key,
        // "x" is returned; if the router throws, defaultUrl comes back unchanged.
        try {
            ConfigCenterModuleRouter configCenterModuleRouter = new ConfigCenterModuleRouter();
            String serverUrl = configCenterModuleRouter.getValue(key);
            if (TextUtils.isEmpty(serverUrl)) {
                String localIp = ToonConfigs.getInstance().getString(key, defaultUrl);
                if (!TextUtils.isEmpty(localIp)){
                    defaultUrl = localIp;
                }
            } else {
                defaultUrl = serverUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultUrl;
    }
}
