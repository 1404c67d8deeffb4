/*
 * Serializable request holding a redPacketId, a page and a totalRecieverCount, each kept as a
 * String, so a page such as 2 travels as "2" and is neither parsed nor checked here.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetListPacketReceiverInput implements Serializable {
    private String redPacketId;
    private String page;
    private String totalRecieverCount;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotalRecieverCount() {
        return totalRecieverCount;
    }

    public void setTotalRecieverCount(String totalRecieverCount) {
        this.totalRecieverCount = totalRecieverCount;
    }
}
