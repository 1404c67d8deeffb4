/*
 * Gives BaseResponse the nested ScanMerInit as its type argument. ScanMerInit holds four strings:
 * merchant id, address, name and a token. Each setter stores its value unchanged and returns the
 * same instance, so the payload can be filled in one chain.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * 扫码支付 Response
 */
public class ScanMerInitResponse extends BaseResponse<ScanMerInitResponse.ScanMerInit> {

    public static class ScanMerInit {

        /**
         * None of the four fields is validated or defaulted; each stays null until its setter
         * runs.
         */
        private String merId;
        private String merAddress;
        /**
         * This token belongs to this payload only. It is a separate field from the token in
         * PayQrCreateResponse.PayQrCreate, and nothing links the two.
         */
        private String token;
        private String merName;

        public String getMerId() {
            return merId;
        }

        public ScanMerInit setMerId(String merId) {
            this.merId = merId;
            return this;
        }

        public String getMerAddress() {
            return merAddress;
        }

        public ScanMerInit setMerAddress(String merAddress) {
            this.merAddress = merAddress;
            return this;
        }

        public String getToken() {
            return token;
        }

        public ScanMerInit setToken(String token) {
            this.token = token;
            return this;
        }

        public String getMerName() {
            return merName;
        }

        public ScanMerInit setMerName(String merName) {
            this.merName = merName;
            return this;
        }
    }
}
