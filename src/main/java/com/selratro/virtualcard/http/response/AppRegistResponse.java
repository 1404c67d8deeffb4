/*
 * Gives BaseResponse the nested AppResit as its type argument. AppResit holds two strings, and
 * each setter returns the same instance so that calls can be chained.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class AppRegistResponse extends BaseResponse<AppRegistResponse.AppResit> {

    public static class AppResit {

        /**
         * Both fields start as null and stay null until their setter runs; nothing here checks
         * their values.
         */
        private String se;
        private String ccks_id;

        public String getSe() {
            return se;
        }

        public AppResit setSe(String se) {
            this.se = se;
            return this;
        }

        public String getCcks_id() {
            return ccks_id;
        }

        /**
         * The field keeps its underscore name, and the getter and setter follow that spelling, so
         * callers must use setCcks_id rather than a camel-case name.
         */
        public AppResit setCcks_id(String ccks_id) {
            this.ccks_id = ccks_id;
            return this;
        }
    }

}
