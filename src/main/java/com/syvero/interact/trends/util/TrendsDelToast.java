/*
 * Shows a warning toast for one specific RxError code and tells the caller whether it did.
 */
package com.syvero.interact.trends.util;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

public class TrendsDelToast {
    /**
     * 删除图文详情是否显示Toast
     * @param error
     * @return TRUE:触发显示Toast  FALSE:未显示
     */
    public static boolean trendsDelToast(Throwable error){
        // Any other error type, any other code, or a null error returns false and shows nothing.
        if (error != null && error instanceof RxError
                && ((RxError) error).errorCode == 120006) {
            // The toast text is the userMessage that ErrorCodeUtil maps from that same error code.
            ToastUtil.showWarnToast(ErrorCodeUtil.getMessage(((RxError) error).errorCode).userMessage);
            return true;
        }
        return false;
    }
}
