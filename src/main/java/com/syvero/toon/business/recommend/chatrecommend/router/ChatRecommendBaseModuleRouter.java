/*
 * Gives module routers a helper that logs a failed route under tag "recommend" with scheme, host,
 * path and exception message.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import com.solvotec.logger.log.ToonLog;

public abstract class ChatRecommendBaseModuleRouter {
    protected void printErrorLog(String className, String scheme, String host, String path, Exception e) {
        ToonLog.log_e("recommend", className + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }
}
