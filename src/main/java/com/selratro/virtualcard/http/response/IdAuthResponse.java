/*
 * Gives BaseResponse the nested IdAuth as its type argument. IdAuth holds one string, authResult,
 * set through a chaining setter.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * ID认证Response
 */
public class IdAuthResponse extends BaseResponse<IdAuthResponse.IdAuth> {

    public static class IdAuth {

        /**
         * This is plain text with no value check, and it stays null until it is set.
         */
        private String authResult;

        public String getAuthResult() {
            return authResult;
        }

        public IdAuth setAuthResult(String authResult) {
            this.authResult = authResult;
            return this;
        }
    }
}
