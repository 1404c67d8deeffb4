package com.syvero.markmanager.router;

import com.solvotec.logger.log.ToonLog;

public abstract class BaseModuleRouter {

    protected void printErrorLog(String tagName, String scheme, String host, String path, Exception e) {
        ToonLog.log_e("markManage", tagName + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }

    /**
     * Delegates with the default tag "AndroidRouter".
     */
    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String tagName, String scheme, String host, String path) {
        ToonLog.log_i(tagName, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }
}
