/*
 * Common parent of the contact routers, giving them printErrorLog for reporting failed
 * cross-module calls under the "contact" log tag.
 */
package com.syvero.contact.router;

import com.solvotec.logger.log.ToonLog;

public abstract class BaseModuleRouter {

    protected void printErrorLog(String classSimpleName, String scheme, String host, String path, Exception e) {
        ToonLog.log_e("contact", classSimpleName + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }
}
