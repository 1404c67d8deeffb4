/*
 * Gives BaseResponse the nested QueryCertTypeCcksList as its type argument. That payload holds one
 * list of QueryCertTypeCcks entries.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;
import com.selratro.virtualcard.http.QueryCertTypeCcks;

import java.util.List;

public class QueryCertTypeCcksListResponse extends BaseResponse<QueryCertTypeCcksListResponse.QueryCertTypeCcksList> {

    public static class QueryCertTypeCcksList {

        /**
         * The field is named only list, so its element type is the sole indication of what it
         * contains. It is null until the setter stores a list reference, and no copy is made.
         */
        private List<QueryCertTypeCcks> list;

        public List<QueryCertTypeCcks> getList() {
            return list;
        }

        public QueryCertTypeCcksList setList(List<QueryCertTypeCcks> list) {
            this.list = list;
            return this;
        }
    }
}
