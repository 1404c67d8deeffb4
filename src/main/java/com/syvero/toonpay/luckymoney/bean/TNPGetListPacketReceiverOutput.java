/*
 * One person who opened a red packet: amount, feed id, lucky mark and receive time, all as
 * strings. The icon url and title can be set afterwards, so a caller can fill them from the
 * person's feed before showing the row.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetListPacketReceiverOutput implements Serializable {
    private String iconUrl;
    private String title;
    private String amount;
    private String feedId;
    private String lucky;
    private String recvTime;

    public String getAmount() {
        return amount;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLucky() {
        return lucky;
    }

    public String getRecvTime() {
        return recvTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
