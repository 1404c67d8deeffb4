/*
 * Gives BaseResponse the nested QueryCardList as its type argument. QueryCardList wraps one list
 * of CardInfo.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.CardInfo;
import com.selratro.virtualcard.http.BaseResponse;

import java.util.List;

public class QueryCardListResponse extends BaseResponse<QueryCardListResponse.QueryCardList> {


    public static class QueryCardList {

        private List<CardInfo> cardList;

        public List<CardInfo> getCardList() {
            return cardList;
        }

        /**
         * The same list object is kept and returned, not a copy, and it is null until this setter
         * is called.
         */
        public QueryCardList setCardList(List<CardInfo> cardList) {
            this.cardList = cardList;
            return this;
        }
    }
}
