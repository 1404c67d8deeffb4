/*
 * Turns an RxError into the ErrorCodeMessage that is shown to the user. One special error code
 * passes the server's own message through as both the user and the inner text. Every other code is
 * looked up in ErrorCodeUtil. A null error, an unknown code, or an entry with no user text falls
 * back to the app's generic pay error string.
 */
package com.syvero.toonpay.baseutil;

import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeMessage;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toonpay.R;
import com.solvotec.logger.log.ToonLog;

public class PayErrorCodeUtil {

    //中金支付返回的错误码
    private static final int ZHONGJIN_ERRORCODE = 124999;

    private static final String TAG = PayErrorCodeUtil.class.getSimpleName();

    /**
     * 获取应该展示给用户的错误信息
     * @param mError 错误信息
     * @return
     */
    public static ErrorCodeMessage getMessage(RxError mError) {
        if (mError == null) {
            ToonLog.log_d(TAG, "传入的RxError为空");
            // A null error still yields a message, using code -1 with the generic text.
            return getDefaultMessage(-1);
        }
        ErrorCodeMessage message;
        int errorCode = mError.errorCode;
        if (ZHONGJIN_ERRORCODE == errorCode) {
            ToonLog.log_d(TAG, "构造中金错误对象");
            message = new ErrorCodeMessage(errorCode);
            message.userMessage = mError.message;
            message.innerMessage = mError.message;
        } else {
            // 失败时，统一显示默认信息
            message = ErrorCodeUtil.getMessage(errorCode);
            // For example, code 1001 with no table entry, or an entry whose userMessage is empty,
            // gets the generic text but keeps code 1001.
            if (message == null || TextUtils.isEmpty(message.userMessage)){
                ToonLog.log_d(TAG, "构造默认的错误对象");
                message = getDefaultMessage(mError.errorCode);
            }
            ToonLog.log_d(TAG, "返回错误对象");
        }
        return message;
    }

    /**
     * 生成默认的错误提示
     * @param errorCode 返回的错误码
     * @return
     */
    private static ErrorCodeMessage getDefaultMessage(int errorCode){
        ErrorCodeMessage message = new ErrorCodeMessage(errorCode);
        String errorMsg = AppContextUtils.getAppContext().getString(R.string.toonpay_error_msg);
        message.innerMessage = errorMsg;
        message.userMessage = errorMsg;
        return message;
    }
}
