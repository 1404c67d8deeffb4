/*
 * Gives BaseResponse the nested QueryCardInfo as its type argument. QueryCardInfo holds a single
 * list of CardInfo objects.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.CardInfo;
import com.selratro.virtualcard.http.BaseResponse;

import java.util.List;

public class QueryCardInfoResponse extends BaseResponse<QueryCardInfoResponse.QueryCardInfo> {

    public static class QueryCardInfo {

        private List<CardInfo> cardInfoList;

        public List<CardInfo> getCardInfoList() {
            return cardInfoList;
        }

        /**
         * Stores the caller's list reference without copying it. If the setter is never called,
         * the getter returns null, which is distinct from an empty list.
         */
        public QueryCardInfo setCardInfoList(List<CardInfo> cardInfoList) {
            this.cardInfoList = cardInfoList;
            return this;
        }
    }
}
