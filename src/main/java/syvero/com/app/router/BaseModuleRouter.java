package syvero.com.app.router;

import com.solvotec.logger.log.ToonLog;

/**
 * Base of the module routers: every call goes through AndroidRouter under the "toon" scheme, and a
 * failed call is only logged.
 */
public abstract class BaseModuleRouter {
    public static final String scheme = "toon";

    /**
     * The argument shadows the field, so the log shows the scheme the caller passes.
     */
    protected static void printLog(String scheme, String host, String path) {
        ToonLog.log_i("AndroidRouter", "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }
}
