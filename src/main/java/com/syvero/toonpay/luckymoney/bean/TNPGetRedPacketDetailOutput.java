/*
 * Head of a red packet's detail: sender title, wish and amount.
 * LuckyMoneyReceiveAndSendDetailActivity parses the amount as whole fen.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetRedPacketDetailOutput implements Serializable {
    private String fromFeedTitle;
    private String remark;
    private String amount;

    public String getFromFeedTitle() {
        return fromFeedTitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }
}
