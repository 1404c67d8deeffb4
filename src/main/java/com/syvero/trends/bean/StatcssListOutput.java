/*
 * Holds a version string and a list of per-feed status entries, shaped like the sample JSON after
 * the class.
 */
package com.syvero.trends.bean;

import java.util.List;

public class StatcssListOutput {
    private String version;
    /**
     * Null until set, and may be empty.
     */
    private List<StacffDetailListOutput> list;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<StacffDetailListOutput> getList() {
        return list;
    }

    public void setList(List<StacffDetailListOutput> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so creating an instance needs an enclosing StatcssListOutput; each
     * one holds a feed id and a nullable Integer status.
     */
    public class StacffDetailListOutput{
        private String feedId;
        private Integer status;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}

//{"version":1428473443371,"list":[{"feedId":"1","status":1},{"feedId":"5","status":0}]}
