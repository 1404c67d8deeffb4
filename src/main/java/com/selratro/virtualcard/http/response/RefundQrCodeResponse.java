/*
 * Gives BaseResponse the nested RefundQrCode as its type argument. RefundQrCode holds a single
 * qrCode string.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class RefundQrCodeResponse extends BaseResponse<RefundQrCodeResponse.RefundQrCode> {
    public static class RefundQrCode {

        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }

        /**
         * Returns this for chaining; qrCode stays null until this setter is called.
         */
        public RefundQrCode setQrCode(String qrCode) {
            this.qrCode = qrCode;
            return this;
        }
    }

}
