/*
 * Base for cross-module routers, giving subclasses one error log line that names the failed route
 * address.
 */
package com.syvero.toonpay.router;

import com.solvotec.logger.log.ToonLog;

public abstract class BaseModuleRouter {

    protected void printErrorLog(String TAG, String scheme, String host, String path, Exception e) {
        String back = " 跨模块调用error，路径为：";
        String error = TAG + back + scheme + host + path + "\n" + e.getMessage();
        ToonLog.log_e(RouterConfig.PROJECT_NAME, error);
    }
}
