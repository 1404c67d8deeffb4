/*
 * Gives BaseResponse the nested VcertSign as its type argument. VcertSign holds a single string
 * field, se.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;

public class VcertSignResponse extends BaseResponse<VcertSignResponse.VcertSign> {

    public static class VcertSign {

        private String se;

        public String getSe() {
            return se;
        }

        /**
         * Stores the value unchanged and returns this for chaining; se is null until this runs.
         */
        public VcertSign setSe(String se) {
            this.se = se;
            return this;
        }
    }
}
