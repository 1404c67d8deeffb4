package com.syvero.trends.bean;

/**
 * A trends notice pushed through IM: a like or comment on a post of the card feedId, sent by
 * lastSendFeedId. The catalog, message id and offline flag are set by the receiver.
 */
public class TrendsIMUnReadBean {

    private String feedId;
    private String lastSendFeedId;
    private String catalogId;
    private String msgId;
    private boolean offLine;

    public String getFeedId() {
        return feedId;
    }

    public String getLastSendFeedId() {
        return lastSendFeedId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }
}
