/*
 * Paging request for bill lists: a page number and a page size, both sent as strings and both
 * settable only.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class TNPPagingBillInput implements Serializable {
    private String page;
    private String pageSize;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
