/*
 * Reads configuration values from the config-center module through AndroidRouter, sending the
 * requested keys and casting the returned Object to a string map.
 */
package com.syvero.companycontact.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter extends BaseModuleRouter{
    private static final String PATH_GET_CARD_TYPE = "/getControlConfigValue";
    public static final String SCHEME = "toon";
    public static final String HOST = "configCenterProvider";

    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("configKeys", configKeys);
        // The key list goes under "configKeys". The map's type arguments are not checked at
        // runtime, so a non-String entry fails only when a caller reads it as a String.
        return (Map<String, String>)AndroidRouter.open(SCHEME, HOST, PATH_GET_CARD_TYPE, map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_CARD_TYPE, e);
                    }
                });
    }
}
