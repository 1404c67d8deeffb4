/*
 * Mutable holder for the result of a card search: a virtual-card flag that starts false, a
 * StandardsEnum card type, and the card's historical bytes. The setter keeps the array reference
 * it is given and the getter returns that same reference, so caller and holder share one array.
 */
package com.selratro.pos.card.entity;

import com.selratro.pos.entities.enums.StandardsEnum;

/**
 * 寻卡的返回信息
 */

public class CardInfo {

    boolean isVirtualCard = false;
    StandardsEnum cadType;
    private byte[] historicalBytes;

    public boolean isVirtualCard() {
        return isVirtualCard;
    }

    public void setVirtualCard(boolean virtualCard) {
        isVirtualCard = virtualCard;
    }

    public byte[] getHistoricalBytes() {
        return historicalBytes;
    }

    public void setHistoricalBytes(byte[] historicalBytes) {
        this.historicalBytes = historicalBytes;
    }

    public StandardsEnum getCadType() {
        return cadType;
    }

    public void setCadType(StandardsEnum cadType) {
        this.cadType = cadType;
    }
}
