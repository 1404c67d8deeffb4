/*
 * Gives BaseResponse the nested RechargeOnline as its type argument. RechargeOnline holds two
 * strings, produceValid and produceBalance, each with a chaining setter.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class RechargeOnlineResponse extends BaseResponse<RechargeOnlineResponse.RechargeOnline> {

    public static class RechargeOnline {

        private String produceValid;
        /**
         * The balance is kept as a string with no parsing or range check; a caller that computes
         * with it must convert it and must handle null when the value was never set.
         */
        private String produceBalance;

        public String getProduceBalance() {
            return produceBalance;
        }

        public RechargeOnline setProduceBalance(String produceBalance) {
            this.produceBalance = produceBalance;
            return this;
        }

        public String getProduceValid() {
            return produceValid;
        }

        public RechargeOnline setProduceValid(String produceValid) {
            this.produceValid = produceValid;
            return this;
        }
    }

}
