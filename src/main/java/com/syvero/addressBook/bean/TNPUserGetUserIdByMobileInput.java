/*
 * Holds the phone number list sent to look up user ids.
 */
package com.syvero.addressBook.bean;

import java.util.List;

/**
 * Request body of /user/getUserIdByMobile: the phone numbers to look up.
 */
public class TNPUserGetUserIdByMobileInput {

    private List<String> mobileList;

    public void setMobileList(List<String> mobileList) {
        this.mobileList = mobileList;
    }
}
