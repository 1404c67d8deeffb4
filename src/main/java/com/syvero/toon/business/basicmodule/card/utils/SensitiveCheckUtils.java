/*
 * Picks the message to show for an RxError: the server's own message for code 101005, otherwise
 * the user message from the error-code table.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;

public class SensitiveCheckUtils {
    /**
     * 脱敏检测处理，此方法使用前提：如果错误码message返回空，需要服务器处理
     *
     * @param rxError
     */
    public static String sensitiveErrorMsg(RxError rxError) {
        String errorMsg=null;
        // A null error returns null.
        if (rxError!=null){
            errorMsg=rxError.message;
            if (rxError.errorCode!= 101005)
                errorMsg= ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
        }
        return errorMsg;
    }
}
