/*
 * Gives BaseResponse the nested PayQrCreate as its type argument. PayQrCreate holds only a token
 * string.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * 支付码
 */
public class PayQrCreateResponse extends BaseResponse<PayQrCreateResponse.PayQrCreate> {

    public static class PayQrCreate {

        private String token;

        public String getToken() {
            return token;
        }

        /**
         * Returns the same instance so that the call can be chained; the token is null until this
         * runs.
         */
        public PayQrCreate setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
