/*
 * Gives BaseResponse the nested GetServerCcksId as its type argument. That payload wraps a single
 * list of ServerCcks entries.
 */
package com.selratro.virtualcard.http.response;

import com.selratro.virtualcard.http.BaseResponse;
import com.selratro.virtualcard.http.ServerCcks;

import java.util.List;

public class GetServerCcksIdResponse extends BaseResponse<GetServerCcksIdResponse.GetServerCcksId> {

    public static class GetServerCcksId {

        private List<ServerCcks> serverList;

        public List<ServerCcks> getServerList() {
            return serverList;
        }

        /**
         * The list reference is stored as given without a copy, so changes made through the
         * caller's list also appear through getServerList. The getter returns null if the list was
         * never set.
         */
        public GetServerCcksId setServerList(List<ServerCcks> serverList) {
            this.serverList = serverList;
            return this;
        }
    }

}
