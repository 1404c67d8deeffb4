package com.syvero.content.util;

import com.solvotec.logger.log.ToonLog;

public class ContentLog {
    /**
     * d级别的日志，true表示输出
     */
    private static boolean open_d = false;
    /**
     * e级别的日志，true表示输出
     */
    private static boolean open_e = false;

    /**
     * 输出d级别的日志
     *
     * @param tag 要输出到控制台的Tag
     * @param msg 要输出的日志内容
     */
    public static void log_d(String tag, String msg) {
        if (open_d) {
            // The "jpc_" prefix groups all output under one tag family; the empty-string
            // concatenation turns a null msg into "null".
            ToonLog.log_d("jpc_" + tag, "" + msg);
        }
    }

    /**
     * 输出e级别的日志
     *
     * @param tag 要输出到控制台的Tag
     * @param msg 要输出的日志内容
     */
    public static void log_e(String tag, String msg) {
        if (open_e) {
            ToonLog.log_e("jpc_" + tag, "" + msg);
        }
    }

}
