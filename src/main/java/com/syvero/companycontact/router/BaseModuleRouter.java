/*
 * Shared error logging for the module routers that extend this class.
 */
package com.syvero.companycontact.router;

import com.solvotec.logger.log.ToonLog;

public abstract class BaseModuleRouter {
    protected void printErrorLog(String tag, String SCHEME, String HOST, String PATH, Exception exception) {
        // The parts are joined with no separator, so "toon", "feedProvider" and "/getCardType" are
        // logged as "toonfeedProvider/getCardType".
        ToonLog.log_e("contact", tag + " 跨模块调用error，路径为：" + SCHEME + HOST + PATH +
                "\n" + exception.getMessage());
    }
}
