package com.syvero.toon.citycore.common.configs;

import com.syvero.customization.ToonConfigs;

/**
 * City app settings that a customisation may change (ToonConfigs).
 */
public class ToonAppConfigs {

    /**
     * Scan settings.
     */
    public static class ScanConfigs {
        /**
         * Host and path prefix of the PC login authorisation page; scanned links under it get the
         * user's id and token. Empty (the default) turns this off.
         */
        public static final String DOMAIN_PC_AUTH = ToonConfigs.getInstance().getString("pc_auth_domain", "");
    }
}
