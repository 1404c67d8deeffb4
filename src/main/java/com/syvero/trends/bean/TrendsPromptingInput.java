package com.syvero.trends.bean;

import java.util.List;

/**
 * Request of the new-trends prompting: a catalog and, per card, the highest trends id already seen.
 */
public class TrendsPromptingInput {

    private String catelogid;
    /** "1" asks the server to answer a zero message count too. */
    private String msgCountZeroFlag;
    private List<Item> feedList;

    public String getCatelogid() {
        return catelogid;
    }

    public void setCatelogid(String catelogid) {
        this.catelogid = catelogid;
    }

    public void setMsgCountZeroFlag(String msgCountZeroFlag) {
        this.msgCountZeroFlag = msgCountZeroFlag;
    }

    public void setFeedList(List<Item> feedList) {
        this.feedList = feedList;
    }

    public static class Item {
        private String feedId;
        private String maxTrendsId;

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setMaxTrendsId(String maxTrendsId) {
            this.maxTrendsId = maxTrendsId;
        }
    }
}
