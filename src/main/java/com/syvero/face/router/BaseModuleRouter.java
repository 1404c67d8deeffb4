/*
 * Shared base for routers: logs a failed cross-module call with its address.
 */
package com.syvero.face.router;

import com.solvotec.logger.log.ToonLog;

public abstract class BaseModuleRouter {

    protected void printLog(String className, String scheme, String host, String path) {
        ToonLog.log_i(className, "跨模块调用error，路径为：" + scheme + host + path);
    }
}
