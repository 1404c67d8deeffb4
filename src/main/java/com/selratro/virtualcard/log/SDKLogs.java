/*
 * Starts both log collectors in one call: the crash handler is initialized first, then logcat
 * capture is started.
 */
package com.selratro.virtualcard.log;

import android.content.Context;

public class SDKLogs {

    /**
     * 初始化日志上传组件
     *
     * @param applicationCtx
     */
    public static void initLogs(Context applicationCtx) {
        //初始化崩溃异常捕获
        CrashHandler.getInstance().init(applicationCtx);

        //初始化logcat日志捕获
        LogcatHelper.getInstance(applicationCtx).start();
    }
}
