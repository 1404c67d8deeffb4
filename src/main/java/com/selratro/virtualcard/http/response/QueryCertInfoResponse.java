/*
 * Gives BaseResponse the nested QueryCertInfo as its type argument. QueryCertInfo keeps eight
 * string fields, each with a getter and a setter. Each setter stores its argument unchanged and
 * returns the same instance, so a whole payload can be filled in one chained expression. The start
 * and end dates are kept as strings and nothing here parses or compares them, so their format and
 * their order are not checked.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class QueryCertInfoResponse extends BaseResponse<QueryCertInfoResponse.QueryCertInfo> {

    public static class QueryCertInfo {

        /**
         * Three fields are declared here and five more after the accessors. Java resolves fields
         * wherever they are declared in the class, so moving any of them does not change
         * behaviour.
         */
        private String vcardId;
        private String certNo;
        private String certType;

        public String getVcardId() {
            return vcardId;
        }

        public QueryCertInfo setVcardId(String vcardId) {
            this.vcardId = vcardId;
            return this;
        }

        public String getCertNo() {
            return certNo;
        }

        public QueryCertInfo setCertNo(String certNo) {
            this.certNo = certNo;
            return this;
        }

        public String getCertType() {
            return certType;
        }

        public QueryCertInfo setCertType(String certType) {
            this.certType = certType;
            return this;
        }

        public String getUserCertName() {
            return userCertName;
        }

        public QueryCertInfo setUserCertName(String userCertName) {
            this.userCertName = userCertName;
            return this;
        }

        public String getCertStartDate() {
            return certStartDate;
        }

        /**
         * The value is stored as received, with no parsing of dates; it is null until set.
         */
        public QueryCertInfo setCertStartDate(String certStartDate) {
            this.certStartDate = certStartDate;
            return this;
        }

        public String getCertEndDate() {
            return certEndDate;
        }

        public QueryCertInfo setCertEndDate(String certEndDate) {
            this.certEndDate = certEndDate;
            return this;
        }

        public String getTemplate() {
            return template;
        }

        public QueryCertInfo setTemplate(String template) {
            this.template = template;
            return this;
        }

        public String getTemplateType() {
            return templateType;
        }

        public QueryCertInfo setTemplateType(String templateType) {
            this.templateType = templateType;
            return this;
        }

        /**
         * These five fields behave like the three above: no default value, and null until their
         * setters run.
         */
        private String userCertName;
        private String certStartDate;
        private String certEndDate;
        private String template;
        private String templateType;
    }

}
