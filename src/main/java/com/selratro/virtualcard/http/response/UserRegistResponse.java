/*
 * Gives BaseResponse the nested UserRegist as its type argument. UserRegist holds three strings:
 * se, ccks_id and domain. The first two use the same names as AppRegistResponse.AppResit, but the
 * two payload types are separate and share no code.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

/**
 * 用户注册
 */
public class UserRegistResponse extends BaseResponse<UserRegistResponse.UserRegist> {

    public static class UserRegist {

        private String se;
        /**
         * The underscore name is kept, and the accessors are named setCcks_id and getCcks_id to
         * match.
         */
        private String ccks_id;
        private String domain;

        public String getSe() {
            return se;
        }

        public UserRegist setSe(String se) {
            this.se = se;
            return this;
        }

        public String getCcks_id() {
            return ccks_id;
        }

        public UserRegist setCcks_id(String ccks_id) {
            this.ccks_id = ccks_id;
            return this;
        }

        public String getDomain() {
            return domain;
        }

        /**
         * Returns the same instance, like the other setters, so that all three values can be set
         * in one chain.
         */
        public UserRegist setDomain(String domain) {
            this.domain = domain;
            return this;
        }
    }
}
