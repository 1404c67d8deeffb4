/*
 * Serializable per-bank recharge limits: a bank id and name plus single, daily and monthly limits,
 * all strings kept exactly as set and null until set.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class WalletRechargeTipsOutput implements Serializable {
    // 银行名称
    private String bankName;

    // 每日充值限额
    private String dayLimit;

    // 银行id
    private String id;

    // 每月充值限额
    private String monthLimit;

    // 单笔最高限额
    private String perLimit;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Limits are strings, so comparing one with an amount needs parsing first; nothing here checks
     * that the per, day and month limits agree with each other.
     */
    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonthLimit() {
        return monthLimit;
    }

    public void setMonthLimit(String monthLimit) {
        this.monthLimit = monthLimit;
    }

    public String getPerLimit() {
        return perLimit;
    }

    public void setPerLimit(String perLimit) {
        this.perLimit = perLimit;
    }
}
