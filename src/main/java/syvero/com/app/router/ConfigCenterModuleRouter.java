/*
 * Looks up configuration values by key through the router: getValue wraps a single key in a list
 * and calls getControlConfigValue. That method sends the keys to the configCenterProvider path
 * "/getControlConfigValue" and casts the routed result to a string map. Routing failures go to the
 * Reject callback, which writes an error log line containing the scheme, host and path.
 */
package syvero.com.app.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe 根据key值获取元数据
 */

public class ConfigCenterModuleRouter extends BaseModuleRouter {

    public static final String SCHEME = "toon";
    public static final String HOST = "configCenterProvider";


    private static final String PATH_GET_CARD_TYPE = "/getControlConfigValue";

    /**
     * The keys travel under the parameter name "configKeys", so the provider must read that name;
     * the unchecked cast assumes the provider answers with a Map.
     */
    public Map<String,String > getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        return (Map<String,String >) AndroidRouter.open(SCHEME, HOST, PATH_GET_CARD_TYPE, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Only logs the exception; what getValue hands back after a rejection is
                        // decided by the router, not here.
                        printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_CARD_TYPE, e);
                    }
                });
    }

    private void printErrorLog(String tag, String scheme, String host, String path, Exception e) {
        ToonLog.log_e(tag, tag + " error：" + scheme + " " + host + " " + path + "\n" + e.getMessage());
    }

    public String getValue(String key) {
        List<String> list = new ArrayList<>();
        list.add(key);

        Map<String,String> configMap = getControlConfigValue(list);
        // Returns null when the map is null or lacks the key; String.valueOf turns a present but
        // null value into the text "null".
        return (configMap != null && configMap.containsKey(key)) ? String.valueOf(configMap.get(key)) : null;
    }
}
