/*
 * Shared base for the router singletons, giving each subclass one helper that logs a failed
 * cross-module route under a module tag.
 */
package com.syvero.interestgroup.router;

import com.solvotec.logger.log.ToonLog;

public abstract class BaseModuleRouter {

    protected void printLog(String module, String scheme, String host, String path) {
        ToonLog.log_i(module, "跨模块调用error，路径为：" + scheme + host + path);
    }
}
