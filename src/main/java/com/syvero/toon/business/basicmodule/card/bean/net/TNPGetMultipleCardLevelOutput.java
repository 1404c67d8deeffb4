/*
 * Response that pairs a message id with a list of per-card level entries. Both fields are null
 * until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

public class TNPGetMultipleCardLevelOutput {
    private String msgId ;
    private List<LevelsListBean> levelsList ;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public List<LevelsListBean> getLevelsList() {
        return levelsList;
    }

    public void setLevelsList(List<LevelsListBean> levelsList) {
        this.levelsList = levelsList;
    }

    /**
     * One entry per card: feedId says which card and level holds its level as a string. Being
     * static, it can be created without an outer instance.
     */
    public static class LevelsListBean {
        private String feedId;
        private String level;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
