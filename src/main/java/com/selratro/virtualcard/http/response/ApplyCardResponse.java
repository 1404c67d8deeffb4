/*
 * Gives BaseResponse the nested ApplyCard as its type argument. ApplyCard is a plain holder of
 * five strings. Each setter stores its argument unchanged and returns the same instance, so a
 * payload can be built in one expression, as in new ApplyCard().setAid(a).setVcardId(v).
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class ApplyCardResponse extends BaseResponse<ApplyCardResponse.ApplyCard> {

    public static class ApplyCard {

        /**
         * No field is checked or given a default, so a getter returns null for any field whose
         * setter was never called.
         */
        private String ccksId;
        private String vcardId;
        private String cardVc;
        private String cardPack;
        private String aid;

        public String getAid() {
            return aid;
        }

        /**
         * The aid accessors come first although aid is the last field declared; the order of
         * members has no effect on behaviour.
         */
        public ApplyCard setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public String getCcksId() {
            return ccksId;
        }

        public ApplyCard setCcksId(String ccksId) {
            this.ccksId = ccksId;
            return this;
        }

        public String getCardPack() {
            return cardPack;
        }

        public ApplyCard setCardPack(String cardPack) {
            this.cardPack = cardPack;
            return this;
        }

        public String getCardVc() {
            return cardVc;
        }

        public ApplyCard setCardVc(String cardVc) {
            this.cardVc = cardVc;
            return this;
        }

        public String getVcardId() {
            return vcardId;
        }

        public ApplyCard setVcardId(String vcardId) {
            this.vcardId = vcardId;
            return this;
        }

    }

}
