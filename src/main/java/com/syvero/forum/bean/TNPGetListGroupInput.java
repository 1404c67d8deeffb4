/*
 * Holds a list of nested TNPGetGroupInput entries, each pairing a feed id with a version string.
 * The outer getter returns the stored list itself.
 */
package com.syvero.forum.bean;

import java.util.List;

public class TNPGetListGroupInput {
     private List<TNPGetGroupInput> list;

    public List<TNPGetGroupInput> getList() {
        return list;
    }

    public void setList(List<TNPGetGroupInput> list) {
        this.list = list;
    }

    /**
     * Static nested type, so entries can be created without an outer instance. Its version is a
     * String, stored with no parsing.
     */
    public  static class TNPGetGroupInput{
        private String feedId;
        private String version;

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
