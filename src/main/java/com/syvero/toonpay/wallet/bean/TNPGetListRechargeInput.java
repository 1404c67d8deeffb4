/*
 * Serializable holder of page, page size, user ID and user type, all strings with setters and no
 * getters.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListRechargeInput implements Serializable {
    /**
     * Paging values are strings, so an int page number must be turned into a string before it is
     * set.
     */
    private String page;
    private String pageSize;
    private String userId;
    private String userType;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
