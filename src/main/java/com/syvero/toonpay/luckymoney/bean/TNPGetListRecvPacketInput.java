/*
 * Request for a page of received red packets within one year; page and year are strings and can
 * only be set.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetListRecvPacketInput implements Serializable {
    private String page;
    private String year;

    public void setPage(String page) {
        this.page = page;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
