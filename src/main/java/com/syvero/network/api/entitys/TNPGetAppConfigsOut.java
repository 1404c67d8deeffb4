/*
 * Holds the CA config response: a version string and a nested Config with two string maps,
 * CA_CONFIG and CA_KEYS. Every accessor apart from the version delegates to configs.
 */
package com.syvero.network.api.entitys;

import java.util.HashMap;

public class TNPGetAppConfigsOut  {

    private String version;
    private Config configs;

    public String getVersion() {
        return version;
    }

    public boolean getLocalCAEnable() {
        HashMap<String, String> map = this.configs.getCaConfig();
        //适配历史版本，如果不存在默认为可以使用本地ca
        if (map == null) {
            return true;
        }
        // When the map exists, only the exact string "1" counts: "0", "true" or a missing
        // localCAEnable key all give false.
        return "1".equals(map.get("localCAEnable"));
    }

    public HashMap<String, String> getCAKeys() {
        return this.configs.getCaKeys();
    }

    public HashMap<String, String> getCaConfig() {
        return this.configs.getCaConfig();
    }

    public void setCaConfig(HashMap<String, String> CA_CONFIG) {
        this.configs.setCaConfig(CA_CONFIG);
    }

    public void setCaKeys(HashMap<String, String> CA_KEYS) {
        this.configs.setCaKeys(CA_KEYS);
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Its field names match the module codes requested in NetworkModule.
     */
    public static class Config {

        private HashMap<String, String> CA_CONFIG;
        private HashMap<String, String> CA_KEYS;

        public HashMap<String, String> getCaConfig() {
            return this.CA_CONFIG;
        }

        public HashMap<String, String> getCaKeys() {
            return this.CA_KEYS;
        }

        public void setCaConfig(HashMap<String, String> CA_CONFIG) {
            this.CA_CONFIG = CA_CONFIG;
        }

        public void setCaKeys(HashMap<String, String> CA_KEYS) {
            this.CA_KEYS = CA_KEYS;
        }
    }
}
