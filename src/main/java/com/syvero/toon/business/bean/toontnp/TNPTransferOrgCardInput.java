/*
 * Carries a request to hand an organization card to someone else. It holds the card's feed id, the
 * receiver's phone number, that number's international dialing code kept separately, and the text
 * message content.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * @Description: 转让组织给别人
 */
public class TNPTransferOrgCardInput {
    /**
     * 组织卡片的feedId
     */
    private String feedId;
    /**
     * 短信文案
     */
    private String msgContent;
    /**
     * 接收方手机
     */
    private String toMobilePhone;
    /**
     * 接收方手机国际码
     */
    private String toTeleCode;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getToMobilePhone() {
        return toMobilePhone;
    }

    public void setToMobilePhone(String toMobilePhone) {
        this.toMobilePhone = toMobilePhone;
    }

    /**
     * The dialing code is kept apart from the number; this class neither joins nor checks them.
     */
    public String getToTeleCode() {
        return toTeleCode;
    }

    public void setToTeleCode(String toTeleCode) {
        this.toTeleCode = toTeleCode;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
