/*
 * Gives BaseResponse the nested QueryOrderInfo as its type argument. QueryOrderInfo keeps eight
 * order fields, all as strings, including the amount, two times and the status. Any numeric or
 * time reading of these values, and any check on them, must happen outside this class. Each setter
 * stores its argument unchanged and returns the same instance so that calls can be chained.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * 订单详细信息
 */
public class QueryOrderInfoResponse extends BaseResponse<QueryOrderInfoResponse.QueryOrderInfo> {

    public static class QueryOrderInfo {

        private String orderNo;
        private String tradeType;
        private String merId;
        private String softCardNo;
        private String tradeTime;
        /**
         * The amount is text rather than a number. A caller that needs arithmetic must parse it,
         * and an unset amount is null, so the parsing code must handle that case before
         * converting.
         */
        private String amount;
        /**
         * The status is kept as free text; this class defines no set of allowed values.
         */
        private String tradeStatus;
        private String extRequestTime;

        /**
         * The extRequestTime accessors come first although that field is declared last; the order
         * of members has no effect.
         */
        public String getExtRequestTime() {
            return extRequestTime;
        }

        public QueryOrderInfo setExtRequestTime(String extRequestTime) {
            this.extRequestTime = extRequestTime;
            return this;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public QueryOrderInfo setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public String getTradeType() {
            return tradeType;
        }

        public QueryOrderInfo setTradeType(String tradeType) {
            this.tradeType = tradeType;
            return this;
        }

        public String getMerId() {
            return merId;
        }

        public QueryOrderInfo setMerId(String merId) {
            this.merId = merId;
            return this;
        }

        public String getSoftCardNo() {
            return softCardNo;
        }

        public QueryOrderInfo setSoftCardNo(String softCardNo) {
            this.softCardNo = softCardNo;
            return this;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public QueryOrderInfo setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
            return this;
        }

        public String getAmount() {
            return amount;
        }

        public QueryOrderInfo setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public QueryOrderInfo setTradeStatus(String tradeStatus) {
            this.tradeStatus = tradeStatus;
            return this;
        }
    }
}
