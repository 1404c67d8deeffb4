/*
 * Gives BaseResponse the nested QueryCertList as its type argument. QueryCertList wraps one list
 * of CertInfo.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.CertInfo;
import com.selratro.virtualcard.http.BaseResponse;

import java.util.List;

public class QueryCertListResponse extends BaseResponse<QueryCertListResponse.QueryCertList> {

    public static class QueryCertList {

        private List<CertInfo> certList;

        public List<CertInfo> getCertList() {
            return certList;
        }

        /**
         * Keeps the given list reference itself; a payload that was never filled returns null
         * rather than an empty list.
         */
        public QueryCertList setCertList(List<CertInfo> certList) {
            this.certList = certList;
            return this;
        }
    }
}
