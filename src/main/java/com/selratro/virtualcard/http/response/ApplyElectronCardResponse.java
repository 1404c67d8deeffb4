/*
 * Gives BaseResponse the nested ApplyElectronCard as its type argument. ApplyElectronCard holds
 * the same five string fields under the same names as ApplyCardResponse.ApplyCard, but it is a
 * separate type. The two payloads therefore cannot be assigned to each other, and a change to one
 * does not reach the other.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class ApplyElectronCardResponse extends BaseResponse<ApplyElectronCardResponse.ApplyElectronCard> {

    public static class ApplyElectronCard {

        /**
         * Every field is null until it is set; nothing here checks values or requires one field
         * alongside another.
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
         * Returns this so that the setters can be chained on one instance.
         */
        public ApplyElectronCard setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public String getCcksId() {
            return ccksId;
        }

        public ApplyElectronCard setCcksId(String ccksId) {
            this.ccksId = ccksId;
            return this;
        }

        public String getCardPack() {
            return cardPack;
        }

        public ApplyElectronCard setCardPack(String cardPack) {
            this.cardPack = cardPack;
            return this;
        }

        public String getCardVc() {
            return cardVc;
        }

        public ApplyElectronCard setCardVc(String cardVc) {
            this.cardVc = cardVc;
            return this;
        }

        public String getVcardId() {
            return vcardId;
        }

        public ApplyElectronCard setVcardId(String vcardId) {
            this.vcardId = vcardId;
            return this;
        }

    }

}
