package com.syvero.addressBook.router;

import com.solvotec.logger.log.ToonLog;

/**
 * Shared error logging for outgoing cross-module router calls.
 */
public abstract class BaseModuleRouter {

    protected void printErrorLog(String className, String scheme, String host, String path, Exception e) {
        ToonLog.log_e(
                "addressBook",
                className + " 跨模块调用error，路径为：" + scheme + "://" + host + path + "\n" + e.getMessage());
    }
}
