package com.syvero.toon.business.recommend.router;

import com.solvotec.logger.log.ToonLog;

/**
 * modular communication base class
 */
public abstract class RecommendBaseModuleRouter {
    /**
     * Shared scheme for every route built by subclasses; it must match the scheme declared on
     * provider modules.
     */
    public static final String scheme = "toon";

    /**
     * error log, route call error
     */
    protected void printLog(String methodName, String scheme, String host, String path){
        // Scheme, host and path are joined without separators, e.g. "toon" + "cardProvider" +
        // "/getAllMyCards".
        ToonLog.log_i(methodName, "跨模块调用error，路径为：" + scheme + host + path);
    }
}
