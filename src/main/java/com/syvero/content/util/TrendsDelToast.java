/*
 * Shows a warning toast for a failed delete and reports whether the error code was recognized. An
 * RxError with code 500001, 120003, 120006 or 120009 shows the server message and returns true.
 * Any other code, or any other throwable, shows the generic message for code -1 and returns false.
 */
package com.syvero.content.util;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

public class TrendsDelToast {
    public static boolean trendsDelToast(Throwable e) {
        if (e != null && e instanceof RxError) {
            RxError rxErr = (RxError) e;
            switch (rxErr.errorCode) {
                case 500001:     //动态已经删除
                    ToastUtil.showWarnToast(rxErr.getMessage());
                    return true;
                case 120003:  //动态已经删除
                    ToastUtil.showWarnToast(rxErr.getMessage());
                    return true;
                case 120006:   //动态已经删除
                    ToastUtil.showWarnToast(rxErr.getMessage());
                    return true;
                case 120009:  //你没有权限删除此动态
                    ToastUtil.showWarnToast(rxErr.getMessage());
                    return true;
                default:
                    ToastUtil.showWarnToast(ErrorCodeUtil.getString(-1).userMessage);
                    return false;
            }
        } else {
            ToastUtil.showWarnToast(ErrorCodeUtil.getString(-1).userMessage);
            return false;
        }
    }
}
