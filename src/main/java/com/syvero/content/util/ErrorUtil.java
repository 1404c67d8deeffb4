/*
 * Turns a failed request's throwable into the server's code and message when it is an RxError, and
 * lets callers ask whether that code means the content is gone.
 */
package com.syvero.content.util;

import com.syvero.content.config.ContentConfig;
import com.syvero.toon.common.exception.RxError;

/**
 * Reads a server error out of a failed request.
 */
public class ErrorUtil {

    /**
     * The server's code and message, or null when the error is not a server reply (no network,
     * a parse failure).
     */
    public static NetWorkErrorResult getErrorResult(Throwable e) {
        // Any other throwable, including null, yields null, so callers must null-check before
        // reading a code.
        if (e instanceof RxError) {
            RxError error = (RxError) e;
            return new NetWorkErrorResult(error.errorCode, error.message);
        }
        return null;
    }

    public static class NetWorkErrorResult {
        private final int errorCode;
        private final String errorMsg;

        public NetWorkErrorResult(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * The content was deleted or never existed.
         */
        public boolean notExists() {
            // True for any of the three ContentConfig codes; every other code, including success
            // or unknown ones, gives false.
            return errorCode == ContentConfig.ERROR_CODE_DATA_NOT_EXISTS
                    || errorCode == ContentConfig.ERROR_CODE_TRENDS_NOT_EXISTS
                    || errorCode == ContentConfig.ERROR_CODE_TOPIC_NOT_EXISTS;
        }
    }
}
