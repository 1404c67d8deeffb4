/*
 * Trade kinds as constants; each holds an int value from 0 to 3 that equals its ordinal.
 */
package com.selratro.ccks.enums;

/**
 * Kind of trade a trade signature covers: purchase, query, cancel, refund.
 */
public enum TradeEnum {
    PURCHASE(0),
    QUERY(1),
    CANCEL(2),
    REFUND(3);

    private final int value;

    TradeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
