package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.PayInfo;
import com.selratro.virtualcard.http.BaseResponse;

import java.util.List;

/**
 * Gives BaseResponse the nested ScanMerPayment as its type argument. ScanMerPayment wraps one list
 * of PayInfo entries.
 */
public class ScanMerPaymentResponse extends BaseResponse<ScanMerPaymentResponse.ScanMerPayment> {

    public static class ScanMerPayment {

        private List<PayInfo> paymentList;

        public List<PayInfo> getPaymentList() {
            return paymentList;
        }

        /**
         * The given list reference is kept as is, without a copy, and a payload that was never set
         * returns null from getPaymentList.
         */
        public ScanMerPayment setPaymentList(List<PayInfo> paymentList) {
            this.paymentList = paymentList;
            return this;
        }
    }
}
