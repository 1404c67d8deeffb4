/*
 * Request for the levels of several cards: every feed id goes in one string, and msgId starts at
 * the same preset as in TNPAddCardIntegralInput.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPGetMultipleCardLevelInput {
    private String feedIds;
    private String msgId = "r12fc9ac4d8dacce014d8dad55a30dba";//基础数据(0);名片模块(01);个人名片中心(01);名片积分(03);

    public String getFeedIds() {
        return feedIds;
    }

    public void setFeedIds(String feedIds) {
        this.feedIds = feedIds;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
