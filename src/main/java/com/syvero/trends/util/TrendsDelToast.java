/*
 * Maps a failed delete to a user message. Four server codes show the server's own message, and
 * every other case shows the generic text for code -1 from ErrorCodeUtil. trendsDelToast shows the
 * message as a warning toast, and getDeletedMsg returns the same choice as a string.
 */
package com.syvero.trends.util;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

public class TrendsDelToast {

    /**
     * Returns true only when the server message was shown: an RxError whose code is 500001,
     * 120003, 120006 or 120009. Null, other throwable types and other codes show the generic
     * message and return false.
     */
    public static boolean trendsDelToast(Throwable throwable){
        if(throwable == null || !(throwable instanceof RxError)){
            ToastUtil.showWarnToast(ErrorCodeUtil.getString(-1).userMessage);
            return false;
        }else {
            RxError rxError = (RxError) throwable;
            int errorCode = rxError.errorCode;
            //当返回码为500001，120003，120006，120009时toast提示返回的消息
            if (errorCode==500001||errorCode==120003 || errorCode ==120006||errorCode==120009){
                ToastUtil.showWarnToast(rxError.getMessage());
                return true;
            }else {
                ToastUtil.showWarnToast(ErrorCodeUtil.getString(-1).userMessage);
                return false;
            }
        }

    }

    /**
     * Chooses the text the same way as trendsDelToast but shows no toast, so callers can show the
     * text themselves.
     */
    public static String getDeletedMsg(Throwable throwable){
        String error;
        if(throwable == null || !(throwable instanceof RxError)){
            error = ErrorCodeUtil.getString(-1).userMessage;
        }else {
            RxError rxError = (RxError) throwable;
            int errorCode = rxError.errorCode;
            //当返回码为500001，120003，120006，120009时返回服务端的消息
            if (errorCode==500001||errorCode==120003 || errorCode ==120006||errorCode==120009){
                error = rxError.getMessage();
            }else {
                error = ErrorCodeUtil.getString(-1).userMessage;
            }
        }
        return error;

    }
}
