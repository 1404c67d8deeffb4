/*
 * Wraps a list of GetGroupInput entries, each pairing a feed id with a version string, with no
 * logic beyond accessors.
 */
package com.syvero.forum.bean;

import java.util.List;

public class GetListGroupInputEx {
    /**
     * list
     */
    private List<GetGroupInput> list;

    public List<GetGroupInput> getList() {
        return list;
    }

    public void setList(List<GetGroupInput> list) {
        this.list = list;
    }

    /**
     * Declared static, so it can be created with new GetListGroupInputEx.GetGroupInput() and holds
     * no reference to an outer instance.
     */
    public static class GetGroupInput{
        /**
         * feedId
         */
        private String feedId ;
        /**
         * version:版本号
         */
        private String version ;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }
}
